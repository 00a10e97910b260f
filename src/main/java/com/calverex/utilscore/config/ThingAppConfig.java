package com.calverex.utilscore.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.utilscore.core.ThingUtilsCore;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.util.Locale;

public class ThingAppConfig {

    public static final String APP_TAG = "THING";

    private static final String TAG = "ThingAppConfig";
    /**
     * This is set by init() and returned by isDebug().
     */
    public static boolean DEBUG = false;
    private static Application mApplication;
    private static String mVersion;
    private static String mFlavor = "tuya";
    private static ClassLoader mClassLoader;
    private static Context mContext;
    private static boolean isOEM = false;


    public static boolean isOEM() {
        return isOEM;
    }

    public static void setOEMTag(boolean isOEM) {
        ThingAppConfig.isOEM = isOEM;
    }

    public static synchronized Application getApplication() {
        if (mApplication == null) {
            // The application is fetched lazily from ThingUtilsCore unless init() has already set
            // it.
            mApplication = ThingUtilsCore.getApplication();
        }

        return mApplication;
    }

    public static String getApplicationName(Context _context, String _packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = _context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(_packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    public static synchronized ClassLoader getClassLoader() {
        if (mClassLoader == null) {
            mClassLoader = getApplication().getClassLoader();
        }

        return mClassLoader;
    }

    public static Context getContext() {
        if (mContext == null) {
            // When init() was not called, this falls back to the Application.
            mContext = getApplication();
        }

        return mContext;
    }

    public static String getFlavor() {
        return mFlavor;
    }

    //读取清单中配置的地区类型
    public static ThingRegionEnum getRegionType() {
        try {
            Bundle metaData = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData == null) return ThingRegionEnum.FULL;
            String regionStr = metaData.getString("region");
            // A missing or empty "region" meta-data value, or one that matches no enum value,
            // gives FULL.
            if (TextUtils.isEmpty(regionStr)) return ThingRegionEnum.FULL;
            // The match ignores case. Both sides are lowercased with the same fixed locale, so it
            // does not depend on the device locale.
            String regionLowerCase = regionStr.toLowerCase(Locale.CHINA);
            for (ThingRegionEnum r : ThingRegionEnum.values()) {
                if (r.getValue().toLowerCase(Locale.CHINA).equals(regionLowerCase)) {
                    return r;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ThingRegionEnum.FULL;
    }

    public static synchronized String getVersionName() {
        // The first result is cached. This includes the "1.0.0" fallback after any exception, so a
        // failure is never retried.
        if (mVersion != null) return mVersion;
        try {
            mVersion = getContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ThingLogUtil.e(TAG, "getVersionName exception, msg: " + e.getMessage());
            mVersion =  "1.0.0";
        }

        return mVersion;
    }

    public static void init(Context context, String flavor, boolean debug) {
        DEBUG = debug;
        mContext = context;
        // The Application is derived from the given context's application context, whatever kind
        // of context is passed.
        mApplication = (Application) context.getApplicationContext();

        mFlavor = flavor;
    }

    public static boolean isChineseLang() {
        String language;
        String country = Locale.getDefault().getCountry().toUpperCase();
        // This is true when either the country code is "ZH" or the language is "zh". For example,
        // zh_TW gives true through the language check.
        if (!TextUtils.isEmpty(country) && country.equals("ZH")) {
            return true;
        }
        language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("zh")) {
            return true;
        }
        return false;
    }


    public static boolean isDebug() {
        return DEBUG;
    }
}
