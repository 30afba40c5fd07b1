/*
 * Shared string keys and mode numbers; argId and argTitle name the Bundle entries the item
 * presenters fill before opening the detail screen.
 */
package com.ixtetix.insurance.constant;

public class AppConstants {


    public static final String
            firstKey        = "first"
            ,clientIdKey     = "client_id"
            ,clientSecret   = "YOUR_CLIENT_SECRET"
    ;
    public static final String
            argId     =  "arg_ID"
            ,argTitle     = "arg_title";
    public static final String argWebViewUrl = "arg_key_web_view_load_url"; // bundle key for H5 url load
    public static final String argWebViewTitle = "arg_key_web_view_load_title";

    public static final int MODE_PRIMARY   = 0;
    public static final int MODE_SECONDARY = 1;
    /**
     * Boxed and left without an initialiser, so it reads null until some code assigns it.
     */
    public static  Boolean cachedFlag;



}
