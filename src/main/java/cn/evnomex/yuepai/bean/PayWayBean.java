package cn.evnomex.yuepai.bean;

/**
 * 支付方式：名称、编号（3 微信，5 支付宝）和是否选中（1 选中）。
 */
public class PayWayBean {
    private String pay_title;
    private String pay_id;
    private int isSelect;

    public String getPay_title() {
        return pay_title;
    }

    public void setPay_title(String pay_title) {
        this.pay_title = pay_title;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
