/*
 * Checks, as one step of a launch check chain, that the JSSDK framework a mini app or widget runs
 * on is present locally, downloading it when needed. onCheck returns TO_NEXT at once only when a
 * downloaded framework already exists on disk; otherwise it returns WAITING and later either
 * continues the chain through toNextCheck or reports failure through the callback. A debug JSSDK
 * URL, when set, takes over and downloads that framework directly. Download state lives in
 * GZLFrameworkManager and is shared across checks, so a check that starts during an ongoing
 * download joins it instead of starting another.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.WidgetStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * 检查小程序框架JSSDK资源
 */
public class MiniAppFrameworkCheck extends BaseEntranceCheck {

    /**
     * Records a framework failure only for widget launches; when no widget is set, as for plain
     * mini app launches, nothing is recorded here.
     */
    private void eventWidgetFailed(CheckBuilder checkBuilder) {
        if(checkBuilder.miniWidget == null) {
            return;
        }
        WidgetStepTrack.eventWidgetFrameworkFailed(checkBuilder.miniWidget.getMiniAppId(),
                checkBuilder.miniWidget.getPagePath());
    }

    /**
     * Every path other than the already-downloaded one ends asynchronously, either through
     * toNextCheck or, when callback is non-null, through a failed GZLCheckResult.
     */
    public
    @Override
    CheckAction onCheck(CheckBuilder checkBuilder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if(!TextUtils.isEmpty(GZLDebugUtil.getJssdkUrlString())
                && !TextUtils.isEmpty(GZLDebugUtil.getJssdkUrlString())) {
            // The application context is captured because the toast and the failure message below
            // use it after this method has returned, from other threads.
            Context context = GZLMiniAppUtil.getApplication().getApplicationContext();
            // The toast is posted to the UI thread because the download that follows runs on a
            // pool thread.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(context.getString(R.string.dtools_miniapp_jssdk_url) + ": " + GZLDebugUtil.getJssdkUrlString());
                }
            });
            MiniAppFrameworkInfo frameworkInfo = new MiniAppFrameworkInfo();
            frameworkInfo.setJssdkUrl(GZLDebugUtil.getJssdkUrlString());
            frameworkInfo.setJssdkVersion(GZLDebugUtil.getJssdkVersion());
            // Built from the URL's hash, so the same debug URL always yields the same value and a
            // changed URL almost always yields a different one.
            frameworkInfo.setRandomNumber(String.valueOf(GZLDebugUtil.getJssdkUrlString().hashCode()));
            frameworkInfo.setVersionStatus(255);

            // On this path only a mini app receives the debug framework info; a widget's info is
            // left unset.
            if(checkBuilder.miniApp != null) {
                checkBuilder.miniApp.setFrameworkInfo(frameworkInfo);
            }

            // The download blocks on a pool thread and returns an error code, so on success the
            // chain continues on that pool thread rather than the caller's.
            ThreadPoolManager.execute(()-> {
                int errorCode = GZLFrameworkManager.download(frameworkInfo);
                if(errorCode == GZLConstants.ErrorCode.OK) {
                    toNextCheck(checkBuilder, callback);
                } else if(callback != null) {
                    callback.callback(new GZLCheckResult(false, errorCode + "",
                            context.getString(R.string.dtools_miniapp_jssdkurl_fail_tips)));
                }
            });
            return CheckAction.WAITING;
        }

        // The status is read once, and that value decides which of the three branches below runs.
        int frameworkStatus = GZLFrameworkManager.getDownloadStatus();
        GZLMiniAppManager.isIsCloseVerifySign();
        GZLLog.i("launch step", "---- Framework status: " + frameworkStatus);

        // A success status alone is not enough, because the local files for the newest framework
        // may no longer exist.
        if(frameworkStatus == GZLFrameworkManager.DOWNLOAD_SUCCESS && GZLFrameworkManager.isLocalFrameworkExist(GZLFrameworkManager.getNewFrameworkInfo())) {
            // 说明框架已经有了，不用检测了
            if(checkBuilder.miniApp != null) {
                // An existing mini app framework info is kept, while a widget's info is always
                // overwritten with the newest one.
                if(checkBuilder.miniApp.getFrameworkInfo() == null) {
                    checkBuilder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                }

                // Pre-downloads are not tracked as launch steps, here or in the callbacks below.
                if(!checkBuilder.miniApp.isPreDownload()) {
                    StartStepTrack.INSTANCE.miniAppFrameworkReady(checkBuilder.miniApp);
                }
            } else if(checkBuilder.miniWidget != null) {
                checkBuilder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());

                if(!checkBuilder.miniWidget.isPreDownload()) {
                    WidgetStepTrack.miniWidgetFrameworkSuccess(checkBuilder.getMiniAppId(),
                            checkBuilder.miniWidget.getPagePath());
                }
            }
            return CheckAction.TO_NEXT;
        } else if(frameworkStatus == GZLFrameworkManager.DOWNLOAD_SUCCESS) {
            // Downgrading the status routes a success-but-missing-files case into the download
            // branch, so the files are fetched again.
            frameworkStatus = GZLFrameworkManager.DOWNLOAD_NOT;
        }

        if(frameworkStatus == GZLFrameworkManager.DOWNLOAD_ING) {
            // 等待下载小程序框架
            GZLFrameworkManager.addDownloadCallback((IGZLResultCallback<GZLCheckResult>) result -> {
                GZLLog.i("launch step", "--Waiting-- Framework download ok.");
                // A null result counts as failure and is forwarded as-is to the callback.
                if(result != null && result.isSuccess) {
                    if(checkBuilder.miniApp != null) {
                        checkBuilder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                        if(!checkBuilder.miniApp.isPreDownload()) {
                            StartStepTrack.INSTANCE.miniAppFrameworkReady(checkBuilder.miniApp);
                        }
                    } else if(checkBuilder.miniWidget != null) {
                        checkBuilder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                        if(!checkBuilder.miniWidget.isPreDownload()) {
                            WidgetStepTrack.miniWidgetFrameworkSuccess(checkBuilder.getMiniAppId(),
                                    checkBuilder.miniWidget.getPagePath());
                        }
                    }
                    // Both success callbacks overwrite any existing framework info with the newest
                    // one before the chain continues.
                    toNextCheck(checkBuilder, callback);
                } else {
                    if(callback != null) {
                        callback.callback(result);
                    }
                    // The widget failure is recorded even when no callback was supplied to receive
                    // the failed result.
                    eventWidgetFailed(checkBuilder);
                }
            });
        } else {
            // 当前未下载 且 非下载中
            GZLFrameworkManager.downloadFramework(new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(GZLCheckResult result) {
                    GZLLog.i("launch step", "--Waiting-- Framework download finish, status: " + result.isSuccess);
                    if(result.isSuccess) {
                        if(checkBuilder.miniApp != null) {
                            checkBuilder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                            if(!checkBuilder.miniApp.isPreDownload()) {
                                StartStepTrack.INSTANCE.miniAppFrameworkReady(checkBuilder.miniApp);
                            }
                        } else if(checkBuilder.miniWidget != null) {
                            checkBuilder.miniWidget.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                            if(!checkBuilder.miniWidget.isPreDownload()) {
                                WidgetStepTrack.miniWidgetFrameworkSuccess(checkBuilder.getMiniAppId(),
                                        checkBuilder.miniWidget.getPagePath());
                            }
                        }
                        toNextCheck(checkBuilder, callback);
                    } else {
                        if(callback != null) {
                            callback.callback(result);
                        }
                        eventWidgetFailed(checkBuilder);
                    }
                }
            });
        }
        // Both asynchronous branches return WAITING here, and their callbacks may run before or
        // after this return.
        return CheckAction.WAITING;
    }
}
