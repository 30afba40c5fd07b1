/*
 * Names of request parameters; accessTokenKey is both the preference key the item presenters read
 * the token from and the field they send it in. None of these is final, so any code can reassign
 * them.
 */
package com.ixtetix.insurance.constant;

public class ParamKeys {


    public static String
            appCode    = "40002"
            //sig key
            ,signKey   = "sig";


    public static String
            accessTokenKey = "access_token",
            loginKey = "login",
            userIdKey  = "user_id",
            nicknameKey = "nickname",
            mobileKey  = "mobile";


}
