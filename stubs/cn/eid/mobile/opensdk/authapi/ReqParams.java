package cn.eid.mobile.opensdk.authapi;

/**
 * Stands for the device eID service's request parameters (outside SDK, not to be had).
 */
public class ReqParams {
    public String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
