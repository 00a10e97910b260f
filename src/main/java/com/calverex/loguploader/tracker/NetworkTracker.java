/*
 * Acts as an OkHttp interceptor that reports the URL, the current network type, a success flag and
 * an error text for each request through DotDogBuilder's network record. A request that completes
 * reports its HTTP status, and one that throws reports the exception message before the exception
 * is thrown again.
 */
package com.calverex.loguploader.tracker;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.builder.DotDogBuilder;
import com.calverex.loguploader.core.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * network tracker
 */
@Keep
public final class NetworkTracker implements Interceptor {

    private Context context;

    public NetworkTracker(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            track(request, response);
            return response;
        } catch (Exception e) {
            track(request, e);
            // Throws the exception again after reporting it, so the caller of the chain still sees
            // the failure.
            throw e;
        }
    }

    private void track(@NonNull Request request, @NonNull Exception exception) {
        commit(request.url().toString(), false, exception.getLocalizedMessage());
    }

    private void track(@NonNull Request request, @NonNull Response response) {
        // Joins the code and any message, for example "404 Not Found", or just "200" when the
        // message is empty. Success follows isSuccessful, which covers codes 200 to 299.
        commit(request.url().toString(), response.isSuccessful(), response.code() + (response.message().isEmpty() ? "" : " " + response.message()));
    }

    /**
     * The network type is read when each report is made, not when the interceptor is created.
     */
    private void commit(@NonNull String url, boolean success, @NonNull String error) {
        DotDogBuilder.networkBuilder(context)
                .url(url)
                .networkType(NetworkUtils.getNetConnType(context))
                .success(success)
                .error(error).commit();
    }
}
