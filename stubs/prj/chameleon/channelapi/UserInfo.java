/*
 * Stand-in for the channel framework's user record: the fields a channel adapter fills at login and when the
 * game uploads its role data.
 */
package prj.chameleon.channelapi;

/**
 * Plain public string fields, all null until assigned.
 */
public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
    public String roleId;
    public String roleName;
    public String serverID;
    public String serverName;
    public String roleLevel;
}
