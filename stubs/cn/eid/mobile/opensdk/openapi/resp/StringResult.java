package cn.eid.mobile.opensdk.openapi.resp;

/**
 * Stands for the device eID service's text result (outside SDK, not to be had).
 */
public class StringResult {
    public String data;
}
