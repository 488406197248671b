package cn.eid.mobile.opensdk.authapi;

/**
 * Stands for the device eID service's text result (outside SDK, not to be had).
 */
public class StringResult {
    public String data;
}
