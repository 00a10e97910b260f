/*
 * Wraps a cloud-storage delete request for a camera in an RxJava Observable, and separately
 * installs a process-wide RxJava error handler. deleteCloudDataByDay builds its parameters inside
 * the subscribe callback, so each subscription sends its own request through the inherited
 * asyncRequest. The result listener turns the callback into either one onNext followed by
 * onComplete, or one onError. initRxJavaHander does not depend on the request method, and it
 * changes global RxJava state for every stream in the process.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * Camera day/timeline storage API wrapper.
 */
public class CameraCloudBusiness extends Business {
    private static final String API_CLOUD_DATA_DELETE_DAY = "thing.m.storage.days.delete";
    private static final String API_CLOUD_DATA_DELETE = "thing.m.storage.timerange.delete";
    private static final String API_GET_STORAGE_TIMELINE = "thing.m.ipc.storage.timeline.get";
    private static final String API_GET_STORAGE_TIMERANG = "thing.m.ipc.storage.event.timerange.query";
    private static final String API_MEDIA_STORAGE_COUNT_INFO = "thing.m.ipc.storage.info.day.count";
    private static final String API_MEDIA_SECRET_INFO = "thing.m.ipc.storage.secret.get";
    private static final String API_GET_MEDIA_PREFIXS = "thing.m.ipc.storage.prefixs.get";
    private static final String API_GET_STORAGE_AUTHORITY_GET = "thing.m.ipc.storage.read.authority.get";
    private static final String API_CLOUD_STORAGE_SERVICED = "thing.customer.user.instance.served.get";

    public static final String ERROR_NO_SERVES = "100001";

    public static final String ERROR_QUERY = "100006";

    /**
     * Replaces any handler already set on RxJavaPlugins, so calling this again only installs an
     * equivalent handler. UndeliverableException is unwrapped first, so the checks below test the
     * error that was actually raised.
     */
    public void initRxJavaHander() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 处理异常
                throwable = (throwable instanceof UndeliverableException) ? throwable.getCause() : throwable;
                // IO and interruption errors are dropped with no action. Any type not matched by
                // the checks below also reaches the end of the method and is dropped.
                if ((throwable instanceof IOException) || (throwable instanceof InterruptedException)) { // IO 异常
                    return;
                }
                // Null-pointer, illegal-argument and illegal-state errors go to the current
                // thread's uncaught exception handler, so these errors are not swallowed with the
                // others.
                if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    return;
                }
                if (throwable instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    return;
                }
            }
        });
    }

    /**
     * Nothing is sent until subscription, and subscribing twice sends two requests. Each request
     * posts devId, timeGT, timeLT and the time zone under the key appTimeZone, against API version
     * 1.0.
     */
    public Observable deleteCloudDataByDay(final String devId, final long timeGT, final long timeLT, final String timeZone) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ThingApiParams apiParams = new ApiParams(API_CLOUD_DATA_DELETE_DAY, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGT);
                apiParams.putPostData("timeLT", timeLT);
                apiParams.putPostData("appTimeZone", timeZone);

                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                        // The error is a plain Throwable that carries only the server's error
                        // message, so subscribers cannot tell failure causes apart by exception
                        // type.
                        e.onError(new Throwable(businessResponse.getErrorMsg()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                        // On success the parsed response is emitted exactly once, then the stream
                        // completes.
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });
    }
}
