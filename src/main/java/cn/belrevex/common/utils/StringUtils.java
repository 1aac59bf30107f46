package cn.belrevex.common.utils;

import java.util.Random;

public class StringUtils {

    private static final Random RANDOM = new Random();

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String SYMBOLS = "!@#$%^&*";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The last n characters, e.g. ("6222001234", 4) gives "1234". A shorter or null string comes
     * back as it is.
     */
    public static String getEndSubstring(String str, int n) {
        if (str == null || str.length() <= n) {
            return str;
        }
        return str.substring(str.length() - n);
    }

    /** length random letters a-z, A-Z. */
    public static String getRandomEnString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /** One random symbol character. */
    public static String getRandomSymbolString() {
        return String.valueOf(SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length())));
    }

    /** Digits with an optional fraction, e.g. "12", "0.5"; no sign or exponent. */
    public static boolean isDecimalNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /** Digits only, at least one. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }
}
