package cn.eid.mobile.opensdk.authapi;

/**
 * Stands for the device eID service's result codes (outside SDK, not to be had): RC_00 is done.
 */
public enum TeIDResultCode {
    RC_00(0), RC_01(1);

    private final long index;

    TeIDResultCode(long index) {
        this.index = index;
    }

    public long getIndex() {
        return index;
    }
}
