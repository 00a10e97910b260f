/*
 * Resolves a launch code into a concrete mini app before the rest of the launch chain runs. A code
 * from the launch extras is looked up first in a local cache and otherwise fetched asynchronously;
 * the config found rewrites the mini app's id, channel, path and version on the shared builder
 * before the mini app is registered. Without a code, the mini app is registered as it stands.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class CodeConfigCheck extends BaseEntranceCheck {
    /**
     * Notifies lifecycle listeners and tracking, then registers the mini app under its id and
     * extra id; null is ignored.
     */
    private void addMiniAppObj(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        MiniAppLifeCycleListenerManager.getInstance().willOpenMiniApp(miniApp.getMiniAppId(), miniApp.getExtraBundle());
        TrackUtil.eventClickOpen(miniApp);
        StartStepTrack.INSTANCE.miniAppTouchOpen(miniApp);
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId(), miniApp);
    }

    /**
     * Applies a resolved config; a null config changes nothing, and the mini app is touched only
     * when the builder has one.
     */
    private void setConfigInfo(BaseEntranceCheck.CheckBuilder checkBuilder, CodeConfigInfo codeConfigInfo) {
        if (codeConfigInfo != null) {
            checkBuilder.setSpecificMiniAppVersion(codeConfigInfo.getMiniprogramVersion());
            if (checkBuilder.miniApp != null) {
                checkBuilder.miniApp.setMiniAppId(codeConfigInfo.getMiniprogramId());
                checkBuilder.miniApp.setChannelId(codeConfigInfo.getChannelId());
                // An explicit miniPagePath in the extras wins, so the config's path is written as
                // path only when none was given.
                if (!checkBuilder.miniApp.getExtraBundle().containsKey("miniPagePath")) {
                    checkBuilder.miniApp.getExtraBundle().putString("path", codeConfigInfo.getMiniprogramPath());
                }
                checkBuilder.miniApp.getExtraBundle().putString("miniAppId", codeConfigInfo.getMiniprogramId());
                // When either the config's mini app id or its entrance code is flagged for pre
                // change, the launch is switched to the experience token.
                if (Boolean.TRUE.equals(GZLDebugUtil.isPreChange(codeConfigInfo.getMiniprogramId())) || Boolean.TRUE.equals(GZLDebugUtil.isPreChange(codeConfigInfo.getEntranceCode()))) {
                    GZLLog.e("TAB-PRE", "setConfigInfo isPreChange");
                    checkBuilder.miniApp.getExtraBundle().putString("miniapp_pre_token", "experience");
                    checkBuilder.setExperienceCode("experience");
                }
                // Registration happens after the id is overwritten, so the mini app is stored
                // under the config's id rather than the one it arrived with.
                addMiniAppObj(checkBuilder.miniApp);
            }
        }
    }

    @Override
    public CheckAction onCheck(final BaseEntranceCheck.CheckBuilder checkBuilder, @Nullable final IGZLResultCallback<GZLCheckResult> callback) {
        TrackUtil.eventClickOpenBeforeUnicode();
        // Reads miniApp without a null check, so this link requires a builder created from a
        // MiniApp.
        String uniqueCode = checkBuilder.miniApp.getExtraBundle().getString("uniqueCode", null);
        GZLLog.i("launch step", "----uniqueCode is: " + uniqueCode);
        // No code: the mini app is used as given, with IDE debug cleared, and the chain continues
        // synchronously.
        if (TextUtils.isEmpty(uniqueCode)) {
            addMiniAppObj(checkBuilder.miniApp);
            GZLDebugUtil.INSTANCE.setIDEDebug(checkBuilder.miniApp.getMiniAppId(), false);
            return CheckAction.TO_NEXT;
        } else {
            CodeConfigInfo localConfigInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode);
            if (localConfigInfo != null) {
                GZLDebugUtil.INSTANCE.setIDEDebug(localConfigInfo.getMiniprogramId(), false);
                GZLLog.i("launch step", "----local code configInfo is not null----");
                setConfigInfo(checkBuilder, localConfigInfo);
                return CheckAction.TO_NEXT;
            }
            // Cache miss: the config is fetched, WAITING is returned at once, and the chain later
            // resumes through toNextCheck with the same callback.
            GZLCodeConfig.getConfigByCodeAsync(uniqueCode, new IGZLResultCallback<GZLCheckResult<CodeConfigInfo>>() {
                @Override
                public void callback(final GZLCheckResult<CodeConfigInfo> result) {
                    GZLLog.i("launch step", "----code form net configInfo is: " + result.isSuccess);
                    // Success with null data makes no changes through setConfigInfo and continues,
                    // so in that case this link never registers the mini app.
                    if (result.isSuccess) {
                        CodeConfigCheck.this.setConfigInfo(checkBuilder, result.data);
                        CodeConfigInfo codeConfigInfo = result.data;
                        if (codeConfigInfo != null) {
                            ThreadEnv.ui().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Platform config is refreshed on the UI thread; both onError
                                    // and onSuccess continue the chain, so a failed refresh does
                                    // not stop the launch.
                                    new PlatformConfigServiceImpl().getAndUpdatePlatformConfig(result.data.getMiniprogramId(), result.data.getChannelId(), true, checkBuilder.miniApp.getDevType() == 3, checkBuilder.productId, new OnPlatformConfigGetListener() {
                                        @Override
                                        public void onError(boolean flag) {
                                            CodeConfigCheck.this.toNextCheck(checkBuilder, callback);
                                        }

                                        @Override
                                        public void onSuccess(boolean flag) {
                                            CodeConfigCheck.this.toNextCheck(checkBuilder, callback);
                                        }
                                    });
                                }
                            });
                            return;
                        } else {
                            CodeConfigCheck.this.toNextCheck(checkBuilder, callback);
                            return;
                        }
                    }
                    // On failure the fetch result itself, raw-typed, becomes the launch result and
                    // no later link runs.
                    IGZLResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.callback(result);
                    }
                }
            });
            return CheckAction.WAITING;
        }
    }
}
