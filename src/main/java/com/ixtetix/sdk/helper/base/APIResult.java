package com.ixtetix.sdk.helper.base;

/**
 * Every server answer: result_code ("0" = success), result_msg and the payload in data.
 */
public class APIResult<T> {

    /**
     * The field names must match the JSON keys, since Gson maps them by name.
     */
    private String result_code;
    private String result_msg;
    private T data;

    public String getResult_code() { return result_code; }

    public String getResult_msg() { return result_msg; }

    public T getData() { return data; }
}
