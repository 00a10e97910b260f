/*
 * Prepares two things side by side before a mini app or widget launches: current language (i18n)
 * data and a usable local package. When both are ready it starts the mini app, or reports success
 * for a widget or a pre-download. A shared AtomicInteger starts at 2, and each preparation counts
 * it down when it finishes, either at once or later through its callback. When the counter reaches
 * 0, runMiniAppOrWidget runs. The first failure seen while the counter is positive goes to the
 * caller and sets the counter to -1, so later results neither report again nor start the launch.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLinkUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelI18nAndPackageCheck extends BaseEntranceCheck {
    /**
     * Counts the preparations still pending: 2 at the start, 0 when the launch should proceed, and
     * -1 once a failure has been reported.
     */
    private final AtomicInteger atomicInteger;
    /**
     * Looks up package status, downloads packages and runs the mini app; each check instance has
     * its own.
     */
    private final GZLMiniAppPackage gzlMiniAppPackage;
    /**
     * Holds the last non-empty panel language response. saveLangFile receives it even when the
     * current response failed or was empty, in which case it keeps its earlier value, or null on
     * the first request.
     */
    private String panelLangData = null;
    /**
     * Used as the preview info for a widget download in the non-preview path; stays null with the
     * no-argument constructor.
     */
    private MiniAppInfo debugInfo;

    public ParallelI18nAndPackageCheck(MiniAppInfo debugInfo) {
        this.debugInfo = debugInfo;
        this.atomicInteger = new AtomicInteger(2);
        this.gzlMiniAppPackage = new GZLMiniAppPackage();
    }

    /**
     * Leaves debugInfo null, so widget downloads in the normal path get no preview info.
     */
    public ParallelI18nAndPackageCheck() {
        this.atomicInteger = new AtomicInteger(2);
        this.gzlMiniAppPackage = new GZLMiniAppPackage();
    }

    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Joins both preparations. Either async branch, and the sync failure from
        // checkMiniWidgetPackages, reports here, and only this callback decides whether to fail or
        // to proceed.
        IGZLResultCallback<GZLCheckResult> resultCallback = new IGZLResultCallback<GZLCheckResult>() {
            @Override
            public void callback(@Nullable GZLCheckResult result) {
                // A null result counts as a failure, the same as an explicit unsuccessful one.
                if (result == null || !result.isSuccess) {
                    GZLLog.e("launch step","----atomicInteger in error val: "  + atomicInteger.get());
                    // 只给一次回调，避免重复错误回调
                    if (atomicInteger.get() > 0){
                        if (callback != null) {
                            callback.callback(result);
                        }
                        // Uses -1 rather than 0 so a later success's decrementAndGet yields -2 and
                        // can never hit 0 and start the launch after a failure.
                        atomicInteger.set(-1);
                    }
                } else {
                    // Only the preparation that brings the counter from 1 to 0 starts the launch.
                    // For example, if i18n already finished synchronously (2→1), the package
                    // callback's decrement (1→0) runs it.
                    if (atomicInteger.decrementAndGet() == 0) {
                        runMiniAppOrWidget(builder, callback);
                    }
                }
            }
        };

        TrackUtil.eventStartPrepareI18n(builder.miniApp);
        // getI18nUpdateStatus returns 0 (nothing to fetch), 1 (panel update), 2 (non-panel update)
        // or 4 (non-panel preview/develop). It also stores productId, timestamp and langFilePath
        // on the builder for later steps.
        int i18nUpdateStatus = getI18nUpdateStatus(builder);
        boolean isIgnoreAiPtCache = builder.miniApp != null && builder.miniApp.isIgnoreAiPtChannelCache();
        // A mini app that ignores the channel cache and has a channel ID always gets a non-panel
        // refresh (status 2), even if it was detected as a panel.
        if (isIgnoreAiPtCache && !TextUtils.isEmpty(builder.miniApp.getChannelId())) {
            i18nUpdateStatus = 2;
        }
        CheckAction i18nCheckAction;
        // Language data is already current, so this preparation finishes synchronously and counts
        // down here instead of through resultCallback.
        if (i18nUpdateStatus == 0) {
            atomicInteger.decrementAndGet();
            i18nCheckAction = CheckAction.SUCCESS;
            TrackUtil.eventPrepareI18nSuccess(builder.miniApp);
            // Start-step tracking is skipped for pre-downloads. The widget event is sent only when
            // there is no non-pre-download mini app.
            if (builder.miniApp != null && !builder.miniApp.isPreDownload()) {
                StartStepTrack.INSTANCE.miniAppI18NReady(builder.miniApp);
            } else {
                if (builder.miniWidget != null && !builder.miniWidget.isPreDownload()) {
                    WidgetStepTrack.miniWidgetLangSuccess(builder.miniWidget.getMiniAppInfo());
                }
            }
        } else {
            // The update finishes later; the wrapper records success or error tracking before
            // passing the result to the shared join.
            updateI18n(i18nUpdateStatus, builder, new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(@Nullable GZLCheckResult result) {
                    if (result == null || !result.isSuccess) {
                        String msg = result == null ? "updateI18n.callback result == null" : result.errorMessage + "("+result.errorCode+")";
                        TrackUtil.eventPrepareI18nError(builder.miniApp, msg);
                    } else {
                        TrackUtil.eventPrepareI18nSuccess(builder.miniApp);
                    }
                    resultCallback.callback(result);
                }
            });
            i18nCheckAction = CheckAction.WAITING;
        }
        CheckAction preparePkgCheckAction;
        // No mini app means the widget path.
        if (builder.miniApp == null) {
            if (checkMiniWidgetPackages(builder, new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(@Nullable GZLCheckResult result) {
                    resultCallback.callback(result);
                    // The failure event is sent only for a non-null unsuccessful result. A null
                    // result still reaches resultCallback and is treated as a failure there.
                    if (result != null && !result.isSuccess) {
                        eventWidgetPackageFailed(builder);
                    }
                }
            })) {
                preparePkgCheckAction = CheckAction.WAITING;
            } else {
                // The package is already usable with nothing pending. If i18n also finished
                // synchronously, the counter is now 0 and no callback will come, so the launch
                // must be started directly here.
                atomicInteger.decrementAndGet();
                preparePkgCheckAction = CheckAction.SUCCESS;
                // i18n 更新不用回调，直接执行后续步骤
                if (i18nCheckAction != CheckAction.WAITING) {
                    runMiniAppOrWidget(builder, callback);
                }
            }
        } else {
            // 准备小程序包
            TrackUtil.eventStartPreparePkg(builder.miniApp);
            if (checkMiniAppPackages(builder, new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(@Nullable GZLCheckResult result) {
                    if (result == null || !result.isSuccess) {
                        String msg = result == null ? "checkMiniAppPackages.callback result == null" : result.errorMessage + "("+result.errorCode+")";
                        TrackUtil.eventPreparePkgIError(builder.miniApp, msg);
                    } else {
                        TrackUtil.eventPreparePkgISuccess(builder.miniApp);
                    }
                    resultCallback.callback(result);
                }
            })) {
                preparePkgCheckAction = CheckAction.WAITING;
            } else {
                atomicInteger.decrementAndGet();
                preparePkgCheckAction = CheckAction.SUCCESS;
                // i18n 更新不用回调，直接执行后续步骤
                if (i18nCheckAction != CheckAction.WAITING) {
                    runMiniAppOrWidget(builder, callback);
                }
                // The package-success event is sent after the launch call when the package needed
                // no download.
                TrackUtil.eventPreparePkgISuccess(builder.miniApp);
            }
        }

        // SUCCESS only when both preparations completed synchronously; otherwise the caller must
        // wait for the callback.
        return (i18nCheckAction == CheckAction.WAITING || preparePkgCheckAction == CheckAction.WAITING) ? CheckAction.WAITING : CheckAction.SUCCESS;
    }

    // 检查小程序包是否需要下载
    private boolean checkMiniAppPackages(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Returns true only when a download was started and the callback will report; false means
        // the package is ready now.
        if (builder.previewMiniAppInfo != null) { // 预览逻辑
            if (builder.miniApp != null) {
                if (isNeedUpdateMiniAppPreviewOrDevelop(builder.previewMiniAppInfo)) {
                    gzlMiniAppPackage.downloadMiniAppPackage(builder.miniApp, builder.previewMiniAppInfo, builder.specificMiniAppVersion, false, callback);
                    return true;
                }
                // The stored preview is still current, so the mini app takes the preview info and
                // no download happens.
                builder.miniApp.setMiniAppInfo(builder.previewMiniAppInfo);
            }
        } else if (builder.miniApp != null) { // 正常逻辑
            // Any status other than 2 starts a download, and status == 1 is passed as the
            // download's fourth argument. Ignoring the channel cache with a channel ID forces a
            // download even at status 2.
            int status = gzlMiniAppPackage.getLocalMiniAppStatus(builder.miniApp, builder.specificMiniAppVersion);
            if (status != 2 || (!TextUtils.isEmpty(builder.miniApp.getChannelId()) && builder.miniApp.isIgnoreAiPtChannelCache())) {
                GZLLog.i("launch step", "downloadMiniAppPackage: status=" + status + ", channelId=" + builder.miniApp.getChannelId() + ", isIgnoreAiPtChannelCache=" + builder.miniApp.isIgnoreAiPtChannelCache());
                gzlMiniAppPackage.downloadMiniAppPackage(builder.miniApp, null, builder.specificMiniAppVersion, status == 1, callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as checkMiniAppPackages: true means a result will arrive through the callback.
     */
    private boolean checkMiniWidgetPackages(@NonNull CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (builder.previewMiniAppInfo != null) {// 预览逻辑
            if (isNeedUpdateMiniWidgetPreviewOrDevelop(builder.previewMiniAppInfo)) {
                // In preview mode this download call is made whether or not builder.miniWidget is
                // null.
                gzlMiniAppPackage.downloadMiniWidgetPackage(builder.miniWidget, builder.previewMiniAppInfo, callback, builder.specificMiniAppVersion);
                return true;
            }
            if (builder.miniWidget != null) {
                builder.miniWidget.setMiniAppInfo(builder.previewMiniAppInfo);
            }
            return false;
        } else if (builder.miniWidget != null) {// 正常逻辑
            int status = gzlMiniAppPackage.getLocalMiniWidgetStatus(builder.miniWidget, builder.specificMiniAppVersion);
            if (status != 2) {
                // Normal widget downloads receive this instance's debugInfo, not the builder's
                // preview info.
                gzlMiniAppPackage.downloadMiniWidgetPackage(builder.miniWidget, debugInfo, callback, builder.specificMiniAppVersion);
                return true;
            }
            return false;
        } else {
            // With neither preview info nor a widget, failure is reported at once through the
            // callback and the method returns true, so the outcome is left to that callback.
            if (callback != null) {
                // This callback fires synchronously, before onCheck has decided on WAITING.
                // Through resultCallback, it ends the check as failed.
                callback.callback(new GZLCheckResult<>(false));
            }
            return true;
        }
    }

    /**
     * Called once both preparations are done. Its result, or runMiniApp's, goes straight to the
     * caller's callback.
     */
    private void runMiniAppOrWidget(@NonNull CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (null != builder.miniApp) {
            // Only a cache-started mini app with an existing JS environment gets the plugin
            // constant injected.
            if (builder.miniApp.isStartedByCache() && null != builder.miniApp.getJsEnv()) {
                builder.miniApp.getJsEnv().injectPluginConstant(null);//小程序打开场景
            }
            // 准备阶段直接返回成功
            if (builder.miniApp.isPreDownload()) {
                // A pre-download stops after preparation: it reports success without running the
                // app or checking the language file.
                if (null != callback){
                    callback.callback(new GZLCheckResult<>(true));
                }
                return;
            }
            // 小程序包准备完成埋点
            StartStepTrack.INSTANCE.miniAppPackageReady(builder.miniApp);
            // 运行小程序
            gzlMiniAppPackage.runMiniApp(builder.miniApp, callback);
            // 国际化文件校验
            String langFilePath = builder.miniApp.getExtraBundle().getString("langFilePath");
            // A missing or empty language file path is only tracked as an error; the launch
            // already started above is not failed.
            if (TextUtils.isEmpty(langFilePath) || !new File(langFilePath).exists()) {
                TrackUtil.eventLangError(builder.miniApp,"langError:000-- langFilePath=" + langFilePath);
            }
        }else {
            // Widgets have nothing to run here, so completing both preparations counts as success.
            if (null != callback){
                callback.callback(new GZLCheckResult<>(true));
            }
        }
    }

    // 检测新版本i18n的更新情况
    private int getI18nUpdateStatus(@NonNull CheckBuilder builder) {
        // Preview builds, and version type 1, skip the cached-version comparison and always
        // refetch language data.
        boolean isDebug = (builder.previewMiniAppInfo != null && (GZLMiniAppUtil.isPreview(builder.previewMiniAppInfo) || builder.previewMiniAppInfo.getVersionType() == 1));
        String miniAppId = builder.getMiniAppId();
        String channelId = builder.getChannelId();
        String extraId = builder.getExtraId();
        long groupId = builder.getGroupId();
        if (builder.miniApp != null && GZLPanelUtils.isPanel(extraId, groupId, builder.miniApp.getMiniAppType())) { // 面板I18n版本检测
            // productId and timestamp are written to the builder here. updateI18nPanel and
            // saveLangFile read them, so this method must run before updateI18n.
            builder.productId = GZLWrapper.INSTANCE.getPanelProductId(extraId, groupId);
            builder.timestamp = GZLWrapper.INSTANCE.getPanelI18nTime(extraId, groupId);
            String langFilePath = GZLPanelI18n.getI18nFile(miniAppId, builder.productId, builder.timestamp);
            if (builder.miniApp != null) {
                builder.miniApp.getExtraBundle().putString("langFilePath", langFilePath);
            }
            // Panel debug always refetches (status 1), even when a cached file exists.
            if (isDebug) {
                return 1;
            }
            // Nothing new to fetch, so a widget is given the already stored panel language data at
            // once.
            if (GZLPanelI18n.needUpdateI18n(miniAppId, builder.productId, builder.timestamp, extraId) == GZLPanelI18n.UpdateStatus.NO_NEED) {
                if (builder.miniWidget != null){
                    builder.miniWidget.setLangData(GZLPanelI18n.getLangData());
                }
                return 0;
            }
            return 1;
        } else { // I18n新版本
            // The path is stored before the debug check so runMiniAppOrWidget can verify the file
            // in every case.
            String langFilePath = GZLMiniAppI18n.INSTANCE.getI18nFile(miniAppId, channelId, GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
            if (builder.miniApp != null) {
                builder.miniApp.getExtraBundle().putString("langFilePath", langFilePath);
            }
            if (isDebug) {
                // Status 4 makes updateGZLNotPanelI18n request without a local version.
                return 4;
            }
            String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
            String langVersion = GZLMiniAppI18n.getMiniAppLangVersion(miniAppId, channelId, lang);
            boolean needUpdate = GZLMiniAppI18n.needUpdateI18n(miniAppId, channelId, langVersion, lang, extraId);
            // With no update needed, a widget receives the cached language data now, because no
            // update callback will deliver it.
            if (!needUpdate) {
                if (builder.miniWidget != null) {
                    builder.miniWidget.setLangData(GZLMiniAppI18n.INSTANCE.getLangData());
                }
            }
            if (needUpdate) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    // 更新国际化新老版本
    private void updateI18n(int updateStatus, @NonNull CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Statuses 1 and 3 go to the panel request; every other value, including 2 and 4, goes to
        // the non-panel update.
        if (updateStatus == 1 || updateStatus == 3) {
            updateI18nPanel(builder, updateStatus, callback); // 更新多面板国际化版本
        } else {
            updateGZLNotPanelI18n(builder, updateStatus, callback);
        }
    }

    // 更新国际化新版本
    private void updateGZLNotPanelI18n(@NonNull CheckBuilder builder, int updateStatus, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
        String i18nVersion = null;
        // With status 4 the version stays null, so the update request is sent without the locally
        // stored version.
        if (updateStatus != 4) { // 预览或开发版不带本地版本号
            i18nVersion = GZLMiniAppI18n.getMiniAppLangVersion(builder.getMiniAppId(), builder.getChannelId(), lang);
        }
        GZLMiniAppI18n.updateI18n(builder.getMiniAppId(), builder.getChannelId(), i18nVersion, lang, builder.getExtraId(), new IGZLSuccessFailCallback<GZLCheckResult<Object>>() {
            @Override
            public void onSuccess(GZLCheckResult<Object> result) {
                // On success, language data is set on the widget before the callback so it is in
                // place when the join runs the launch.
                GZLLog.i("launch step","not panel lang download success.");
                if (builder.miniApp != null && !builder.miniApp.isPreDownload()) {
                    StartStepTrack.INSTANCE.miniAppI18NReady(builder.miniApp);
                }
                if (builder.miniWidget != null) {
                    builder.miniWidget.setLangData(GZLMiniAppI18n.INSTANCE.getLangData());
                    if (!builder.miniWidget.isPreDownload()) {
                        WidgetStepTrack.miniWidgetLangSuccess(builder.miniWidget.getMiniAppInfo());
                    }
                }
                if (callback != null) {
                    callback.callback(result);
                }
            }

            @Override
            public void onFail(GZLCheckResult<Object> result) {
                GZLLog.e("launch step","--Waiting-- not panel lang download fail.");
                // The callback runs first, then the widget failure event and the stop at the
                // language step; the stop applies to builder.miniApp even when it is null.
                if (callback != null) {
                    callback.callback(result);
                }
                eventWidgetI18nFailed(builder);
                MiniAppLinkUtil.getInstance().stopOnStep(builder.miniApp, MiniAppLinkUtil.StopStep.LANGUAGE);
            }
        });
    }

    // 更新多面板国际化版本
    private void updateI18nPanel(@NonNull CheckBuilder builder, final int updateStatus, @Nullable final IGZLResultCallback<GZLCheckResult> callback) {
        // Requests panel language data for the productId that getI18nUpdateStatus stored on the
        // builder.
        GZLAtopRequest request = new GZLAtopRequest();
        request.getPanelI18n(builder.productId, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper responseWrapper, String value, String originalApiResponse) {
                // A request failure forwards the server's error code and message as an
                // unsuccessful result.
                callbackPanelI18nFail(builder.miniApp, callback, responseWrapper.getErrorCode(), responseWrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper responseWrapper, String value, String originalApiResponse) {
                // Only a successful, non-empty response replaces panelLangData; otherwise the
                // previously held value is saved below.
                if (responseWrapper.isSuccess() && !TextUtils.isEmpty(value)) {
                    panelLangData = value;
                }
                // saveLangFile is called on every successful response, and its own success or
                // failure decides this step's result.
                GZLPanelI18n.saveLangFile(builder.getMiniAppId(), builder.productId, builder.timestamp, panelLangData, builder.getExtraId(), new IGZLSuccessFailCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        GZLLog.i("launch step","lang download success.");
                        if (builder.miniApp != null && !builder.miniApp.isPreDownload()) {
                            StartStepTrack.INSTANCE.miniAppI18NReady(builder.miniApp);
                        }
                        if (builder.miniWidget != null) {
                            builder.miniWidget.setLangData(GZLPanelI18n.getLangData());
                            if (!builder.miniWidget.isPreDownload()) {
                                WidgetStepTrack.miniWidgetLangSuccess(builder.miniWidget.getMiniAppInfo());
                            }
                        }
                        if (callback != null) {
                            // Reports a fresh success result, because saveLangFile delivers only a
                            // String.
                            callback.callback(new GZLCheckResult<>(true));
                        }
                    }

                    @Override
                    public void onFail(String data) {
                        GZLLog.i("launch step","--Waiting-- lang download fail. Because lang data is null. panelLangData: " + panelLangData);
                        // Reports the fixed language-download error code with no message, because
                        // saveLangFile returned no error details.
                        callbackPanelI18nFail(builder.miniApp, callback, String.valueOf(GZLConstants.ErrorCode.ERROR_LANG_DOWNLOAD_FAIL), null);
                    }
                });
            }
        });
    }

    /**
     * Sends an unsuccessful result with the given code and message. Then, only when a mini app
     * exists, it stops the launch at the language step.
     */
    private void callbackPanelI18nFail(MiniApp miniApp, @Nullable IGZLResultCallback<GZLCheckResult> callback, String errorCode, String errorMessage) {
        if (callback != null) {
            callback.callback(new GZLCheckResult<>(false, errorCode, errorMessage));
        }
        if (miniApp != null) {
            MiniAppLinkUtil.getInstance().stopOnStep(miniApp, MiniAppLinkUtil.StopStep.LANGUAGE);
        }
    }

    // 检测小程序预览版是否需要更新
    private boolean isNeedUpdateMiniAppPreviewOrDevelop(@Nullable MiniAppInfo debugInfo) {
        // Null info needs no update. Otherwise an update is needed unless a stored preview exists
        // with a non-empty random number equal to the new one and its config is present. Example:
        // stored "a1", new "a1", config present gives false; new "b2" gives true.
        if (debugInfo != null) {
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(debugInfo);
            MiniAppInfo oldInfo = MiniAppPreviewUtil.INSTANCE.getMiniAppInfo(debugInfo.getMiniProgramId(), debugInfo.getChannelId(), versionType);
            if (oldInfo != null) {
                String oldRandomNumber = oldInfo.getCheckInfoVO().getRandomNumber();
                if (!TextUtils.isEmpty(oldRandomNumber) && TextUtils.equals(oldRandomNumber, debugInfo.getCheckInfoVO().getRandomNumber()) && GZLMiniAppConfigManager.isExistConfig(debugInfo)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // 检查小部件预览版是否需要更新
    private boolean isNeedUpdateMiniWidgetPreviewOrDevelop(@Nullable MiniAppInfo debugInfo) {
        // Same rule as for mini apps, but it compares the widget infos' random numbers. If either
        // widget info is missing, the result is true, so the preview is downloaded again.
        if (debugInfo != null) {
            int versionType = GZLMiniAppUtil.getMiniAppVersionType(debugInfo);
            MiniAppInfo oldInfo = MiniAppPreviewUtil.INSTANCE.getMiniAppInfo(debugInfo.getMiniProgramId(), debugInfo.getChannelId(), versionType);
            MiniWidgetInfo oldMiniWidgetPreview = oldInfo != null ? oldInfo.getWidgetInfoVO() : null;
            MiniWidgetInfo currentMiniWidgetPreview = debugInfo.getWidgetInfoVO();
            if (oldMiniWidgetPreview != null && currentMiniWidgetPreview != null) {
                String oldRandomNumber = oldMiniWidgetPreview.getRandomNumber();
                if (!TextUtils.isEmpty(oldRandomNumber) && TextUtils.equals(oldRandomNumber, currentMiniWidgetPreview.getRandomNumber()) && GZLMiniAppConfigManager.isExistMiniWidgetConfig(debugInfo)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only widgets get this failure event; for a mini app launch it does nothing.
     */
    private void eventWidgetI18nFailed(CheckBuilder builder) {
        if (builder != null && builder.miniWidget != null) {
            WidgetStepTrack.eventWidgetI18nFailed(builder.miniWidget.getMiniAppId(), builder.miniWidget.getPagePath());
        }
    }

    /**
     * Widget-only package failure tracking, sent from onCheck's widget callback on an explicit
     * unsuccessful result.
     */
    private void eventWidgetPackageFailed(CheckBuilder builder) {
        if (builder != null && builder.miniWidget != null) {
            WidgetStepTrack.eventWidgetPackageFailed(builder.miniWidget.getMiniAppId(), builder.miniWidget.getPagePath());
        }
    }

}
