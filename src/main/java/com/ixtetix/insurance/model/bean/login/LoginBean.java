/*
 * Holds the login response: an access token and a nested block with the user's id, nickname and
 * mobile.
 */
package com.ixtetix.insurance.model.bean.login;

/**
 * data of user/login.
 */
public class LoginBean {

    /**
     * The token returned for the logged-in user.
     */
    private String access_token;
    private UserInfoBean user_info;

    public String getAccess_token() { return access_token; }

    public UserInfoBean getUser_info() { return user_info; }

    /**
     * The user block; it is null if the response leaves out user_info.
     */
    public static class UserInfoBean {
        private String user_id;
        private String nickname;
        private String mobile;

        public String getUser_id() { return user_id; }

        public String getNickname() { return nickname; }

        public String getMobile() { return mobile; }
    }
}
