package cn.evnomex.yuepai.enums;

/**
 * 订单中的申请：达人申请开始服务、申请完成、申请续单或退款，用户申请续单。
 */
public enum ApplyActionType {
    MASTER_APPLY_SERVICE("1"),
    MASTER_APPLY_COMPLETE("2"),
    MASTER_APPLY_CONTINUE_OR_REFUND("3"),
    USER_APPLY_CONTINUE("4");

    private final String value;

    ApplyActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
