/*
 * Gathers host app and system details once at construction: language, OS release, brand, app
 * version, app name, a Base64 PNG of the launcher icon, time zone, country code and app id. Most
 * values come from GZLWrapper and GZLMiniAppUtil. Language, system version, brand and app version
 * are final, while the rest can be replaced through setters. theme stays null until
 * syncMainAppTheme sets it.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 系统信息
 */

public class SystemInfo {

    private final String language;
    private String theme;
    private final String systemVersion;
    private final String brand;
    private final String appVersion;
    private String appName;
    private String appIcon;
    private String timeZone;
    private String countryCode;
    private String appId;

    public SystemInfo(Context context) {
        GZLWrapper wrapper = GZLWrapper.INSTANCE;
        // Language is read from GZLMiniAppUtil.getAppContext(), not from the passed context.
        language = wrapper.getLang(GZLMiniAppUtil.getAppContext());
        systemVersion = android.os.Build.VERSION.RELEASE;
        brand = Build.BRAND;
        appVersion = wrapper.getAppVersionName(context);
        appName = context.getResources().getString(R.string.app_name);
        // Icon encoding runs during construction, so building this object decodes and compresses a
        // bitmap; on failure appIcon is an empty string.
        appIcon = getAppIconBase64String(context);
        timeZone = wrapper.getTimeZone();
        countryCode = wrapper.getCountryCode(context, "");
        appId = String.valueOf(GZLMiniAppUtil.getAppId());
    }

    public String getLanguage() {
        return language;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getTheme() {
        return theme;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void syncMainAppTheme() {
        // Maps the host app's dark-mode state to "dark" or "light"; GZLConstantEnv.getSystemInfo
        // calls this before every return.
        theme = MiniAppThemeUtil.isAppCurrentDark() ? "dark" : "light";
    }

    /**
     * Loads the application icon, turns it into a Bitmap, compresses it to PNG and returns the
     * bytes Base64-encoded; any exception yields an empty string.
     */
    private String getAppIconBase64String(Context context) {
        Bitmap bitmap;
        String bitmapBase64String = "";
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            Drawable appIconDrawable = applicationInfo.loadIcon(packageManager);
            // A BitmapDrawable already holds a bitmap, while other drawables such as adaptive
            // icons are rendered onto a new ARGB_8888 canvas at their intrinsic size. A drawable
            // with no intrinsic size reports -1, which makes createBitmap throw, and the catch
            // then returns an empty result.
            if (appIconDrawable instanceof BitmapDrawable) {
                // 如果icon是BitmapDrawable，直接获取Bitmap
                bitmap = ((BitmapDrawable) appIconDrawable).getBitmap();
            } else {
                // 如果不是BitmapDrawable，将Drawable转换为Bitmap
                bitmap = Bitmap.createBitmap(appIconDrawable.getIntrinsicWidth(), appIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                appIconDrawable.setBounds(0, 0, appIconDrawable.getIntrinsicWidth(), appIconDrawable.getIntrinsicHeight());
                appIconDrawable.draw(canvas);
            }

            // 将 Bitmap 转换为字节数组
            byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // 将字节数组转换为 Base64 编码的字符串
            bitmapBase64String = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmapBase64String;
    }
}
