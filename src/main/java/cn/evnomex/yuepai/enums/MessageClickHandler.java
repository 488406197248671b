package cn.evnomex.yuepai.enums;

/**
 * 订单消息上的按钮；value 是点击后提交的 doStatus。
 */
public enum MessageClickHandler {
    USER_AGREE_SERVICE("3"),
    USER_AGREE_COMPLETE("5"),
    MASTER_AGREE_REFUNDS("6"),
    MASTER_REJECT_REFUNDS("7"),
    MASTER_GRAB("8"),
    MASTER_NO_TIME("9"),
    REFUND("10"),
    INCREASE_SERVICE_CLICK("11"),
    CONTINUE_ORDER("12"),
    MODEL_CLICK("13");

    private final String value;

    MessageClickHandler(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
