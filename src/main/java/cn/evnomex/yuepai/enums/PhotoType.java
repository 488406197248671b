package cn.evnomex.yuepai.enums;

/**
 * 上传图片的种类，也是对象存储里的目录名。
 */
public enum PhotoType {
    AVATAR("avatar"),
    PHOTO("photo"),
    PRIVACY("privacy");

    private final String value;

    PhotoType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
