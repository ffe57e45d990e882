package com.zaltanix.comsdk;

/**
 * The player data the game hands over with setUserInfo, in the order of its array.
 */
public class PlayerInfo {
    /**
     * Numbers such as vip, money and level are kept as the strings the game sent, not parsed.
     */
    public String serverId;
    public String serverName;
    public String userName;
    public String roleId;
    public String vip;
    public String money;
    /**
     * Why the data is sent: CreateRole, EnterServer, LevelUp, JoinGroup, ...
     */
    public String userInfoType;
    public String level;
    public String coin;
    public String createTime;
    public String guildId;
    public String guildName;
}
