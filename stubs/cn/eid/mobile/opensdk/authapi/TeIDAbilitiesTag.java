package cn.eid.mobile.opensdk.authapi;

/**
 * Stands for the device eID service's carrier abilities (outside SDK, not to be had).
 */
public enum TeIDAbilitiesTag {
    SIGN_AND_AUTH("签名与认证", 0x03);

    private final String meaning;
    private final long index;

    TeIDAbilitiesTag(String meaning, long index) {
        this.meaning = meaning;
        this.index = index;
    }

    public String getMeaning() {
        return meaning;
    }

    public long getIndex() {
        return index;
    }
}
