package cn.belrevex.common.utils;

import java.util.Locale;

public class CommonUtil {

    /** The locale of the app's dates and numbers. */
    public static Locale getLocale() {
        return Locale.CHINA;
    }

    /** null when the text is not a number. */
    public static Double parseDouble(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Double.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 0 when the text is not a number. */
    public static double parseDouble0(String str) {
        Double value = parseDouble(str);
        return value == null ? 0 : value;
    }
}
