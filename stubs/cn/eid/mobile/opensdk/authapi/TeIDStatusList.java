package cn.eid.mobile.opensdk.authapi;

import java.util.List;

/**
 * Stands for the device eID service's list of carriers (outside SDK, not to be had).
 */
public class TeIDStatusList {
    public List statusList;
}
