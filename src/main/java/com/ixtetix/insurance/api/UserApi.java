/*
 * Declares the Retrofit calls for the account. Each method sends its map as form fields and
 * returns an Observable of the APIResult, typed with the login bean for its data where one exists.
 */
package com.ixtetix.insurance.api;

import com.ixtetix.insurance.model.bean.login.LoginBean;
import com.ixtetix.insurance.model.bean.login.LogoutBean;
import com.ixtetix.insurance.model.bean.login.SendVerifyCodeBean;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Keys expected in each params map are listed on the method.
 */
public interface UserApi {

    /** user_id, nickname: changes the nickname */
    @FormUrlEncoded
    @POST("user/submit")
    Observable<APIResult> submit(@FieldMap Map<String, String> params);

    /** access_token */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<APIResult<LogoutBean>> logout(@FieldMap Map<String, String> params);

    /** mobile */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<APIResult<SendVerifyCodeBean>> sendVerifyCode(@FieldMap Map<String, String> params);

    /** mobile, code */
    @FormUrlEncoded
    @POST("user/login")
    Observable<APIResult<LoginBean>> login(@FieldMap Map<String, String> params);
}
