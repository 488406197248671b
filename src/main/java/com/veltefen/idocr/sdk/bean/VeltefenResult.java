package com.veltefen.idocr.sdk.bean;

/**
 * A read's result: the request id, the card data (hex or JSON text) or a sign packet, and what
 * was read from it.
 */
public class VeltefenResult {
    private String reqId;
    private String data;
    private String bankCardNo;
    private IdentityBean identity;
    private TravelIdentityBean travelIdentityBean;

    public VeltefenResult() {
    }

    public VeltefenResult(String reqId) {
        this.reqId = reqId;
    }

    public VeltefenResult(String reqId, String packetData) {
        this.reqId = reqId;
        this.data = packetData;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public IdentityBean getIdentity() {
        return identity;
    }

    public void setIdentity(IdentityBean identity) {
        this.identity = identity;
    }

    public TravelIdentityBean getTravelIdentityBean() {
        return travelIdentityBean;
    }

    public void setTravelIdentityBean(TravelIdentityBean travelIdentityBean) {
        this.travelIdentityBean = travelIdentityBean;
    }
}
