package com.ixtetix.sdk.helper;

/**
 * A request the server refused as malformed (an HTTP error answer carrying result_code and
 * result_msg); made by RxHelper.
 */
public class DataResultException extends RuntimeException {

    private final String code;
    private final String msg;

    public DataResultException(String code, String msg) {
        // The message is "code: msg", e.g. "E1: missing field"; a null msg prints "null".
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() { return code; }

    public String getMsg() { return msg; }
}
