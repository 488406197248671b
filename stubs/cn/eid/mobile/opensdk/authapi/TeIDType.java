package cn.eid.mobile.opensdk.authapi;

/**
 * Stands for the device eID service's carrier kinds (outside SDK, not to be had).
 */
public enum TeIDType {
    SE, TEE
}
