package com.melretec.ossdk.agent.model;

import java.io.Serializable;

/**
 * The game role handed in by submitData; type 10 = create role, 11 = enter server, 12 = level up.
 */
public class FyosRoleInfo implements Serializable {
    public int type;
    public String roleId;
    public String roleName;
    /**
     * Levels and times are texts, passed on as the game gives them.
     */
    public String roleLevel;
    public String roleVipLevel;
    public String roleCreateTime;
    public String serverId;
    public String serverName;
}
