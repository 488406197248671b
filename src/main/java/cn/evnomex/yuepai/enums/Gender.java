package cn.evnomex.yuepai.enums;

/**
 * 性别：value 是显示的文字，code 是提交给服务器的 sex。
 */
public enum Gender {
    MALE("男", "1"),
    FEMALE("女", "2");

    private final String value;
    private final String code;

    Gender(String value, String code) {
        this.value = value;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }
}
