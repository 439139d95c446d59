package com.zenvovio.android.damobile.util;

public class NumberUtils {
    /**
     * Format number into human readable shorcuts if it is above a given threshold
     * Eg. 1133 -> 1.1K, 3366629 -> 3.4M if threshold is 1000
     *
     * @param n         number to format
     * @param threshold threshold above which to change format
     *
     * @return the formatted number
     */
    public static String formatNumber(int n, int threshold) {
        if (n < threshold) {
            return String.format("%,d", n);
        }
        // exp counts the powers of 1000 in n, and the suffix is "KMBT" at exp-1. 1133 gives exp 1
        // and "1.1K"; 3366629 gives exp 2, 3.37 shown as "3.4M".
        int exp = (int) (Math.log(n) / Math.log(1000));
        return String.format("%.1f%c", n / Math.pow(1000, exp),
                "KMBT".charAt(exp - 1));
    }
}
