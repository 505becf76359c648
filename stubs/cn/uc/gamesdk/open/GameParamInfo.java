/*
 * Stand-in for the UC game SDK's init parameters: the ids the stand-in SDK checks and the switches the adapter sets.
 */
package cn.uc.gamesdk.open;

public class GameParamInfo {
    private int cpId;
    private int gameId;
    private boolean enablePayHistory;
    private boolean enableUserChange;
    private UCOrientation orientation;

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
        this.enablePayHistory = enablePayHistory;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "cpId=" + cpId + " gameId=" + gameId + " payHistory=" + enablePayHistory
                + " userChange=" + enableUserChange + " orientation=" + orientation;
    }
}
