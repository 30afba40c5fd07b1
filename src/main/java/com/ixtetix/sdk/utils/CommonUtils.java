package com.ixtetix.sdk.utils;

public class CommonUtils {

    public static boolean isEmptyText(String text) {
        // Text that holds only whitespace counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * One record of a code a screen gives, with the time it was given.
     */
    public static String buildRequestBody(String code) {
        // E.g. "05" gives "code=05&time=" followed by epoch milliseconds.
        return "code=" + code + "&time=" + System.currentTimeMillis();
    }
}
