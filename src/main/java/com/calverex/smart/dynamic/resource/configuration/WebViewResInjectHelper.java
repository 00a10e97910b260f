package com.calverex.smart.dynamic.resource.configuration;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Up to API 29 a WebView built on wrapped resources finds its own resources only when the WebView
 * package's APK is among the asset paths.
 */
public class WebViewResInjectHelper {
    public static void addAssetsPath(AssetManager assetManager) {
        PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        if (webViewPackage == null || webViewPackage.applicationInfo == null) {
            return;
        }
        try {
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            addAssetPath.invoke(assetManager, webViewPackage.applicationInfo.sourceDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
