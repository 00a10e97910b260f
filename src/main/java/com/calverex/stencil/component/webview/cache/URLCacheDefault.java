/*
 * Default URL cache policy for the WebView: it decides per request whether a URL is cached, builds
 * responses from cached files, and keeps the rule table current. Rules are loaded from a stored
 * config string through CacheRuleHelper on first use. updateCacheRule fetches a new config, stores
 * its content and a timestamp under keys prefixed by the class name, and swaps in the new map. The
 * constructor sets the storage name that every storage call depends on and starts the SDK's URL
 * cache. The overall on/off switch is ServerConfig.CACHE, which CacheRuleHelper sets from the same
 * config.
 */
package com.calverex.stencil.component.webview.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.ThingWebViewSDK;
import com.calverex.stencil.component.webview.config.ConfigUtils;
import com.calverex.stencil.component.webview.config.ServerConfig;
import com.calverex.stencil.component.webview.connect.ApiUrlManager;
import com.calverex.stencil.component.webview.connect.ConnectManager;
import com.calverex.stencil.component.webview.connect.HttpConnectListener;
import com.calverex.stencil.component.webview.connect.HttpResponse;
import com.calverex.stencil.component.webview.connect.api.ApiResponse;
import com.calverex.stencil.component.webview.util.CommonUtils;
import com.calverex.stencil.component.webview.util.ConfigStorage;
import com.calverex.stencil.component.webview.util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class URLCacheDefault implements URLCacheInterface {
    private String SPNAME;
    private String TAG = URLCacheDefault.class.getSimpleName();
    /**
     * Built once when the object is created. An empty value turns off remote rule updates.
     */
    private String CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json", "2");
    /**
     * Prevents overlapping downloads. Every finish path of the request resets it.
     */
    boolean isUpdating = false;
    private boolean isLowendPhone = true;
    private Map<String, URLCaCheRuleData> mCacheruleMap = null;

    /**
     * Prefixes every storage key, so each runtime class keeps its own stored rules and timestamp.
     */
    private String getStorageKeyPrefix() {
        return getClass().getName();
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    public boolean isOpenURLCache() {
        return ServerConfig.CACHE;
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    @SuppressLint({"NewApi"})
    public WebResourceResponse getCache(WebView view, String url, String pageUrl) {
        // Returns null when no cached file can be wrapped for this URL, so no response is built.
        WrapFileInfo info = WrapFileInfo.wrapperResponse(view, url, pageUrl);
        if (info != null) {
            SmartLog.d(this.TAG, "debuginfo WebResourceResponse url ： " + url + " mimetype: " + info.mimeType + "  info.encoding:" + info.encoding);
            return new WebResourceResponse(info.mimeType, info.encoding, info.inputStream);
        }
        return null;
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    public boolean isCacheEnabled(String reqUrl) {
        if (getCacheRule() == null) {
            return false;
        }
        // A URL is cached only when some rule matches it and it is not an image on a low-end
        // phone.
        URLCaCheRuleData matched = CacheRuleHelper.isMatched(reqUrl, getCacheRule());
        // images are not cached on low-end phones
        return ((this.isLowendPhone && UrlUtil.isImg(reqUrl)) || matched == null) ? false : true;
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    public Map<String, URLCaCheRuleData> getCacheRule() {
        // Storage is read only while no map is held; after that, only a successful remote update
        // replaces the map.
        if (this.mCacheruleMap == null) {
            this.mCacheruleMap = CacheRuleHelper.updateCacheRule(readConfigFile());
        }
        return this.mCacheruleMap;
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    public void updateCacheRule() {
        if (!TextUtils.isEmpty(this.CacheRuleUrl)) {
            if (this.isUpdating) {
                return;
            }
            this.isUpdating = true;
            ConnectManager.getInstance().connect(this.CacheRuleUrl, new HttpConnectListener<HttpResponse>() {
                @Override // com.calverex.stencil.component.webview.connect.HttpConnectListener
                public void onFinish(HttpResponse resultObj, int resultCode) {
                    // A missing response or body only clears the flag, and the stored config and
                    // rules stay as they were.
                    if (resultObj == null || resultObj.getData() == null) {
                        URLCacheDefault.this.isUpdating = false;
                        return;
                    }
                    try {
                        byte[] temp = resultObj.getData();
                        String content = new String(temp, "utf-8");
                        SmartLog.d(URLCacheDefault.this.TAG, "callback: Download config successfully.\nclass = " + getClass().getName() + "\ncontent=" + content);
                        ApiResponse response = new ApiResponse();
                        // The body is parsed here to check success and again inside
                        // CacheRuleHelper, which also updates the ServerConfig switches even when
                        // no rules are found.
                        if (response.parseJsonResult(content).success) {
                            Map<String, URLCaCheRuleData> cacheRuleMap = CacheRuleHelper.updateCacheRule(content);
                            // Only a non-empty rule table is saved and applied, so a successful
                            // response without "urlcache" rules keeps the old rules and the old
                            // timestamp.
                            if (cacheRuleMap != null && !cacheRuleMap.isEmpty()) {
                                ConfigStorage.putLongVal(URLCacheDefault.this.SPNAME, URLCacheDefault.this.getStorageKeyPrefix() + "wv-time", System.currentTimeMillis());
                                // Saved under the same key that readConfigFile reads back.
                                ConfigStorage.putStringVal(URLCacheDefault.this.SPNAME, URLCacheDefault.this.getStorageKeyPrefix() + "wv-data", content);
                                URLCacheDefault.this.mCacheruleMap = cacheRuleMap;
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        SmartLog.e(URLCacheDefault.this.TAG, "config encoding error. " + e.getMessage());
                    } finally {
                        URLCacheDefault.this.isUpdating = false;
                    }
                }
            });
        }
    }

    @Override // com.calverex.stencil.component.webview.cache.URLCacheInterface
    public boolean isNeedupdateCacheRule(boolean manually) {
        // Passes the manual flag, the storage name and this class's key prefix to ConfigUtils,
        // which makes the decision.
        return ConfigUtils.isNeedUpdate(manually, this.SPNAME, getStorageKeyPrefix());
    }

    public String readConfigFile() {
        return ConfigStorage.getStringVal(this.SPNAME, getStorageKeyPrefix() + "wv-data");
    }

    public URLCacheDefault(Context context, String cachefilePath, int cacheSize) {
        // Starts as true and is then replaced by the answer from CommonUtils.isLowendPhone.
        this.isLowendPhone = true;
        this.SPNAME = "URLCacheDefault";
        this.isLowendPhone = CommonUtils.isLowendPhone();
        ThingWebViewSDK.initURLCache(context, cachefilePath, cacheSize);
    }
}
