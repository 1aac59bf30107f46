package cn.belrevex.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class NumberUtils {

    private static final Random RANDOM = new Random();

    /** A random int in [0, max); 0 when max is not positive. */
    public static int getRandomNumByMax(int max) {
        return max > 0 ? RANDOM.nextInt(max) : 0;
    }

    /** One random digit. */
    public static String getRandomNumString() {
        return String.valueOf(RANDOM.nextInt(10));
    }

    /** Rounds half up to money precision (2 decimals). */
    public static double numDecimals(double value) {
        return roundDecimals(value, 2);
    }

    /** Rounds half up to scale decimals, e.g. (500.245, 2) gives 500.25. */
    public static double roundDecimals(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
