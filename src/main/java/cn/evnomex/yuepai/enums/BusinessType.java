package cn.evnomex.yuepai.enums;

/**
 * 业务类型：排位、陪玩，或两者都开通。
 */
public enum BusinessType {
    OnLine_Rank_King("1"),
    OnLine_Play_King("2"),
    ALL("1,2"),
    EMPTY("");

    private final String value;

    BusinessType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
