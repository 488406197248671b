package cn.evnomex.yuepai.util;

import java.util.Comparator;

/**
 * Orders spellings alphabetically, ignoring case; those that don't start with a letter go last.
 */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        boolean aLetter = startsWithLetter(a);
        boolean bLetter = startsWithLetter(b);
        if (aLetter != bLetter) {
            return aLetter ? -1 : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    private static boolean startsWithLetter(String s) {
        if (s.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
