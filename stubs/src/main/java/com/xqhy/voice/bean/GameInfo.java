/*
 * Stand-in for the third-party voice-chat SDK, which no registry serves: only what VoiceMethod calls.
 */
package com.xqhy.voice.bean;

public class GameInfo {
    private int gameId;
    private String userId;
    private int serverId;
    private String roleName;
    private String roleId;
    private int guildRoleType;
    private String guildId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGuildRoleType(int guildRoleType) {
        this.guildRoleType = guildRoleType;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " userId=" + userId + " serverId=" + serverId + " roleName=" + roleName
                + " roleId=" + roleId + " guildRoleType=" + guildRoleType + " guildId=" + guildId;
    }
}
