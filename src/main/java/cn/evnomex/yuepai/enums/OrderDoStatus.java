package cn.evnomex.yuepai.enums;

/**
 * 达人对订单的操作（doStatus）：接单、拒绝、取消。
 */
public enum OrderDoStatus {
    MASTER_DO("2"),
    MASTER_REFUSE("-2"),
    ORDER_CANCEL("-1");

    private final String value;

    OrderDoStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
