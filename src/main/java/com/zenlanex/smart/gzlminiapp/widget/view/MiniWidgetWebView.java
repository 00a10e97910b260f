/*
 * Hosts a mini widget in a WebView. Construction exposes a JS bridge as "widgetView", installs a
 * client that routes requests through a resource delegate, and subscribes to a render event bus so
 * that each deploy delivered there gets its widget event callbacks registered on the bridge. In
 * IDE debug mode, keyed by the first deploy's mini app id, it also exposes "nativeJSBridge", which
 * relays DOM changes between the IDE event bus and the page, and it can inject an asset DOM script
 * once. destroy() undoes this setup: it notifies each deploy's lifecycle callback, unregisters
 * callbacks and removes the bus observer. Activity results, permission results and outbound events
 * are forwarded to the bridge.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugNativeDomChangeModel;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugSetPageModel;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLBaseWebView;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;

/**
 * 小组件对应的WebView
 */
@SuppressLint("ViewConstructor")
public class MiniWidgetWebView extends GZLBaseWebView implements IMiniWidgetJsBridge, Observer<GodzillaMiniWidgetDeploy>, IWidgetActivityEventLifeCycle {
    /**
     * Bridge object that page scripts see as "widgetView"; it also receives forwarded activity
     * results, permission results and outbound messages.
     */
    private MiniWidgetJsBridge widgetBridge;
    private GodzillaMiniWidget miniWidget;
    /**
     * Set only after the DOM script evaluates without an exception, so preloadDOMJS injects it at
     * most once per view.
     */
    private boolean isLoadedDomJS = false;

    public MiniWidgetWebView(Context context, GodzillaMiniWidget miniWidget) {
        super(context);
        init(miniWidget);
    }

    public MiniWidgetWebView(Context context, AttributeSet attrs, GodzillaMiniWidget miniWidget) {
        super(context, attrs);
        init(miniWidget);
    }

    private void init(GodzillaMiniWidget miniWidget) {
        this.miniWidget = miniWidget;
        // The app id comes from the first deploy, or is an empty string when there are none; this
        // id decides debug mode and is passed to the client.
        String appId = ListUtils.isNotEmpty(miniWidget.getAllWidgetDeploys()) ? miniWidget.getAllWidgetDeploys().get(0).getMiniAppId() : "";
        widgetBridge = new MiniWidgetJsBridge(miniWidget, this);
        // Interfaces added with addJavascriptInterface become visible to page scripts from the
        // next page load.
        addJavascriptInterface(widgetBridge, "widgetView");
        setWebViewClient(new MiniWidgetWebViewClient(miniWidget, appId));
        registerEventCallback();
        if (GZLDebugUtil.INSTANCE.isIDEDebug(appId)) {
            DomChangeObject domChangeObject = new DomChangeObject();
            addJavascriptInterface(domChangeObject, "nativeJSBridge");
            Context context = getContext();
            // The IDE DOM observer is bound to the context's lifecycle, so it attaches only when
            // the view was created with a LifecycleOwner context; otherwise IDE DOM changes are
            // not forwarded to the page.
            if (context instanceof LifecycleOwner) {
                ThingLiveBus.of(IDEDebugDomChangeEvent.class).onEvent().observe(((LifecycleOwner) context), it ->
                        domChangeObject.onIDEDomChange(it.getContent()));
            }
            setWebChromeClient(new MiniWidgetChromeClient());
        }
    }

    private void registerEventCallback() {
        // observeForever is not tied to any lifecycle, so the observer stays until destroy()
        // removes it, and until then the bus keeps a reference to this view.
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().observeForever(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after super.destroy(). For every deploy, a non-null deploy's lifecycle callback
        // gets onDestroy if present, and then the bridge removes the event callbacks for that
        // deploy.
        for (GodzillaMiniWidgetDeploy deploy : miniWidget.getAllWidgetDeploys()) {
            if (deploy != null) {
                IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
                if (lifecycleCallback != null) {
                    lifecycleCallback.onDestroy();
                }
            }
            widgetBridge.unregisterAllWidgetEventCallback(deploy);
        }
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().removeObserver(this);
    }

    /**
     * 返回当前 WebView 的 UA
     */
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void onChanged(GodzillaMiniWidgetDeploy widgetDeploy) {
        // Called for each deploy the render bus delivers; the bridge registers that deploy's
        // widget event callbacks with itself as the handler.
        widgetBridge.registerAllWidgetEventCallback(widgetDeploy, widgetBridge);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results that arrive while no bridge is set are dropped.
        if (widgetBridge == null) return;
        widgetBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (widgetBridge == null) return;
        widgetBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * In IDE debug mode only, and only before the DOM script has loaded, this schedules on the
     * main thread, 500 ms later, a one-time injection of miniapp_ide_dom.js and then sends the IDE
     * set-page event.
     */
    public void preloadDOMJS() {
        String appId = ListUtils.isNotEmpty(miniWidget.getAllWidgetDeploys()) ? miniWidget.getAllWidgetDeploys().get(0).getMiniAppId() : "";
        if (GZLDebugUtil.INSTANCE.isIDEDebug(appId) && !isLoadedDomJS) {
            ThreadPoolManager.runOnMainThreadDelayed(() -> {
                // Re-checked because several calls made within the 500 ms window each schedule a
                // task; the first task that succeeds sets the flag, and later tasks return here.
                if (isLoadedDomJS) {
                    return;
                }
                String fileName = "miniapp_ide_dom.js";
                String domJS = GZLFileUtils.readStringByAssetsln(GZLMiniAppUtil.getApplication(), fileName);
                try {
                    evaluateJavascript(domJS, null);
                    ThingLiveBus.of(IDEDebugSetPageEvent.class).onEvent().send(new IDEDebugSetPageModel());
                    // Set after the send, so if evaluation throws, the flag stays false and a
                    // later call can try again.
                    isLoadedDomJS = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 500);
        }
    }

    /**
     * 重新注入小组件常量 JS，并传入窗口宽高
     */
    public void reloadConstant(int[] flutterPreviewWindowSize) {
        // The array must hold at least two entries, width at index 0 and height at index 1; a
        // shorter array throws.
        int w = flutterPreviewWindowSize[0];
        int h = flutterPreviewWindowSize[1];
        Context context = miniWidget.getContext();

        GZLConstantEnv mConstantEnv = GZLConstantEnv.getInstance();
        // The shared environment is initialized again from the widget's context before the
        // constant script is built.
        mConstantEnv.initEnv(context);

        String gzlConstant = GZLFileUtils.readStringByAssetsln(context, "mini_widget/gzlWidgetConstant.js");
        // When the asset is missing or empty, nothing is injected.
        if (!TextUtils.isEmpty(gzlConstant)) {
            DeviceInfo deviceInfo;
            // The display mode picks the DeviceInfo constructor: mode 3 uses (context, false,
            // true), mode 2 uses (context, true), and any other value uses the plain constructor.
            switch (miniWidget.getWidgetDisplayMode()) {
                case 3:
                    deviceInfo = new DeviceInfo(miniWidget.getContext(), false, true);
                    break;
                case 2:
                    deviceInfo = new DeviceInfo(miniWidget.getContext(), true);
                    break;
                default:
                    deviceInfo = new DeviceInfo(miniWidget.getContext());
                    break;
            }
            // The device info and the given width and height are substituted into the script text
            // before it is evaluated.
            evaluateJavascript(
                    GZLJSCache.replaceJsEnvInfo(gzlConstant, deviceInfo, true, w, h),
                    null);
        }
    }

    @Override
    public void sendEventToWebView(String event, String moduleName, String methodName, String callbackID, String args) {
        widgetBridge.sendEventToWebView(event, moduleName, methodName, callbackID, args);
    }

    @Override
    public void sendToWebView(String method, String json, @Nullable JSONObject callbackInfo) {
        widgetBridge.sendToWebView(method, json, callbackInfo);
    }

    /**
     * Debug-only link between the IDE and the page: IDE DOM changes go into the page through
     * onIDEDomChange, and page DOM changes come out through onNativeDomChange.
     */
    public class DomChangeObject {
        public void onIDEDomChange(String domJSON) {
            GZLLog.i("DomChangeObject", "onIDEDomChange");
            StringBuffer sb = new StringBuffer();
            // Builds a call such as javascript:onIDEDomChange({...}); with domJSON inserted
            // verbatim as the argument, so domJSON must be a valid JS expression.
            sb.append("javascript:").append("onIDEDomChange").append("(");
            sb.append(domJSON).append(");");
            // WebView methods must be called on the main thread, so evaluation is posted there;
            // any failure is only printed.
            ThreadPoolManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        evaluateJavascript(sb.toString(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void onNativeDomChange(String domJSON) {
            GZLLog.i("DomChangeObject", "onNativeDomChange");
            ThingLiveBus.of(IDEDebugNativeDomChangeEvent.class).onEvent().
                    send(new IDEDebugNativeDomChangeModel(domJSON));
        }
    }
}
