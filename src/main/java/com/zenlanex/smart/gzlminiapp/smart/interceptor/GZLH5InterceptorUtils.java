/*
 * Decides whether a web URL should open as a mini-app page instead of a web view, returning a
 * router builder for the miniApp target or null to keep the web view. shouldInterceptor reads the
 * cached business domains from the user plugin and the redirect rules from remote config, and
 * gives up early when the URL is empty, no domains are cached, or redirects are disabled or empty.
 * It then matches the URL's host and path against each domain entry and turns the path into a
 * mini-app page path. No state is kept between calls.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GZLH5InterceptorUtils {
    public static final String TAG = "GZLH5InterceptorUtils";

    /**
     * 获取用户实例
     */
    @Nullable
    private static IThingUser getUserInstance() {
        // Returns null when no user plugin service is registered, so callers must treat the user
        // as optional.
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        if (plugin == null) return null;
        return plugin.getUserInstance();
    }

    /**
     * The user instance is used through its domain-plugin interface to read the cached map of
     * business code to domain entries. A missing user yields null, which shouldInterceptor treats
     * like an empty map.
     */
    @Nullable
    private static Map<String, List<BizCodeDomainBean>> getDomainMapByCache() {
        IUserDomainPlugin user = getUserInstance();
        if (user == null) {
            return null;
        }
        return user.queryAllBizDomainsFromCache();
    }

    /**
     * Reads the config group miniApp:redirectMatch and returns null when redirectEnable is absent
     * or false. Otherwise it reads matchBiz as a map keyed by the same business codes as the
     * domain cache, with the anonymous TypeWrapper keeping the generic map type for the
     * conversion.
     */
    @Nullable
    private static Map<String, GZLH5RedirectInfo> getRedirectInfoMap() {
        TangramApiService service = (TangramApiService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName());
        ConfigValueGetter config = service.path("miniApp:redirectMatch");
        if (!config.valueBoolean("redirectEnable", false)) {
            L.i(TAG, "redirect is disable, still webview");
            return null;
        }
        // 读配置
        return config.value("matchBiz", null, new TypeWrapper<Map<String, GZLH5RedirectInfo>>() {
        });
    }

    /**
     * On a match, the builder's params are the given bundle, or a new one, carrying uniqueCode,
     * miniPagePath and each query parameter. The caller's bundle is modified in place.
     */
    @Nullable
    public static UrlBuilder shouldInterceptor(Context context, String url, @Nullable Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            L.i(TAG, "url is empty, still webview");
            return null;
        }
        Map<String, List<BizCodeDomainBean>> domainMofloatche = getDomainMapByCache();
        if (domainMofloatche == null || domainMofloatche.size() == 0) {
            L.i(TAG, "domains is empty, still webview");
            return null;
        }
        Uri uri = Uri.parse(url);

        final Map<String, GZLH5RedirectInfo> redirectMap = getRedirectInfoMap();
        if (redirectMap == null || redirectMap.size() == 0) {
            L.i(TAG, "redirectMap is empty, still webview");
            return null;
        }

        L.i(TAG, "redirect search....");

        // Only business codes with at least one domain entry and a redirect rule are searched, and
        // the first matching entry ends the search.
        for (Map.Entry<String, List<BizCodeDomainBean>> entry : domainMofloatche.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }
            if (!redirectMap.containsKey(entry.getKey())) {
                continue;
            }
            L.i(TAG, "bizCode: " + entry.getKey() + " origin url : " + url + " searching ...");
            for (BizCodeDomainBean bean : entry.getValue()) {
                String path;
                GZLH5RedirectInfo redirectInfo = redirectMap.get(entry.getKey());
                if (redirectInfo == null) continue;
                if (TextUtils.isEmpty(uri.getPath())) {
                    path = "/";
                } else {
                    path = uri.getPath();
                }
                if (uri.getHost() != null && uri.getHost().equals(bean.getAppDomain()) && path.equals(bean.getUri())) {
                    // 走miniApp
                    String miniAppPagePath = "";
                    // When the entry's path contains its mapped domain, that text is removed to
                    // form the lookup key. For example, /m.host/faq with mapped domain /m.host
                    // gives /faq.
                    if (!TextUtils.isEmpty(bean.getMappedDomain()) && !TextUtils.isEmpty(bean.getPath()) &&
                            bean.getPath().contains(bean.getMappedDomain())) {
                        path = bean.getPath().replace(bean.getMappedDomain(), "");
                    }
                    // A key missing from mappingPages is retried once with the prefix stripped:
                    // prefix /help/ becomes help, and /help/faq becomes substring(5), which is
                    // /faq. If the key is still missing, the next entry is tried; with no
                    // mappingPages at all, the default page path is used.
                    if (redirectInfo.getMappingPages() != null && !redirectInfo.getMappingPages().containsKey(path)) {
                        String prefix;
                        if (TextUtils.isEmpty(redirectInfo.getPrefix())) {
                            prefix = "";
                        } else {
                            prefix = redirectInfo.getPrefix().replace("/", "");
                        }
                        if (path.startsWith("/" + prefix + "/")) {
                            path = path.substring(prefix.length() + 1);
                        }
                        if (!redirectInfo.getMappingPages().containsKey(path)) {
                            continue;
                        }
                    }
                    if (redirectInfo.getMappingPages() != null) {
                        miniAppPagePath = redirectInfo.getMappingPages().get(path);
                    }
                    // With no mapped page, one leading and one trailing slash are trimmed, so
                    // /faq/list/ gives pages/faq/list/index.
                    if (TextUtils.isEmpty(miniAppPagePath)) {
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                        }
                        if (path.endsWith("/")) {
                            path = path.substring(0, path.length() - 1);
                        }
                        miniAppPagePath = String.format("pages/%s/index", path);
                    }
                    if (bundle == null) bundle = new Bundle();
                    UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "miniApp", bundle);
                    bundle.putString("uniqueCode", redirectInfo.getEntryCode());
                    bundle.putString("miniPagePath", miniAppPagePath);
                    Set<String> queryNames = uri.getQueryParameterNames();
                    if (queryNames != null) {
                        for (String queryKey : queryNames) {
                            String queryValue = uri.getQueryParameter(queryKey);
                            bundle.putString(queryKey, queryValue);
                        }
                    }
                    urlBuilder.params = bundle;
                    return urlBuilder;
                }
            }
        }
        return null;
    }
}
