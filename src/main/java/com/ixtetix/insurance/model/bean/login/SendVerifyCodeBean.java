/*
 * Holds the one value, sig, returned when a code is sent.
 */
package com.ixtetix.insurance.model.bean.login;

/**
 * data of sms/send.
 */
public class SendVerifyCodeBean {

    private String sig;

    public String getSig() { return sig; }
}
