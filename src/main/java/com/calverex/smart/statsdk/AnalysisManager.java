/*
 * Static entry point of the statistics SDK that holds the state every call reads: the open flag,
 * the ApiProvider, the application context and the network environment label. init or openStat
 * supplies the application and provider and starts the upload core, and closeStat clears the flag
 * and releases that core. Each reporting method checks isStatOpen and then hands off to
 * EventAnalysisImpl for plain and crash events, LinkAnalysisImpl for begin, track and end link
 * events, or TemporaryEventImpl for temporary events.
 */
package com.calverex.smart.statsdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.utils.LogUtils;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Keep
public final class AnalysisManager {

    public static final int DEFAULT_VALUE = 0;

    private static final String TAG = "AnalysisManager";

    /**
     * Tri-state flag: null until first read or set, and isStatOpen turns null into true, so
     * statistics count as open by default without any init call.
     */
    private static Boolean isStat;

    private static ApiProvider mApiProvider;

    /**
     * Label returned by getEnv; setDebug switches it between Debug and Release.
     */
    private static String networkEnv = "Release";

    private static boolean isInit;

    private static Application mContext;


    /**
     * Keeps an ApiProvider that is already set and otherwise installs a StatApiProvider, forces
     * the open flag to true even after closeStat, and starts the upload core. A null context
     * throws inside the try and is only logged at debug level, so the caller sees no error.
     */
    public static void init(Application context) {
        try {
            if (context != null) {
                if (mApiProvider == null) {
                    mApiProvider = new StatApiProvider();
                }
                isStat = true;
                mContext = context;
                UploadCoreImpl.getInstance().init();
            } else {
                throw new IllegalArgumentException("parameter cant be null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "init error" + e.toString());
        }
    }

    public static void openStat(Application context) {
        openStat(context, new StatApiProvider());
    }

    /**
     * Does nothing when statistics are already open; since isStatOpen defaults to true, this only
     * reinitializes after closeStat has turned the flag off.
     */
    public static void openStat(Application context, ApiProvider api) {
        if (!isStatOpen()) {
            isStat = true;
        } else {
            return;
        }
        init(context, api);
    }

    /**
     * Unlike init(Application), this replaces any existing ApiProvider and also initializes the
     * encrypted database; the upload core starts only while statistics are open. A null context or
     * api is logged, not thrown.
     */
    public static void init(Application context, ApiProvider api) {
        try {
            if (context != null && api != null) {
                mContext = context;
                mApiProvider = api;
                ThingEncryptedDatabase.init(context);
                if (isStatOpen()) {
                    UploadCoreImpl.getInstance().init();
                } else {
                    return;
                }
            } else {
                throw new IllegalArgumentException("parameter cant be null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "init error" + e.toString());
        }
    }

    public static void setDebug(boolean isDebug) {
        LogUtils.setDebug(isDebug);
        networkEnv = isDebug ? "Debug" : "Release";
    }


    public static String getEnv() {
        return networkEnv;
    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }


    public static Context getContext() {
        return mContext;
    }


    public static void reportEvent(String name, String eventSource, Map<String, Object> attributes) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().event(name, eventSource, false, attributes);
        }
    }


    public static void reportEventSync(String name, String eventSource, Map<String, Object> attributes) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().eventSync(name, eventSource, false, attributes);
        }
    }


    public static void reportCrashEvent(String eventTag, String event, String category, Map<String, Object> attributes, boolean sync) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().reportCrashEvent(eventTag, event, category, attributes, sync);
        }
    }


    /**
     * Deletes all stored log entries through LogSetAsyn regardless of the open state; the
     * completion result is ignored.
     */
    public static void clearCache() {
        LogSetAsyn.deleteAll(new LogSetAsyn.DeleteFinishListener() {
            @Override
            public void onFinish(long resultI) {

            }
        });
    }


    public static void flush() {
        if (isStatOpen()) {
            UploadCoreImpl.getInstance().flush(true);
        }
    }


    public static void closeStat() {
        if (!isStatOpen()) {
            return;
        }
        // The flag is cleared before release, so reporting methods called during or after release
        // already see statistics as closed.
        isStat = false;
        release();
    }


    public static void release() {
        UploadCoreImpl.getInstance().release();
    }

    public static String generateEventId(Object eventTarget) {
        return LinkAnalysisImpl.getInstance().getEventId(eventTarget);
    }

    /**
     * Lazily installs a StatApiProvider, so callers get a provider even if init never ran.
     */
    public static ApiProvider getApiProvider() {
        if (mApiProvider == null) {
            mApiProvider = new StatApiProvider();
        }

        return mApiProvider;
    }

    public static boolean isStatOpen() {
        if (isStat == null) {
            isStat = true;
        }
        return isStat;
    }


    public static void reportEventWithInfo(Map<String, String> fields, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().eventWithInfos(fields, attributes, infos);
        }
    }


    /**
     * Copies a String-valued map into a new Object-valued HashMap; null or empty input yields an
     * empty map, never null. For example, a map holding a to 1 and b to 2 becomes a new map with
     * the same two entries typed as Object.
     */
    public static Map<String, Object> transformMap(Map<String, String> attributes) {
        Map<String, Object> infos = new HashMap<>(8);
        if (attributes != null && attributes.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                infos.put(entry.getKey(), entry.getValue());
            }
        }
        return infos;
    }


    public static void beginEvent(String recordKey, Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, Long createTimeStamp) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().start(recordKey, attributes, infos, eventTarget, createTimeStamp);
        }
    }


    public static void trackEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().track(attributes, infos, eventTarget);
        }
    }


    public static long getServerTimestamp() {
        // Uses the provider's clock when a provider is set, otherwise the device clock.
        if (mApiProvider != null) {
            Long timeStamp = mApiProvider.getCurrentTimeStamp();
            return timeStamp;
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * Same as the four-argument endEvent with no interceptor.
     */
    public static void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().end(attributes, infos, eventTarget, null);
        }
    }

    public static void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, ILinkInterceptor iLinkInterceptor) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().end(attributes, infos, eventTarget, iLinkInterceptor);
        }
    }

    public static void pushTemporaryEvent(String eventId, String eventName, ITemporaryCallBack callback) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().pushTemporaryEvent(eventId, eventName, callback);
        }
    }

    public static void temporaryEvent(String eventId, String eventName, Map<String, Object> attributes, int count, ITemporaryCallBack iTemporaryCallback) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().temporaryEvent(eventId, eventName, attributes, count, iTemporaryCallback);
        }
    }

}
