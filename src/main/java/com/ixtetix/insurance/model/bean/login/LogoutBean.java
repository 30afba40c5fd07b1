package com.ixtetix.insurance.model.bean.login;

/**
 * data of user/logout: a fresh token not bound to any user.
 */
public class LogoutBean {

    /**
     * The token held once logged out; unlike login's, it names no user.
     */
    private String access_token;

    public String getAccess_token() { return access_token; }
}
