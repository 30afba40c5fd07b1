/*
 * Declares the Retrofit calls for content. Each method posts the map's entries as form fields to a
 * path relative to the client's base URL. Each returns an Observable that emits the server's
 * APIResult, typed with the bean that holds its data.
 */
package com.ixtetix.insurance.api;

import com.ixtetix.insurance.model.bean.BaoDetailBean;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Keys expected in each params map are listed on the method.
 */
public interface ContentApi {

    /** mobile: sends an SMS code (same endpoint as UserApi.sendVerifyCode). */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<APIResult> requestCode(@FieldMap Map<String, String> params);

    /** id */
    @FormUrlEncoded
    @POST("content/detail")
    Observable<APIResult<BaoDetailBean>> getDetail(@FieldMap Map<String, String> params);

    /** type ("1" 小白助手, "2" 产品评测), page (from 1), access_token */
    @FormUrlEncoded
    @POST("content/list")
    Observable<APIResult<BaoItemBean>> getItemList(@FieldMap Map<String, String> params);
}
