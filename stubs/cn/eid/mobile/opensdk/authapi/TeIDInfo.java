package cn.eid.mobile.opensdk.authapi;

import org.json.JSONObject;

/**
 * Stands for the device eID service's carrier info (outside SDK, not to be had).
 */
public class TeIDInfo {
    private final String idcarrier;

    public TeIDInfo(String idcarrier) {
        this.idcarrier = idcarrier;
    }

    public String getIdcarrier() {
        return idcarrier;
    }

    public String toJSONString() {
        return new JSONObject(java.util.Collections.singletonMap("idcarrier", idcarrier)).toString();
    }
}
