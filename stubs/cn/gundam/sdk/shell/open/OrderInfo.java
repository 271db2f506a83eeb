// Stand-in for the UC game SDK (cn.gundam.sdk.shell): the order an SDK payment event carries.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "OrderInfo{" + orderId + "}";
    }
}
