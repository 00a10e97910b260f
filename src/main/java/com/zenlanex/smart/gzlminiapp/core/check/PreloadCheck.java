/*
 * Decides, as one step in the launch check chain, whether the mini app must be preloaded first,
 * and pauses the chain until that preload ends. onCheck either returns TO_NEXT at once or returns
 * WAITING after wiring a listener through the shared GZLMiniAppManager. That listener funnels into
 * onPreloadFinish, which either advances with toNextCheck or reports failure to the callback. The
 * manager's listener is cleared after each finish.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * 小程序预加载检查点
 */
public class PreloadCheck extends BaseEntranceCheck {

    @Override
    public String getCheckInfo() {
        // The label comes from a string resource, so it follows the app's locale.
        return GZLMiniAppUtil.getApplication().getApplicationContext().getString(R.string.gzl_ide_check_pre_miniapp);
    }

    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Widget debug launches skip preloading entirely.
        if (builder.isWidgetDebug()) {
            return CheckAction.TO_NEXT;
        }

        final GZLMiniAppManager miniAppManager = GZLMiniAppManager.getInstance();
        final MiniApp miniApp = builder.miniApp;
        // QJS黑名单内的小程序先切换到V8引擎，再进行预加载
        if (miniApp.getJSEngineType() != JSEngineType.WrapperV8 && GZLMiniAppReleaseRule.isQJSBlack(miniApp.getMiniAppId())) {
            // The engine swap is asynchronous, so preloading starts only in its completion
            // callback. The Boolean result is not inspected, so the preload runs whatever the swap
            // reports.
            miniApp.updateIJSEnvironment(miniApp.createV8(), new IGZLResultCallback<Boolean>() {
                @Override
                public void callback(@Nullable Boolean result) {
                    miniAppManager.preloadMiniApp(miniApp, new IMiniAppPreload.OnPreloadListener() {
                        @Override
                        public void onPreloadFinish(int code) {
                            PreloadCheck.this.onPreloadFinish(code, miniApp, builder, callback);
                        }
                    });
                }
            });
            return CheckAction.WAITING;
        }
        // Status 0 starts a fresh preload. Status 1 starts none and only attaches a listener to
        // the manager. Any other value lets the chain continue at once.
        int status = miniApp.getPreloadStatus();
        GZLLog.i("launch step", "------preload status: " + status);
        switch (status) {
            case 0:
                miniAppManager.preloadMiniApp(miniApp, new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadFinish(int code) {
                        PreloadCheck.this.onPreloadFinish(code, miniApp, builder, callback);
                    }
                });
                return CheckAction.WAITING;
            case 1:
                // Registers a listener on the shared manager instead of calling preloadMiniApp, so
                // the preload already under way is what resumes this check.
                miniAppManager.setPreloadListener(new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadFinish(int code) {
                        PreloadCheck.this.onPreloadFinish(code, miniApp, builder, callback);
                    }
                });
                return CheckAction.WAITING;
            default:
                return CheckAction.TO_NEXT;
        }
    }

    private void onPreloadFinish(int code, MiniApp miniApp, CheckBuilder builder, IGZLResultCallback<GZLCheckResult> callback) {
        // Any code other than OK ends the chain with a failed result whose code field holds the
        // number as text, e.g. 5 becomes "5".
        if (code == GZLConstants.ErrorCode.OK) {
            // 到此步说明小程序预热成功
            StartStepTrack.INSTANCE.miniAppPreReady(miniApp);
            toNextCheck(builder, callback);
        } else {
            callback.callback(new GZLCheckResult(false, String.valueOf(code), null));
        }
        GZLLog.i("launch step", "------onPreloadFinish call clearListener");
        // Runs on both branches after the result is passed on, so a later check starts with no
        // stale listener.
        GZLMiniAppManager.getInstance().clearListener();
    }

}
