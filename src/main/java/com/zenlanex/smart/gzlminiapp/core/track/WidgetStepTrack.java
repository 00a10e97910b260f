/*
 * Reports the stages of loading widgets as tracking events and times the gaps between them with
 * TimeConstUtil. The eventWidgetTotal methods name one load of several apps by a widget id hashed
 * from the joined app ids. Launch starts the resource and launch timers; resource success ends the
 * resource timer and starts the render timer; render success ends the render and launch timers.
 * Timer keys are a TimeConst name plus that id, so calls for one app id list must come in this
 * order, or the ends report -1. The other methods pass per-app steps to TrackUtil and time one
 * widget's load and package download.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小组件打开流程上报
 */
public class WidgetStepTrack {

    /**
     * 整体耗时开始点
     *
     * @param appIds 本次加载的appIds
     */
    public static void eventWidgetTotalLaunch(List<String> appIds) {
        Map<String, Object> properties = new HashMap<>();
        String widgetId = getWidgetId(appIds);
        properties.put("appIds", appIds);
        properties.put("widgetId", widgetId);

        // The timers start after the event is sent and are keyed by widget id, so loads of
        // different app sets keep separate timers.
        widgetTotalEvent("cd853801e5a9ad279242f9987a9eb27f", properties);
        TimeConstUtil.startTimeCost(TimeConstUtil.TimeConst.miniwidget_resource_cost_time + widgetId);
        TimeConstUtil.startTimeCost(TimeConstUtil.TimeConst.miniwidget_launch_cost_time + widgetId);
    }

    /**
     * 整体拉取小程序资源 成功
     *
     * @param appIds 本次加载的appIds
     */
    public static void eventWidgetTotalResourceSuccess(List<String> appIds) {
        Map<String, Object> properties = new HashMap<>();
        String widgetId = getWidgetId(appIds);
        properties.put("appIds", appIds);
        properties.put("widgetId", widgetId);

        // Gives -1 if eventWidgetTotalLaunch was not called first for the same app id list.
        long resourceWidgetCostTime = TimeConstUtil.endTimeCost(TimeConstUtil.TimeConst.miniwidget_resource_cost_time + widgetId);
        properties.put("resourcesTime", resourceWidgetCostTime);

        widgetTotalEvent("df762a9adac422221efbe46cf562e245", properties);

        // 重新计算整体渲染 耗时
        TimeConstUtil.startTimeCost(TimeConstUtil.TimeConst.miniwidget_render_cost_time + widgetId);
    }

    /**
     * 拉取小程序资源 失败
     *
     * @param appIds 本次加载的appIds
     * @param msg    失败信息
     */
    public static void eventWidgetTotalResourceFailed(List<String> appIds, String msg) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("appIds", appIds);
        // A failure ends neither the resource nor the launch timer; their entries stay until a
        // later launch overwrites them.
        properties.put("widgetId", getWidgetId(appIds));
        properties.put("errMsg", msg);
        widgetTotalEvent("57c9513faaf3fb0f3de09d4d0ead0fc7", properties);
    }

    /**
     * 渲染小组件总耗时 成功
     *
     * @param appIds 本次加载的appIds
     */
    public static void eventWidgetTotalRenderSuccess(List<String> appIds) {
        Map<String, Object> properties = new HashMap<>();
        String widgetId = getWidgetId(appIds);
        properties.put("appIds", appIds);
        properties.put("widgetId", widgetId);

        // 渲染rn总耗时
        long readyToRenderCostTime = TimeConstUtil.endTimeCost(TimeConstUtil.TimeConst.miniwidget_render_cost_time + widgetId);
        properties.put("renderTime", readyToRenderCostTime);

        // 小程序启动耗时
        long startMinUseTime = TimeConstUtil.endTimeCost(TimeConstUtil.TimeConst.miniwidget_launch_cost_time + widgetId);
        // launchTime spans from eventWidgetTotalLaunch to here, covering both resource fetching
        // and rendering.
        properties.put("launchTime", startMinUseTime);

        widgetTotalEvent("741957b242f6c1edec99984e8a5ce208", properties);
    }

    public static void timeEndMiniWidgetZipDownload(MiniAppInfo miniProgram) {
        long downloadTime = TimeConstUtil.endTimeCost(TimeConstUtil.TimeConst.miniwidget_download_package_cost_time);
        // Only durations above 0 and under 180000 ms (three minutes) are reported; -1 from a
        // missing start and longer times are dropped.
        if (downloadTime > 0 && downloadTime < 180000) {
            TrackUtil.eventWidgetDownloadTimeCost(miniProgram, downloadTime);
        }
    }

    /**
     * Sends the event, then starts a per-widget load timer keyed by app id and path, which
     * miniWidgetRenderSuccess ends.
     */
    public static void miniWidgetPrepareSuccess(MiniAppInfo miniProgram, MiniAppFrameworkInfo newFrameworkInfo, String path) {
        TrackUtil.eventWidgetPrepareSuccess(miniProgram, newFrameworkInfo, path);
        if (miniProgram != null) {
            timeStartMiniWidgetLoad(miniProgram.getMiniProgramId(), path);
        }
    }

    /**
     * Ends the timer that miniWidgetPrepareSuccess started for the same app id and path; a null
     * miniProgram skips the timing.
     */
    public static void miniWidgetRenderSuccess(MiniAppInfo miniProgram, MiniAppFrameworkInfo newFrameworkInfo, String path) {
        TrackUtil.eventWidgetRenderSuccess(miniProgram, path);
        if (miniProgram != null) {
            timeEndMiniWidgetLoad(miniProgram, newFrameworkInfo, miniProgram.getMiniProgramId(), path);
        }
    }

    public static void miniWidgetStart(String appId, String path) {
        TrackUtil.eventWidgetStartLoad(appId, path);
    }

    public static void miniWidgetFrameworkSuccess(String appId, String path) {
        TrackUtil.eventWidgetFrameworkSuccess(appId, path);
    }

    public static void miniWidgetPackageSuccess(MiniAppInfo miniProgram) {
        TrackUtil.eventWidgetPackageSuccess(miniProgram);
    }

    public static void miniWidgetLangSuccess(MiniAppInfo miniProgram) {
        TrackUtil.eventWidgetLanguageSuccess(miniProgram);
    }

    public static void eventWidgetFrameworkFailed(String appid, String path) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("pagePath", path);
        // Failure events carry only the page path; the app id is passed to eventWidgetFront
        // separately.
        TrackUtil.eventWidgetFront("725f11706e6e1f1f0d4db1f0a0712508", appid, properties);
    }

    public static void eventWidgetPackageFailed(String appid, String path) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("pagePath", path);
        TrackUtil.eventWidgetFront("06e757819d2a024a06a80fed692a8d57", appid, properties);
    }

    public static void eventWidgetI18nFailed(String appid, String path) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("pagePath", path);
        TrackUtil.eventWidgetFront("208036421609c789c3b65c9c5de0abde", appid, properties);
    }

    private static void timeEndMiniWidgetLoad(MiniAppInfo miniProgram, MiniAppFrameworkInfo newFrameworkInfo, String appid, String path) {
        // The key joins flag, app id and path with no separator, for example
        // "miniwidget_start_load_total_cost_time" + "a1" + "pages/index" gives
        // "miniwidget_start_load_total_cost_timea1pages/index".
        long appMiniWedgetLoadCost = TimeConstUtil.endTimeCost(TimeConstUtil.TimeConst.miniwidget_start_load_total_cost_time + appid + path);
        GZLLog.i("", "----widget render time: " + appMiniWedgetLoadCost);
        // Uses the same three-minute window as the package download time.
        if (appMiniWedgetLoadCost > 0 && appMiniWedgetLoadCost < 180 * 1000) {
            TrackUtil.eventWidgetRenderTimeCost(miniProgram, newFrameworkInfo, path, appMiniWedgetLoadCost);
        }
    }

    private static void timeStartMiniWidgetLoad(String appid, String path) {
        TimeConstUtil.startTimeCost(TimeConstUtil.TimeConst.miniwidget_start_load_total_cost_time + appid + path);
    }

    public static void timeStartMiniWidgetZipDownload() {
        TimeConstUtil.startTimeCost(TimeConstUtil.TimeConst.miniwidget_download_package_cost_time);
    }

    /**
     * Copies the properties so the caller's map is left unchanged, adds the current network type
     * and the jssdk version ("" when there is no framework info), then hands the map to
     * GZLWrapper.INSTANCE.event.
     */
    private static void widgetTotalEvent(String eventCode, Map<String, Object> properties) {
        // 网络信号等环境
        Map<String, Object> dataMaps = new HashMap<>(properties);

        dataMaps.put("networkType", NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
                .getNetworkTypeValue());

        MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();

        dataMaps.put("jssdkVersion", frameworkInfo == null ? "" : frameworkInfo.getJssdkVersion());

        GZLWrapper.INSTANCE.event(eventCode, dataMaps);
    }


    /**
     * A null or empty list gives "", so such calls share the bare TimeConst keys. Otherwise the
     * ids are joined in list order with no separator and hashed with MD5Utils.md5, so order
     * matters and ["ab","c"] gives the same id as ["a","bc"].
     */
    private static String getWidgetId(List<String> appIds) {
        if (appIds == null || appIds.size() == 0) {
            return "";
        }
        StringBuilder appIdsStr = new StringBuilder();
        for (String appId : appIds) {
            appIdsStr.append(appId);
        }
        return MD5Utils.md5(appIdsStr.toString());
    }
}
