package com.ixtetix.sdk.utils;

public class EventIdUtils {

    /**
     * The analytics event id of a two-digit screen code, e.g. "33" gives "event_33".
     */
    public static String getEventId(String code) {
        // The code isn't checked; null gives "event_null".
        return "event_" + code;
    }
}
