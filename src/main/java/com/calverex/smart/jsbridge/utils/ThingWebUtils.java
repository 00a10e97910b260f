/*
 * Checks whether a system WebView is present and classifies URLs before they load. Http and https
 * hosts are rated by a domain-check service and the ratings cached, while file URLs containing
 * "../" are rejected and reported. The cache and the lazily found service are static and shared by
 * all callers. clearUnSafeHostListWhenLogout resets both, so the next check looks the service up
 * again.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.webkit.WebViewCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class use for checking domain whether safe
 * and whether can use webview
 */
public class ThingWebUtils {

    private static final List<String> mUnSafeHost = new ArrayList<>();

    /**
     * Maps each host to the rating from the domain service. Only positive ratings are stored, so
     * hosts rated 0 are queried again on every call.
     */
    private static final ConcurrentHashMap<String, Integer> mGrayBlackHosts = new ConcurrentHashMap<>();

    // check url whether safe
    private static AbsCheckDomainService mCheckDomainService;

    public static void clearUnSafeHostListWhenLogout() {
        mGrayBlackHosts.clear();
        mCheckDomainService = null;
    }

    /**
     * On either failure, whether no package is returned or an exception is thrown, the reason is
     * reported to the stat service and false is returned. The reason is the exception message or
     * the fixed text "PackageInfo is null".
     */
    public static boolean canUseWebView(Context context){

        String errorMsg;
        try {
            if (WebViewCompat.getCurrentWebViewPackage(context) != null) {
                return true;
            }
            errorMsg = "PackageInfo is null";
        } catch (Throwable throwable) {
            L.e("ThingWebUtils", "WebView is Not available " + throwable.getMessage());
            errorMsg = throwable.getMessage();
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("web_load_error_msg", errorMsg);
        L.e("ThingWebUtils", "WebView is Not available");
        StatService statService = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("thing_lpdxft497epmsfhe53g812y18jostnop", args);
        }
        return false;
    }

    /**
     * The Boolean is false only for a file URL containing path traversal; every other path returns
     * true. The Integer carries the rating: a cached or fresh positive value, 0 when the host was
     * unrated or unchecked, and -1 for the traversal case. Empty URLs, other schemes and a missing
     * domain service all end at true with 0.
     */
    public static Pair<Boolean,Integer> isSafeUrlWithType(String url){

        if (!TextUtils.isEmpty(url)) {

            Uri uri = Uri.parse(url);

            if ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) {

                String host = uri.getHost();
                if (mGrayBlackHosts.containsKey(host)){
                    return new Pair<Boolean, Integer>(true,mGrayBlackHosts.get(host));
                }

                if (mCheckDomainService == null) {
                    mCheckDomainService = (AbsCheckDomainService) MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
                }

                if (mCheckDomainService != null) {
                    int isNeedBlock = mCheckDomainService.checkDomain(uri.getHost());
                    if (isNeedBlock>0){
                        mGrayBlackHosts.put(host,isNeedBlock);
                        // A rating of 1 is also logged as not loadable; any other positive rating
                        // is only cached.
                        if (isNeedBlock==1){
                            L.e("!!!ThingWebUtils!!!", "url is not loadable: " + url);
                        }
                    }
                    return new Pair<Boolean, Integer>(true,isNeedBlock);
                }
            } else if ("file".equals(uri.getScheme())) {
                if(url.contains("../")){
                    L.e("!!!ThingWebUtils!!!", "url exists path traversal: " + url);
                    Map<String,String> args = new HashMap<>();
                    args.put("url",url);
                    StatService statService = (StatService) MicroContext.findServiceByInterface(StatService.class.getName());
                    if (statService != null) {
                        statService.event("thing_5lts61xh4zpqappl5guwxxq7t2p1otgd", args);
                    }
                    return new Pair<Boolean, Integer>(false,-1);
                }
            }
        }
        return new Pair<Boolean, Integer>(true,0);
    }
}
