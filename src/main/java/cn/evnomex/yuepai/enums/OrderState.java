package cn.evnomex.yuepai.enums;

/**
 * 订单状态：待确认，待服务，服务中，待点评。
 */
public enum OrderState {
    TO_BE_CONFIRMED("1"),
    TO_BE_SERVED("2"),
    IN_SERVICE("3"),
    NO_COMMENT("4");

    private final String status;

    OrderState(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
