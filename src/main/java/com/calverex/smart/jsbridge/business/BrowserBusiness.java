/*
 * Builds the network requests that the web container and JS bridge need: tokens, the host
 * whitelist, the cache host list, client config and phone-service counts. Each public method fills
 * an ApiParams, most with version "1.0", and passes it to the Business base class's asyncRequest,
 * which delivers the parsed result to the given ResultListener. The whitelist, token and
 * cache-list calls first ask a WebContainerService for its own request parameters and build their
 * built-in request only when it supplies none. That service is looked up lazily and cached in a
 * field shared by those calls.
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.webcontainer_api.WebContainerService;

public class BrowserBusiness extends Business {

    /**
     * API names sent with each request built in this class; the matching getter pairs each one
     * with version "1.0".
     */
    private static final String API_TOKEN_GET = "thing.m.token.get";

    private static final String API_STORAGE_UPLOAD_SIGN = "thing.m.storage.upload.sign";

    private static final String API_CUBE_TOKEN_GET = "m.life.hybrid.user.h5.token.get";

    private static final String API_URL_GET_CONFIG_HOST = "thing.m.client.url.conf.get";

    private static final String API_URL_GET_CACHE_HOST = "thing.m.client.cache.config.list";

    private static final String API_DOMAIN_QUERY = "thing.ia.app.domain.query";

    private static final String API_GET_CONFIG_HOST = "thing.m.client.conf.get";

    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "thing.m.mobile.voice.times.count";

    /**
     * Filled by getService on the first lookup that finds the service; while the lookup returns
     * null it stays null, so every later call looks it up again.
     */
    private WebContainerService service;


    /**
     * Passes null as the extra argument of the base overload and parses the response body into
     * cls.
     */
    public <T> void asyncRequest(ApiParams apiParams, Class<T> cls, ResultListener<T> resultListener) {
        asyncRequest(apiParams, cls, null, resultListener);
    }

    public void getBuyTelServiceQueue(ResultListener<JSONObject> resultListener) {
        // Domain query narrowed by the bizCode "mobile_alarm"; unlike the config requests, no
        // session flag is set here.
        ThingApiParams request = new ApiParams(API_DOMAIN_QUERY, "1.0");
        request.putPostData("bizCode", "mobile_alarm");
        asyncRequest(request, resultListener);
    }



    /**
     * 获取host白名单
     *
     * @param resultListener 返回Host白名单
     */
    public void getHostWhiteList(ResultListener<WhiteListData> resultListener) {
        ApiParams api;
        // Parameters from the container service win and are used exactly as supplied, so
        // setSessionRequire applies only to the built-in fallback request.
        if (getService() != null && getService().getWebPluginApiParams() != null) {
            api = getService().getWebPluginApiParams();
        } else {
            api = new ApiParams(API_URL_GET_CONFIG_HOST, "1.0");
            api.setSessionRequire(true);
        }
        // The response is parsed straight into WhiteListData rather than left as a JSONObject.
        asyncRequest(api, WhiteListData.class, resultListener);
    }


    public WebContainerService getService() {
        if (service == null) {
            // Looked up by the interface's class name through the micro-service manager.
            service = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        }
        return service;
    }

    public void getConfigHost(ResultListener<JSONObject> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        // This config request is sent only with a session.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, resultListener);
    }


    public void getTelServiceCount(ResultListener<JSONObject> resultListener) {
        ThingApiParams request = new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0");
        asyncRequest(request, resultListener);
    }

    public void getToken(ResultListener<JSONObject> resultListener) {
        ThingApiParams request;
        // Same rule as the whitelist: the container's token parameters are used when present,
        // otherwise the built-in token API with no session flag.
        if (getService() != null && getService().getWebTokenApiParams() != null) {
            request = getService().getWebTokenApiParams();
        } else {
            request = new ApiParams(API_TOKEN_GET, "1.0");
        }
        asyncRequest(request, resultListener);
    }

    public void getCacheHostList(ResultListener<String> resultListener) {
        ApiParams request;

        if (getService() != null && getService().getWebCacheApiParams() != null) {
            request = getService().getWebCacheApiParams();
        } else {
            request = new ApiParams(API_URL_GET_CACHE_HOST, "1.0");
            request.setSessionRequire(true);
        }
        // The cache host list comes back as a raw String for the caller to parse.
        asyncRequest(request, String.class, resultListener);
    }


    public void getCubeToken(ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_CUBE_TOKEN_GET, "1.0");
        // Walks plugin, then user instance, then user, then public user, stopping at the first
        // null link.
        IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
        IUser userInstance = null;
        if (plugin != null) {
            userInstance = plugin.getUserInstance();
        }
        User user = null;
        if (userInstance != null) {
            user = userInstance.getUser();
        }
        User publicUser = null;
        if (user != null) {
            publicUser = user.getPublicUser();
        }
        // When any link in that chain is missing, uniqueKey is posted with a null value rather
        // than skipping the request.
        apiParams.putPostData("uniqueKey", publicUser != null ? publicUser.getSid() : null);
        asyncRequest(apiParams, listener);
    }
}
