package com.ixtetix.sdk.helper;

import com.google.gson.Gson;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class RxHelper {

    /**
     * Work on the io scheduler, results on the main thread. The one place of the refusal rule: an
     * HTTP error answer whose body is JSON {result_code, result_msg} (a malformed request) becomes
     * a DataResultException; any other error passes through unchanged. A well-formed request the
     * server can't carry out is a normal answer with a result_code other than "0".
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Throwable throwable) {
                                return Observable.error(refusal(throwable));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static Throwable refusal(Throwable throwable) {
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).response() == null) {
            return throwable;
        }
        // The body can be read only once, so it is used up here even when the original exception
        // is returned.
        ResponseBody body = ((HttpException) throwable).response().errorBody();
        if (body == null) {
            return throwable;
        }
        try {
            // An empty body makes Gson return null, which falls through to the original error.
            APIResult<?> result = new Gson().fromJson(body.string(), APIResult.class);
            // A JSON body without result_code is not a refusal either.
            if (result != null && result.getResult_code() != null) {
                return new DataResultException(result.getResult_code(), result.getResult_msg());
            }
        } catch (Exception notJson) {
            // not a server refusal: keep the original error
        }
        return throwable;
    }
}
