package cn.evnomex.yuepai.enums;

/**
 * 订单消息的动作类型（acType）。
 */
public enum AcType {
    USER_AGREE_COMPLETE("5");

    private final String code;

    AcType(String code) {
        this.code = code;
    }

    /**
     * 未知的 acType 返回 null。
     */
    public static AcType fromCode(String code) {
        for (AcType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
