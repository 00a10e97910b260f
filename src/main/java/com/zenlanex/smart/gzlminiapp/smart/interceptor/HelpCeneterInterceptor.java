/*
 * Rewrites router requests for the thingweb, hybrid_browser and browser targets into the miniApp
 * target when the page URL matches a cached business domain and an enabled redirect rule.
 * intercept filters by target and hands off to interceptWebView, which reads the URL from the
 * params bundle, logs an origin event, and loads the domains and rules. It then runs the same
 * host, path, prefix and page-mapping matching as GZLH5InterceptorUtils. A random id per request
 * links the origin event to the redirect event sent only on a match, and the builder and its
 * bundle are changed in place.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.TypeWrapper;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;

/**
 * 跳转web
 * event id 1 记录跳转WebView时的原始Web页url
 * 解析url得到域名并匹配，未匹配到则继续跳转WebView，匹配到则跳转小程序页面
 * event id 2 上报跳转小程序，上报内容：id（同event id1）, entryCode， bizCode
 */
@ThingRouteInterceptor(value = {HelpCeneterInterceptor.WEB_ROUTE, HelpCeneterInterceptor.ACTIVITY_BASE_HY_BROWSER,
        HelpCeneterInterceptor.WEB_BROWSER_ROUTE})
public class HelpCeneterInterceptor implements RouterInterceptor {

    // These route names are also listed in the ThingRouteInterceptor annotation, and intercept
    // compares builder.target against them.
    public final static String ACTIVITY_BASE_HY_BROWSER = "hybrid_browser";

    public final static String WEB_BROWSER_ROUTE = "browser";

    public final static String TAG = "HelpCeneterInterceptor";

    public final static String WEB_ROUTE = "thingweb";

    // Analytics event ids passed to GZLWrapper.event: this one for every web URL seen, the next
    // for each mini-app redirect.
    public final static String EVENT_ID_ORIGIN_H5 = "335d21db121ecd8364ed3255ea131d96"; //原始H5页面

    public final static String EVENT_ID_REDIRECT_MINIAPP = "17f79f2d42687bacb25407d85cbfa9ff"; //跳转MiniApp

    // Same lookup as in GZLH5InterceptorUtils; returns null when no user is available.
    @Nullable
    private Map<String, List<BizCodeDomainBean>> getDomainMapByCache() {
        IUserDomainPlugin user = getUserInstance();
        if (user == null) {
            return null;
        }
        return user.queryAllBizDomainsFromCache();
    }

    // Returns null when redirectEnable is missing or false. Otherwise it returns the matchBiz map
    // of business code to redirect rule, read through the TypeWrapper type token.
    @Nullable
    private Map<String, GZLH5RedirectInfo> getRedirectInfoMap() {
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
     * 获取用户实例
     */
    @Nullable
    private IThingUser getUserInstance() {
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        if (plugin == null) return null;
        return plugin.getUserInstance();
    }


    // Returns the same builder object in every case. On a match its target becomes miniApp and its
    // bundle gains uniqueCode, miniPagePath and the URL's query parameters; a builder with no
    // params is never redirected.
    private UrlBuilder interceptWebView(UrlBuilder builder) {
        Bundle bundle = builder.params;
        if(bundle != null) {
            // The URL comes from the Uri extra, and only for the browser target does an empty
            // value fall back to the url extra.
            String url = bundle.getString("Uri");
            if (WEB_BROWSER_ROUTE.equals(builder.target)) {
                url = TextUtils.isEmpty(url) ? bundle.getString("url") : url;
            }
            if (TextUtils.isEmpty(url)) {
                L.i(TAG, "url is empty, still webview");
                return builder;
            }
            // A non-negative random long in 0..Long.MAX_VALUE identifies this navigation in both
            // events.
            String id = String.valueOf(RandomKt.nextLong(Random.Default,new LongRange(0, Long.MAX_VALUE)));
            // The origin event is sent before the domain and config checks, so it is recorded for
            // every non-empty URL even when no redirect follows.
            eventOriginH5(id,url);  //埋点1
            Map<String, List<BizCodeDomainBean>> domainMofloatche = getDomainMapByCache();
            if(domainMofloatche == null || domainMofloatche.size() == 0){
                L.i(TAG, "domains is empty, still webview");
                return builder;
            }
            Uri uri = Uri.parse(url);

            final Map<String, GZLH5RedirectInfo> redirectMap = getRedirectInfoMap();
            if(redirectMap == null || redirectMap.size() == 0){
                L.i(TAG, "redirectMap is empty, still webview");
                return builder;
            }
            L.i(TAG, "redirect search....");

            // Business codes without domain entries or a redirect rule are skipped. The first
            // entry whose host equals appDomain and whose path (/ when empty) equals uri wins.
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
                    if(redirectInfo == null) continue;
                    if(TextUtils.isEmpty(uri.getPath())){
                        path = "/";
                    }else {
                        path = uri.getPath();
                    }
                    if(uri.getHost() != null && uri.getHost().equals(bean.getAppDomain()) && path.equals(bean.getUri())){
                        // 走miniApp
                        String miniAppPagePath = "";
                        // Mapped-domain text inside the entry path is removed to form the page
                        // key, so /m.host/faq with mapped domain /m.host gives /faq.
                        if(!TextUtils.isEmpty(bean.getMappedDomain()) && !TextUtils.isEmpty(bean.getPath()) &&
                                bean.getPath().contains(bean.getMappedDomain())){
                            path = bean.getPath().replace(bean.getMappedDomain(), "");
                        }
                        // A key absent from mappingPages is retried once with the prefix removed,
                        // so prefix help turns /help/faq into /faq. If it is still absent, the
                        // next entry is tried.
                        if(redirectInfo.getMappingPages() != null && !redirectInfo.getMappingPages().containsKey(path)){
                            String prefix;
                            if(TextUtils.isEmpty(redirectInfo.getPrefix())) {
                                prefix = "";
                            } else {
                                prefix = redirectInfo.getPrefix().replace("/","");
                            }
                            if(path.startsWith("/" + prefix + "/")){
                                path = path.substring(prefix.length() +1);
                            }
                            if(!redirectInfo.getMappingPages().containsKey(path)){
                                continue;
                            }
                        }
                        if(redirectInfo.getMappingPages() != null){
                            miniAppPagePath = redirectInfo.getMappingPages().get(path);
                        }
                        // Without a mapping, the path falls back to pages/<path>/index after
                        // trimming one slash at each end, so /faq/ becomes pages/faq/index.
                        if(TextUtils.isEmpty(miniAppPagePath)){
                            if(path.startsWith("/")){
                                path = path.substring(1);
                            }
                            if(path.endsWith("/")){
                                path = path.substring(0, path.length() - 1);
                            }
                            miniAppPagePath = String.format("pages/%s/index", path);
                        }

                        //小程序重定向
                        builder.target = "miniApp";
                        // uniqueCode carries the rule's entryCode and miniPagePath the resolved
                        // page, written into the same bundle that held the web URL.
                        bundle.putString("uniqueCode", redirectInfo.getEntryCode());
                        bundle.putString("miniPagePath", miniAppPagePath);
                        //URl添加参数
                        Set<String> queryNames = uri.getQueryParameterNames();
                        // Each query name is added with its first value through builder.putString,
                        // before the bundle is set back as params.
                        if (queryNames != null) {
                            for (String queryKey : queryNames) {
                                String queryValue = uri.getQueryParameter(queryKey);
                                builder.putString(queryKey,queryValue);
                            }
                        }
                        builder.params = bundle;
                        // The redirect event reuses the id from the origin event and reports the
                        // rule's entryCode and the matched business code.
                        eventRedirectMiniApp(id,redirectInfo.getEntryCode(),entry.getKey());  //埋点2
                        return builder;
                    }
                }
            }
        }
        return builder;
    }


    private void eventOriginH5 (String id,String url) {
        Map<String, Object> voEventMap = new HashMap(4);
        voEventMap.put("id", id);
        voEventMap.put("url",url);
        GZLWrapper.INSTANCE.event(EVENT_ID_ORIGIN_H5, voEventMap);
    }

    private void eventRedirectMiniApp (String id,String entryCode,String bizCode) {
        Map<String, Object> voEventMap = new HashMap(4);
        voEventMap.put("id", id);
        voEventMap.put("entryCode",entryCode);
        voEventMap.put("bizCode", bizCode);
        GZLWrapper.INSTANCE.event(EVENT_ID_REDIRECT_MINIAPP, voEventMap);
    }


    // 只处理web相关路由
    @Override
    public UrlBuilder intercept(UrlBuilder builder) {
        // Only the three web targets are examined; every other route passes through untouched.
        if (WEB_ROUTE.equals(builder.target) || ACTIVITY_BASE_HY_BROWSER.equals(builder.target) ||
                WEB_BROWSER_ROUTE.equals(builder.target)) {
            return interceptWebView(builder);
        }
        return builder;
    }
}
