/*
 * Wraps a server reply as a numeric state code, a data payload of type T, a message and several
 * string fields; each boolean helper compares state with one fixed code.
 */
package cn.evnomex.yuepai.bean;

import cn.evnomex.yuepai.util.StringUtils;

/**
 * 后台返回简单Bean 基类
 */
public class ResponseBean<T> {
    /**
     * Only the codes 200, 4000, 4020 and 4030 have helpers; for any other value all four helpers
     * return false.
     */
    private int state;
    /**
     * Public as well as having a getter and setter, so it can be read or replaced directly.
     */
    public T data;
    private String msg;
    private double timestamp;
    private String verify;
    private String serviceId;
    private String identity;
    private String vipLevel;

    private String shareworks;
    private String _hide;


    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public boolean success() {
        return state == 200;
    }

    public boolean isLogout() {
        return state == 4000;
    }

    public boolean isOver() {
        return state == 4020;
    }

    public boolean canceled() {
        return state == 4030;
    }

    public int getState() {
        return state;
    }

    public void setState(int data) {
        this.state = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T entries) {
        this.data = entries;
    }

    /**
     * Passes msg through StringUtils.nullToEmpty instead of returning the field as is.
     */
    public String getMsg() {
        return StringUtils.nullToEmpty(msg);
    }


    public double getTimestamp() {
        return timestamp;
    }

    public String getIdentity() {
        return identity;
    }


    public String getVerify() {
        return verify;
    }

    /**
     * The getter name differs from the field it returns, vipLevel.
     */
    public String get_level() {
        return vipLevel;
    }

    public String getShareworks() {
        return shareworks;
    }

    public void setShareworks(String shareworks) {
        this.shareworks = shareworks;
    }

    public String get_hide() {
        return _hide;
    }

    public void set_hide(String _hide) {
        this._hide = _hide;
    }
}
