package cn.evnomex.yuepai.util;

/**
 * 字符串、校验和登录信息的工具方法。
 */
public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
