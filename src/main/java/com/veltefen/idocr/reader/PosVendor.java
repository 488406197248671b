/*
 * Maps each supported terminal or phone vendor to two strings: the manufacturer name and an
 * eight-character vendor code. The constructor sets both, and they are exposed as public final
 * fields and through getters. all() returns the constants as an array.
 */
package com.veltefen.idocr.reader;

/**
 * 支持的POS机厂商
 */
public enum PosVendor {
    SHENGTENGPOS("CENTERM", "10000000"),
    /**
     * 联迪
     */
    LIANDIPOS("LANDI", "10000001"),
    HZRPOS("BROADCOM", "10000010"),
    WANGPOS("WEIPASS", "10000101"),
    /**
     * SUNMI 商米
     */
    SUNMI("SUNMI", "10000110"),
    /**
     * SAMSUNG 三星
     */
    SAMSUNG("SAMSUNG", "01000000"),
    /**
     * VIVO Vivo
     */
    VIVO("VIVO", "01000001"),
    /**
     * HUAWEI 华为
     */
    HUAWEI("HUAWEI", "01000010"),
    /**
     * ZTE 中兴
     */
    ZTE("ZTE", "01000011"),
    /**
     * OPPO Oppo
     */
    OPPO("OPPO", "01000100"),
    /**
     * LGE LG
     */
    LG("LGE", "01000101"),
    /**
     * HTC Htc
     */
    HTC("HTC", "01010111"),
    /**
     * COOLPAD 酷派
     */
    Coolpad("COOLPAD", "01001010"),
    /**
     * CMDC 中国移动
     */
    CMCC("CMDC", "01110001"),
    HUIYINGPOS("WIZARPOS", "10001001"),
    /**
     * XIAOMI 小米
     */
    XIAOMI("XIAOMI", "01010011"),
    /**
     * MEIZU 魅族
     */
    MEIZU("MEIZU", "01000111"),
    /**
     * 其他
     */
    Other("OTHER", "01111111");

    /**
     * 取得全部的厂商列表
     *
     * @return 厂商列表
     */
    public static PosVendor[] all() {
        // Builds a new array on each call, listing all 18 constants in declaration order, so a
        // caller can reorder or overwrite it without affecting other callers.
        return new PosVendor[]{
                SHENGTENGPOS,
                LIANDIPOS,
                HZRPOS,
                WANGPOS,
                SUNMI,
                SAMSUNG,
                VIVO,
                HUAWEI,
                ZTE,
                OPPO,
                LG,
                HTC,
                Coolpad,
                CMCC,
                HUIYINGPOS,
                XIAOMI,
                MEIZU,
                Other,
        };
    }

    /**
     * 终端厂商
     */
    public final String manufacturer;
    /**
     * 终端厂商编码
     */
    public final String code;

    /**
     * Enum constructor: both values are fixed per constant and never change afterwards.
     */
    PosVendor(final String manufacturer, final String code) {
        this.manufacturer = manufacturer;
        this.code = code;
    }


    /**
     * Returns the same string as the public manufacturer field.
     */
    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * 获取厂商编码
     *
     * @return 厂商编码
     */
    public String getCode() {
        return code;
    }
}
