/*
 * Handles widget "event" and "lifecycle" calls by their type string. It finds the deploy by mini
 * app id and widget path, then calls that deploy's lifecycle or event callbacks, sets flags on the
 * widget, records tracking or routes to open the full mini app. Unknown types and missing deploys
 * or callbacks are ignored without error.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType;

/**
 * Delegate for onInvoke event
 */
public class MiniWidgetInvokeDelegate {
    public static final String TAG = "MiniWidgetInvokeDelegate";
    private static final String LIFE_CYCLE_ON_RESIZE = "widget.onResize";
    private final GodzillaMiniWidget miniWidget;

    public MiniWidgetInvokeDelegate(GodzillaMiniWidget miniWidget) {
        this.miniWidget = miniWidget;
    }

    /**
     * Does nothing when no deploy matches or the deploy has no lifecycle callback.
     */
    private void notifyAllReady(String appId, String widgetPath) {
        GodzillaMiniWidgetDeploy dp = this.miniWidget.getWidgetDeploy(appId, widgetPath);
        if (dp == null) {
            return;
        }
        IGodzillaMiniWidgetLifecycleCallback callback = dp.getLifecycleCallback();
        if (callback == null) {
            return;
        }
        callback.onAllReady();
    }

    /**
     * Notifies every deploy of the widget, not only the one that sent the call. A deploy without a
     * lifecycle callback is neither tracked nor notified.
     */
    private void notifyUnSupport() {
        if (this.miniWidget != null && this.miniWidget.getAllWidgetDeploys() != null && this.miniWidget.getAllWidgetDeploys().size() != 0) {
            for (GodzillaMiniWidgetDeploy dp : this.miniWidget.getAllWidgetDeploys()) {
                if (dp == null || dp.getLifecycleCallback() == null) {
                    continue;
                }

                TrackUtil.eventJSUnsupport(dp.getMiniAppId());
                dp.getLifecycleCallback().onUnSupport();
            }
        }
    }

    private void openMiniApp(String miniAppId, String widgetPath, String params) {
        GodzillaMiniWidgetDeploy dp = this.miniWidget.getWidgetDeploy(miniAppId, widgetPath);
        if (dp == null) {
            return;
        }

        String uri = "miniApp";
        String code = null;
        GodzillaMiniWidgetVersionType type = dp.getVersionType();
        if (type == GodzillaMiniWidgetVersionType.VERSION_DEVELOP || type == GodzillaMiniWidgetVersionType.VERSION_PREVIEW) {
            // 如果是开发版或体验版使用体验码打开小程序
            code = dp.getExperienceCode();
            uri = "addMiniApp";
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://" + miniAppId);
        if (!TextUtils.isEmpty(code)) {
            bundle.putString("miniapp_pre_token", code);
        }
        if (!TextUtils.isEmpty(dp.getDeviceId())) {
            bundle.putString("deviceId", dp.getDeviceId());
        }
        if (dp.getGroupId() != 0) {
            bundle.putLong("groupId", dp.getGroupId());
        }

        GZLWrapper.INSTANCE.route(this.miniWidget.getContext(), uri, bundle);
    }

    /**
     * With no matching deploy nothing happens. Otherwise the lifecycle callback hears onRunning,
     * the deploy is marked loaded and render success is tracked.
     */
    private void setOnLoadStatus(String miniAppId, String widgetPath, String params) {
        GodzillaMiniWidgetDeploy deploy = this.miniWidget.getWidgetDeploy(miniAppId, widgetPath);
        if (deploy != null) {
            IGodzillaMiniWidgetLifecycleCallback lifecycleCallback = deploy.getLifecycleCallback();
            if (lifecycleCallback != null) {
                lifecycleCallback.onRunning();
            }
            // 设置渲染状态
            deploy.setOnLoad(true);
            WidgetStepTrack.miniWidgetRenderSuccess(deploy.getMiniAppInfo(), this.miniWidget.getFrameworkInfo(), widgetPath);
        }
    }

    /**
     * A click goes to the deploy's own event callback when it has one. Otherwise the full mini app
     * is opened.
     */
    public void eventInvoke(String miniAppId, String widgetPath, String type, String params) {
        switch (type) {
            case "widget.onFilterDataChange":
                if (this.miniWidget != null) {
                    this.miniWidget.saveCacheImage();
                }
                break;
            case "widget.onClick":
                GodzillaMiniWidgetDeploy deploy = this.miniWidget.getWidgetDeploy(miniAppId, widgetPath);
                if (deploy != null && deploy.getEventCallback() != null) {
                    deploy.getEventCallback().onWidgetClick(deploy, params);
                } else {
                    openMiniApp(miniAppId, widgetPath, params);
                }
                break;
            default:
                break;
        }
    }

    public void lifeCycleInvoke(String miniAppId, String widgetPath, String type, String params) {
        switch (type) {
            case LIFE_CYCLE_ON_RESIZE:
                try {
                    // params must be JSON with an integer "height". Without it the resize is
                    // skipped; malformed JSON is also logged.
                    JSONObject json = JSON.parseObject(params);
                    Integer height = json == null ? null : json.getInteger("height");
                    if (height != null) {
                        // For example, params {"height":120} resizes the widget to height 120.
                        this.miniWidget.getTruthWidget().resizeHeight(height);
                    }
                } catch (JSONException e) {
                    GZLLog.w(TAG, e.getMessage());
                }
                break;
            case "widget.onUnsupport":
                notifyUnSupport();
                break;
            case "widget.onLoad":
                // The widget-level flag is set even when no deploy matches the app id and path.
                miniWidget.setOneLoad(true);
                setOnLoadStatus(miniAppId, widgetPath, params);
                break;
            case "widget.onAllReady":
                // The all-ready flag and the total render tracking run even when no deploy
                // matches.
                miniWidget.setAllReady(true);
                notifyAllReady(miniAppId, widgetPath);
                WidgetStepTrack.eventWidgetTotalRenderSuccess(miniWidget.getWidgetAppIds());
                break;
            default:
                break;
        }
    }
}
