/*
 * Stand-in for the UC game SDK's bill: what the adapter sets, shown whole by toString in the SDK's log.
 */
package cn.uc.gamesdk.open;

public class PaymentInfo {
    private String customInfo;
    private String roleId;
    private String roleName;
    private float amount;
    private String notifyUrl;
    private String transactionNumCP;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " customInfo=" + customInfo + " transactionNumCP=" + transactionNumCP
                + " roleId=" + roleId + " roleName=" + roleName + " notifyUrl=" + notifyUrl;
    }
}
