package com.ixtetix.sdk.helper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * One client for every API, so all of them share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> T createApi(Class<T> api, String baseUrl) {
        // System property api.base.url, when set, replaces the baseUrl every model passes (e.g. the local ApiServer stand-in).
        String url = System.getProperty("api.base.url", baseUrl);
        // Retrofit rejects a base URL whose path doesn't end in "/".
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }
}
