/*
 * Holds the role data a game reports to the platform, all as text, so levels and power are not
 * checked as numbers here.
 */
package com.dralato.release.model;

public class GameInfo {
    /**
     * roleId, roleLevel and partyName have getters but no setters, so callers outside this class
     * always read null for them.
     */
    private String roleId, roleName, roleLevel, rolePower, vipLevel, partyName, zoneId, zoneName;

    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getRolePower() { return rolePower; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public String getPartyName() { return partyName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
}
