package com.veltefen.idocr.sdk.bean;

/**
 * What the reader's travel-permit read hands back: a code (0 = read), a flag (3 = data tells the
 * failure) and the data.
 */
public class InfoBean {
    private final int code;
    private final int flag;
    private final String data;

    public InfoBean(int code, int flag, String data) {
        this.code = code;
        this.flag = flag;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }
}
