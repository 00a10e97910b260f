// Stand-in for the IoT cloud SDK's network module: the HTTP client, app versions, region and the
// HTTP interceptors (calls are answered by this machine's cloud through Business/CloudApis).
package com.calverex.smart.android.network;

import android.content.Context;

import com.calverex.smart.android.base.provider.ApiUrlProvider;
import com.calverex.smart.android.user.api.IThingHttpServiceInterceptListener;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class ThingSmartNetWork {
    public static volatile boolean mSdk = false;
    public static volatile String mAppVersion;
    public static volatile String mAppRNVersion;
    public static volatile String mMiniAppVersion;
    public static volatile boolean mPacketCaptureEnabled;
    public static volatile String envTag;
    public static volatile ApiUrlProvider mApiUrlProvider;
    private static volatile OkHttpClient okHttpClient;
    private static volatile Object homeSdkConfig;
    private static volatile String countryCodesConfig;
    private static final List<IThingHttpServiceInterceptListener> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private ThingSmartNetWork() {
    }

    public static Context getAppContext() {
        return ThingBaseSdk.getApplication();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public static synchronized void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    /** A client that speaks HTTP/1.1 only. */
    public static OkHttpClient newH1OkHttpClient() {
        return getOkHttpClient().newBuilder().protocols(java.util.Collections.singletonList(Protocol.HTTP_1_1)).build();
    }

    public static void addInterceptListener(IThingHttpServiceInterceptListener listener) {
        if (listener != null && !INTERCEPTORS.contains(listener)) INTERCEPTORS.add(listener);
    }

    public static List<IThingHttpServiceInterceptListener> getInterceptListeners() {
        return INTERCEPTORS;
    }

    public static void setHomeSdkConfig(Object config) {
        homeSdkConfig = config;
    }

    public static void setConfigContryCode(String config) {
        countryCodesConfig = config;
    }

    public static String getRegion() {
        ApiUrlProvider p = mApiUrlProvider;
        String r = p == null ? null : p.getRegion();
        return r == null ? "LOCAL" : r;
    }

    /** Plug-and-play pairing is not offered by this machine's cloud. */
    public static boolean isSupportPlugPlay() {
        return false;
    }

    /** Batch pairing is not offered by this machine's cloud. */
    public static boolean isUseBatchPair() {
        return false;
    }
}
