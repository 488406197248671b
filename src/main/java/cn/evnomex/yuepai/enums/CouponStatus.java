package cn.evnomex.yuepai.enums;

/**
 * 优惠券状态：未使用、已使用、已过期。
 */
public enum CouponStatus {
    UNUSED("0"),
    USED("1"),
    EXPIRED("2");

    private final String code;

    CouponStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
