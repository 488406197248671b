package cn.evnomex.yuepai.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Amounts as shown, and the "|"-joined lists the server sends.
 */
public class PriceUtils {

    /** An amount with two decimals, e.g. "99.0" gives "99.00". */
    public static String formatAmount(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "a|b|" gives [a, b]; empty parts are left out. */
    public static List<String> splitToList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.split("\\|")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }
}
