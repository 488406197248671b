package cn.evnomex.yuepai.enums;

/**
 * 优惠种类（CouponBean.types）：1 限额以下免费，2 满减，3 代金券。
 */
public enum CouponType {
    FREE("1"),
    FULL_REDUCTION("2"),
    CASH_COUPONS("3");

    private final String value;

    CouponType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
