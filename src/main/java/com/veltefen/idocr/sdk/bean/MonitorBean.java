package com.veltefen.idocr.sdk.bean;

/**
 * One read's monitoring record, as DeviceReportBuilder.buildMonitorReport writes it out.
 */
public class MonitorBean {
    public int card_type;
    public String appid;
    public String device_id;
    public String reqid;
    public int result_code;
    public long time_delay;
    public String sod_file;
    public String nfc_err_cmd;
    public String nfc_err_code;
    public String contact_id;
    public long decode_times;

    public int getCard_type() {
        return card_type;
    }

    public String getAppid() {
        return appid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getReqid() {
        return reqid;
    }

    public int getResult_code() {
        return result_code;
    }

    public long getTime_delay() {
        return time_delay;
    }

    public String getSod_file() {
        return sod_file;
    }

    public String getNfc_err_cmd() {
        return nfc_err_cmd;
    }

    public String getNfc_err_code() {
        return nfc_err_code;
    }

    public String getContact_id() {
        return contact_id;
    }

    public long getDecode_times() {
        return decode_times;
    }
}
