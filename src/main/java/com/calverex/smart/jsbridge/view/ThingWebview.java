/*
 * A DWebView that configures itself when constructed. It enables remote debugging only when the
 * app is debuggable, turns on JavaScript, script-opened windows and multiple windows, sets a fixed
 * user-agent string and pins text zoom at 100%. cacheEnable switches DOM storage and cache mode by
 * URL scheme. Two helpers build other user-agent strings, one from a string resource and one from
 * the platform default.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base_web.R;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.List;

public class ThingWebview extends DWebView {
    /**
     * The context passed at construction; views from WebPools receive a MutableContextWrapper
     * here.
     */
    private final Context mContext;

    public ThingWebview(Context context) {
        this(context, null);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initV();
    }

    private String getCustomUserAgent(Context context) {
        int versionSdk = Build.VERSION.SDK_INT;
        String mSdkNumber = versionSdk + "";
        String mAppNumber = "";
        try {
            // If the package lookup fails, the app version stays an empty string in the result.
            mAppNumber = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fills the thingHybridContainer_ua resource with the app versionName, two fixed "1.0.0"
        // values and the API level as text.
        return context.getString(R.string.thingHybridContainer_ua, mAppNumber, "1.0.0", "1.0.0", mSdkNumber);
    }

    private String getUAInfo() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(mContext);
        } catch (Exception e) {
            // Falls back to the JVM's http.agent property when the WebView default cannot be read.
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (Linux; Android 12;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Mobile Safari/537.36;");
        return sb.toString().replace("\n", " ");
    }

    /**
     * Pages of the web (http/https) are cached as their headers allow; other pages are not cached.
     */
    public void cacheEnable(String url) {
        // Any URL starting with "http" counts, including https; null, file: or about:blank give
        // DOM storage off and LOAD_NO_CACHE.
        boolean web = url != null && url.startsWith("http");
        getSettings().setDomStorageEnabled(web);
        getSettings().setCacheMode(web ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    private void initV() {
        // This setting is static and applies to every WebView in the process, not just this one.
        DWebView.setWebContentsDebuggingEnabled(
                (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String originUa = getSettings().getUserAgentString();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        // The service is looked up by its fully qualified interface name and may be null when not
        // registered.
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface("com.calverex.smart.webcontainer_api.WebContainerService");
        if (webContainerService != null) {
            List<String> list = webContainerService.getUserAgents();
            if (list != null && list.size() > 0) {
                for (String s : list) {
                }
            }
        }
        // The user agent becomes the fixed string from getUserAgent, regardless of the value read
        // earlier.
        originUa = getUserAgent();
        getSettings().setUserAgentString(originUa);
        // A fixed 100% zoom keeps page text from following the system font-scale setting.
        getSettings().setTextZoom(100);
    }

}
