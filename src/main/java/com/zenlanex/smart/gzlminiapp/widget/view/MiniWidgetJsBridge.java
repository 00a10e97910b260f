/*
 * Connects a widget WebView to native code. Script calls the @JavascriptInterface methods to run
 * APIs synchronously or asynchronously, to report script errors and to send widget lifecycle and
 * event calls. Native code answers by running scripts on window.widgetBridge. Each call finds its
 * deploy by mini app id and widget path, and that deploy's API channel does the work. Activity
 * results and permission results are fanned out to the API channels of all deploys.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桥接文件，用于处理js与native的通信，eventchannel,ui回调，异常回调等等。
 */
public class MiniWidgetJsBridge implements IMiniWidgetJsBridge, IWidgetActivityEventLifeCycle {
    private final String TAG = MiniWidgetJsBridge.class.getSimpleName();
    private final MiniWidgetWebView widgetView;
    private final GodzillaMiniWidget miniWidget;
    private final MiniWidgetInvokeDelegate widgetInvokeDelegate;

    public MiniWidgetJsBridge(GodzillaMiniWidget miniWidget, MiniWidgetWebView widgetView) {
        this.miniWidget = miniWidget;
        this.widgetView = widgetView;
        widgetInvokeDelegate = new MiniWidgetInvokeDelegate(miniWidget);
    }

    /**
     * Runs window.widgetBridge.<cmd> with an object holding appId, widgetPath, callbackId and
     * args. The script runs on the main thread, as WebView requires. When the view is null or
     * destroyed the reply is dropped, and the script never gets its callback.
     */
    private void callback(String miniAppId, String widgetPath, String cmd, String result, int index) {
        if (this.widgetView == null || this.widgetView.isDestroyed()) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("appId", miniAppId);
        obj.put("widgetPath", widgetPath);
        obj.put("callbackId", index);
        obj.put("args", result);
        StringBuilder builder = new StringBuilder().append("javascript:window.widgetBridge.")
                .append(cmd).append("(").append(obj.toJSONString()).append(")");

        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                widgetView.evaluateJavascript(builder.toString(), null);
            }
        });
    }

    /**
     * Packs the script error location into a map and reports it to the widget as an ERROR_JS
     * error.
     */
    private void callbackError(String miniAppId, String widgetPath, String message, String source, long lineNo, long colNo, String errorObj) {
        Map<String, Object> data = new HashMap<>();
        data.put("source", source);
        data.put("lineNo", lineNo);
        data.put("colNo", colNo);
        data.put("error", errorObj);

        this.miniWidget.callbackError(miniAppId, widgetPath, GodzillaMiniWidgetError.WidgetErrorType.ERROR_JS, message, data);
    }

    private void callbackFail(String miniAppId, String widgetPath, String result, int index) {
        this.callback(miniAppId, widgetPath, "applyFailCallback", result, index);
    }

    private void callbackSuccess(String miniAppId, String widgetPath, String result, int index) {
        this.callback(miniAppId, widgetPath, "applySuccessCallback", result, index);
    }

    /**
     * The reply reaches script later through applySuccessCallback or applyFailCallback, carrying
     * the same callbackId. When no deploy matches, it fails at once with an INTERNAL_ERROR result.
     */
    @JavascriptInterface
    public void callNativeAsync(String miniAppId, String widgetPath, String channelId, String func, String args, int callbackId) {
        GodzillaMiniWidgetDeploy deploy = miniWidget.getWidgetDeploy(miniAppId, widgetPath);
        if (deploy == null) {
            callbackFail(miniAppId, widgetPath, JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "GodzillaMiniWidgetDeploy is null.")), callbackId);
            return;
        }
        deploy.getApiChannel().universalApi(miniAppId, channelId, func, args, "0", new IApiResultCallback<String>() {
            @Override
            public void onFail(String result, String who) {
                callbackFail(miniAppId, widgetPath, result, callbackId);
            }

            @Override
            public void onSuccess(String result, String who) {
                callbackSuccess(miniAppId, widgetPath, result, callbackId);
            }
        });
    }

    /**
     * Returns the API result string straight to the calling script. When no deploy matches, it
     * returns an INTERNAL_ERROR result instead.
     */
    @JavascriptInterface
    public String callNativeSync(String miniAppId, String widgetPath, String channelId, String func, String args) {
        GodzillaMiniWidgetDeploy deploy = miniWidget.getWidgetDeploy(miniAppId, widgetPath);
        if (deploy != null) {
            return deploy.getApiChannel().universalApiSync(miniAppId, channelId, func, args);
        }
        return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "GodzillaMiniWidgetDeploy is null."));
    }

    /**
     * Every deploy's API channel gets the result, whichever one started the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (miniWidget != null) {
            List<GodzillaMiniWidgetDeploy> deploys = miniWidget.getAllWidgetDeploys();
            for (GodzillaMiniWidgetDeploy deploy : deploys) {
                deploy.getApiChannel().onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Logs the error, tracks it against the app info and reports it to the widget. It always
     * returns false.
     */
    @JavascriptInterface
    public boolean onError(String miniAppId, String widgetPath, String message, String source, long lineNo, long colNo, String errorObj) {
        GZLLog.e(TAG, "ERROR-> message" + message + "\nsource: " + source + "\nlineNo: " + lineNo + "\ncolNo: "
                + colNo + "\nerrorObj: " + errorObj);

        TrackUtil.eventWidgetJsError(miniWidget.getMiniAppInfo(miniAppId), message, source, lineNo, colNo, errorObj);
        callbackError(miniAppId, widgetPath,message, source, lineNo, colNo, errorObj);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (miniWidget != null) {
            List<GodzillaMiniWidgetDeploy> deploys = miniWidget.getAllWidgetDeploys();
            for (GodzillaMiniWidgetDeploy deploy : deploys) {
                deploy.getApiChannel().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Registers the given bridge as this deploy's event channel, so the channel can push events
     * into the WebView.
     */
    public void registerAllWidgetEventCallback(GodzillaMiniWidgetDeploy deploy, IMiniWidgetJsBridge bridge) {
        if (deploy == null) {
            return;
        }
        deploy.getApiChannel().registerEventChannel(bridge);
    }

    /**
     * Runs applyEventCallback through loadUrl on the calling thread, unlike callback, which posts
     * to the main thread. It is skipped when the view is null or destroyed.
     */
    @Override
    public void sendEventToWebView(String miniAppId, String widgetPath, String eventName, String args, String taskId) {
        if (this.widgetView == null || this.widgetView.isDestroyed()) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("eventName", eventName);
        data.put("args", args);
        data.put("taskId", taskId);
        data.put("appId", miniAppId);
        data.put("widgetPath", widgetPath);
        String result = data.toJSONString();
        this.widgetView.loadUrl("javascript:window.widgetBridge.applyEventCallback(" + result + ")");
    }

    @Override
    public void sendToWebView(String miniAppId, String widgetPath, @Nullable JSONObject message) {
        if (this.widgetView == null || this.widgetView.isDestroyed()) {
            return;
        }
        StringBuilder builder = new StringBuilder().append("javascript:window.widgetBridge.eventChannel")
                .append("(").append("'").append(miniAppId).append("'").append(",")
                .append("'").append(widgetPath).append("'").append(",")
                .append(message != null ? message.toJSONString() : "{}")
                .append(")");
        this.widgetView.loadUrl(builder.toString());
    }

    public void unregisterAllWidgetEventCallback(GodzillaMiniWidgetDeploy deploy) {
        if (deploy == null) {
            return;
        }
        deploy.getApiChannel().unregisterEventChannel();
    }

    /**
     * Script calls arrive off the main thread, so the work is posted there. Only the "lifecycle"
     * and "event" categories are handled, and any other category is ignored.
     */
    @JavascriptInterface
    public void widgetInvoke(String miniAppId, String widgetPath, String cat, String type, String params) {
        GZLLog.i(TAG, "--widgetInvoke--miniAppId: " + miniAppId + ", widgetPath: " + widgetPath + ", name: " + cat + ", type: " + type + ", params: " + params);
        ThreadPoolManager.runOnMainThread(() -> {
            switch (cat) {
                case "lifecycle":
                    widgetInvokeDelegate.lifeCycleInvoke(miniAppId, widgetPath, type, params);
                    break;
                case "event":
                    widgetInvokeDelegate.eventInvoke(miniAppId, widgetPath, type, params);
                    break;
                default:
                    break;
            }
        });
    }
}
