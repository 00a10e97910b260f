/*
 * Checks and loads mini app widget packages for one widget host, one check per distinct mini app
 * id. downloadWidgets keeps the first deploy for each id and starts an entrance check for each
 * one. Each check result either caches a parsed widget config and copies the app info onto every
 * deploy with that id, or reports an error. Atomic counters shared by all result callbacks spot
 * the last result, which then reports overall success, clears the config cache and hides the
 * placeholder if any check failed.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.check.MiniWidgetMainEntranceCheck;
import com.zenlanex.smart.gzlminiapp.widget.config.MiniWidgetConfigManager;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Download MiniApp widget after check
 */
public class GZLMiniWidgetDownloader {
    private final String TAG = GZLMiniWidgetDownloader.class.getSimpleName();
    private final GodzillaMiniWidget miniWidget;
    private MiniAppInfo debugInfo;
    /**
     * Reused only within one batch of checks, because it is cleared when the last check of a batch
     * finishes.
     */
    private Map<String, MiniWidgetConfig> mapConfigs; // key-->miniAppId

    /**
     * debugInfo is handed to every MiniWidgetMainEntranceCheck this instance creates.
     */
    public GZLMiniWidgetDownloader(GodzillaMiniWidget miniWidget, MiniAppInfo debugInfo) {
        this.miniWidget = miniWidget;
        this.debugInfo = debugInfo;
        this.mapConfigs = new ConcurrentHashMap<>();
    }

    /**
     * download widgets, one per mini app id
     */
    public void downloadWidgets(boolean isPreDownload, IGZLResultCallback<Boolean> widgetCheckCallback) {
        // Keeps the first deploy for each mini app id by scanning the kept list. For example, ids
        // A, B, A give the list [A, B]. TextUtils.equals treats two null ids as equal, so only the
        // first null-id deploy is kept.
        List<GodzillaMiniWidgetDeploy> deploys = miniWidget.getAllWidgetDeploys();
        List<GodzillaMiniWidgetDeploy> deploys1 = new ArrayList<>();
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if (deploy == null) {
                continue;
            }
            String miniAppId = deploy.getMiniAppId();
            boolean isFind = false;
            for (GodzillaMiniWidgetDeploy deploy1 : deploys1) {
                if (deploy1 == null) {
                    continue;
                }

                if (TextUtils.equals(deploy1.getMiniAppId(), miniAppId)) {
                    isFind = true;
                    break;
                }
            }

            if (isFind) {
                continue;
            }

            deploys1.add(deploy);
        }

        downloadWidgetPackages(deploys1, isPreDownload, widgetCheckCallback);
    }

    /**
     * Leaves debugInfo null, so the checks get no debug info.
     */
    public GZLMiniWidgetDownloader(GodzillaMiniWidget miniWidget) {
        this.miniWidget = miniWidget;
        this.mapConfigs = new ConcurrentHashMap<>();
    }

    public void downloadWidgets(IGZLResultCallback<Boolean> widgetCheckCallback) {
        downloadWidgets(false, widgetCheckCallback);
    }
    /**
     * download widget packages by all deploys
     */
    private void downloadWidgetPackages(List<GodzillaMiniWidgetDeploy> deploys, boolean isPreDownload, IGZLResultCallback<Boolean> widgetCheckCallback) {
        // With a null or empty list it returns at once and the callback is never called.
        if (deploys == null || deploys.isEmpty()) {
            return;
        }

        // total counts every entry. The last callback to raise index to total runs the finish
        // block.
        final int total = deploys.size();
        final AtomicInteger index = new AtomicInteger(0);
        final AtomicInteger localResServerSuccessCount = new AtomicInteger(0);
        // Shared across deploys, so the placeholder check in the finish block sees a failure from
        // any check.
        final AtomicBoolean isRet = new AtomicBoolean(false);
        for (GodzillaMiniWidgetDeploy deploy : deploys) {
            if (deploy == null) {
                continue;
            }
            if (!isPreDownload) {
                // Start tracking is skipped for pre-downloads, as is the package-success tracking
                // below.
                WidgetStepTrack.miniWidgetStart(deploy.getMiniAppId(), deploy.getRealPagePath());
            }

            MiniWidgetDelegate delegate = new MiniWidgetDelegate(deploy.getMiniAppId(), deploy.getChannelId(), deploy.getGroupId(), deploy.getRealPagePath());
            delegate.setPreDownload(isPreDownload);
            BaseEntranceCheck.CheckBuilder checkBuilder = BaseEntranceCheck.CheckBuilder.newBuilder(delegate);
            checkBuilder.experienceCode = deploy.getExperienceCode();
            checkBuilder.setExtraId(deploy.getDeviceId());
            checkBuilder.specificMiniAppVersion = deploy.getMiniAppVersion();
            MiniWidgetMainEntranceCheck entranceCheck = new MiniWidgetMainEntranceCheck(debugInfo);
            // Each check reports back through this lambda, and the lambda runs exactly once per
            // deploy before the finish block can fire.
            entranceCheck.onCheck(checkBuilder, (result) -> {
                boolean setAllSuccess = true;
                if (result != null && result.isSuccess) {
                    GZLLog.i("launch step", "---- widget check success ----");
                    // Counted before the finish test below, so a success that arrives last is
                    // still included.
                    localResServerSuccessCount.incrementAndGet();
                    // Copies the info to every deploy with this app id, including deploys dropped
                    // as duplicates, before the deploy is marked as downloaded.
                    setMiniAppInfo(delegate.getMiniAppInfo(), delegate.getLangData());
                    miniWidget.addDownloadWidgetDeploy(deploy);
                    miniWidget.setFrameworkInfo(delegate.getFrameworkInfo());

                    if (!isPreDownload) {
                        WidgetStepTrack.miniWidgetPackageSuccess(delegate.getMiniAppInfo());
                    }
                } else {
                    isRet.set(true);
                    String preErrorMsg = null;
                    if (result != null) {
                        preErrorMsg = "ErrorCode: " + result.errorCode + ", ErrorMsg: " + result.errorMessage;
                    }

                    if (GZLMiniAppUtil.isAppDebug()) {
                        Toast.makeText(miniWidget.getContext(), "open widget fail: " + preErrorMsg, Toast.LENGTH_LONG).show();
                    }
                    GZLLog.e("launch step", "widget check fail: " + preErrorMsg);
                    // A failure is reported against this deploy as a terminating error. The batch
                    // goes on, and the other checks still count toward total.
                    miniWidget.callbackError(deploy, GodzillaMiniWidgetError.WidgetErrorType.ERROR_TERMINATE, preErrorMsg, null);
                    WidgetStepTrack.eventWidgetTotalResourceFailed(miniWidget.getWidgetAppIds(), preErrorMsg);
                }

                if (index.incrementAndGet() == total) {
                    GZLLog.i("launch step", "---- widget check finish callback obj: ".concat("" + widgetCheckCallback));
                    if (widgetCheckCallback != null) {
                        // Reports true only when every check succeeded. For example, with total 2
                        // and one failure, the count is 1, which is not 2, so it reports false.
                        widgetCheckCallback.callback(localResServerSuccessCount.get() != total ? false : setAllSuccess);
                    }
                    // Moves index off total, so later increments cannot match total again.
                    index.set(-1);
                    mapConfigs.clear();
                    if (isRet.get()) {
                        miniWidget.hidePlaceholder();
                    }
                }
                GZLLog.i("launch step", "---- widget check callback index: ".concat("" + index.get()));
            });
        }
    }

    /**
     * Takes the config from the per-batch cache, or else parses it from info. A null parse result
     * is not cached but is still set on the deploys. Each deploy with the same app id gets the
     * info, config and language data, is marked check-ok and is stored back on the widget.
     */
    private void setMiniAppInfo(MiniAppInfo info, JSONObject langData) {
        if (info == null) {
            return;
        }
        String appId = info.getMiniProgramId();
        MiniWidgetConfig config = this.mapConfigs.get(appId);
        if (config == null) {
            // 如果内存中没有缓存配置，则创建新的配置
            config = MiniWidgetConfigManager.parseWidgetConfigJson(info);
        }
        // 将创建的配置缓存到全局
        if (config != null) {
            this.mapConfigs.put(appId, config);
        }

        List<GodzillaMiniWidgetDeploy> allDeploys = this.miniWidget.getAllWidgetDeploys();
        for (GodzillaMiniWidgetDeploy deploy : allDeploys) {
            if (deploy == null || (!TextUtils.equals(deploy.getMiniAppId(), appId))) {
                continue;
            }

            deploy.setMiniAppInfo(info, config);
            deploy.setLangData(langData);
            deploy.setCheckOk(true);
            this.miniWidget.putWidgetDeploy(deploy);
        }
    }
}
