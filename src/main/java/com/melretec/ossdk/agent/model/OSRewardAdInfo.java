package com.melretec.ossdk.agent.model;

/**
 * The game's rewarded-ad request: the ad unit and the role/order data reported with its events.
 */
public class OSRewardAdInfo {
    /**
     * unitId picks the ad; the other fields only go into the event reports.
     */
    public String unitId;
    public String roleId;
    public String serverId;
    public String cpOid;
    public String extra;
}
