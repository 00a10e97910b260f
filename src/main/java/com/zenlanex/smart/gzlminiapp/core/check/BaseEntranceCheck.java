/*
 * Runs mini-app launch checks as a singly linked chain, where each check's onCheck returns a
 * CheckAction and checkEntrance moves on to the next link only on TO_NEXT. Checks that finish at
 * once continue by recursion and return the final action, while checks that wait on async work
 * later resume the chain through toNextCheck and report through the shared callback. A
 * CheckBuilder carries the launch target and options that every link reads and may rewrite.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public abstract class BaseEntranceCheck {
    /**
     * Next link in the chain, or null for the last; set through setNextCheck.
     */
    private BaseEntranceCheck nextCheck;
    private boolean isLoadingClosed = false;

    public CheckAction checkEntrance(final CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck baseEntranceCheck = BaseEntranceCheck.this;
        // Reports this check's name from getCheckInfo to the global step listener, if one is
        // registered, on the main thread.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IStepInfo iStepInfoList = GZLEntranceCheckInstant.INSTANCE.getIStepInfoList();
                if (iStepInfoList != null) {
                    iStepInfoList.onStepChanged(baseEntranceCheck.getCheckInfo());
                }
            }
        });
        GZLLog.i("launch step", "start check " + getClass().getSimpleName());
        CheckAction checkAction = onCheck(builder, callback);
        // Only TO_NEXT advances, and with no next link the TO_NEXT itself is returned without
        // invoking the callback here. Any other action, such as WAITING, ends the synchronous walk
        // and is returned as it is.
        if (checkAction == CheckAction.TO_NEXT) {
            BaseEntranceCheck next = getNextCheck();
            if (next != null) {
                return next.checkEntrance(builder, callback);
            }
        }
        return checkAction;
    }

    public String getCheckInfo() {
        return getClass().getName();
    }

    public BaseEntranceCheck getNextCheck() {
        return this.nextCheck;
    }

    public boolean isLoadingClosed() {
        return this.isLoadingClosed;
    }

    public abstract CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback);

    /**
     * Only forwards release down the chain; an override that skips the super call stops the
     * release from reaching later links.
     */
    public void release() {
        BaseEntranceCheck baseEntranceCheck = this.nextCheck;
        if (baseEntranceCheck != null) {
            baseEntranceCheck.release();
        }
    }

    public void setLoadingClosed(boolean isLoadingClosed) {
        this.isLoadingClosed = isLoadingClosed;
    }

    /**
     * Returns the argument, not this, so calls can be chained to build the list link by link.
     */
    public BaseEntranceCheck setNextCheck(BaseEntranceCheck baseEntranceCheck) {
        this.nextCheck = baseEntranceCheck;
        return baseEntranceCheck;
    }

    /**
     * Resumes the chain from an async check; the next link's returned action is dropped, so
     * results then travel only through the callback. At the end of the chain with a callback, it
     * reports failure with error code 10014 instead of success.
     */
    public void toNextCheck(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck nextCheck = getNextCheck();
        if (nextCheck != null) {
            nextCheck.checkEntrance(builder, callback);
        } else if (callback != null) {
            callback.callback(new GZLCheckResult<>(false, String.valueOf(10014), null));
        }
    }

    /**
     * Launch request shared by every link; it targets either a MiniApp or a MiniWidgetDelegate,
     * and its getters fall back from one to the other.
     */
    public static class CheckBuilder {

        @Nullable
        public String experienceCode;
        private String extraId;
        @Nullable
        public MiniAppInfo previewMiniAppInfo;
        @Nullable
        public String productId;
        public String specificMiniAppVersion;
        public long timestamp;
        @Nullable
        public MiniApp miniApp = null;
        @Nullable
        public MiniWidgetDelegate miniWidget = null;
        public boolean isWidgetDebug = false;

        /**
         * Field initializers run before this body, so only the given target is set and the other
         * stays null.
         */
        private CheckBuilder(MiniApp miniApp) {
            this.miniApp = miniApp;
        }

        public static CheckBuilder newBuilder(MiniWidgetDelegate miniWidgetDelegate) {
            return new CheckBuilder(miniWidgetDelegate);
        }

        public static CheckBuilder newBuilder(@Nullable MiniApp miniApp) {
            return new CheckBuilder(miniApp);
        }

        private CheckBuilder(MiniWidgetDelegate miniWidget) {
            this.miniWidget = miniWidget;
        }

        /**
         * Prefers the mini app, then the widget, and gives an empty string when neither is set.
         */
        public String getChannelId() {
            MiniApp miniApp = this.miniApp;
            if (miniApp != null) {
                return miniApp.getChannelId();
            }
            MiniWidgetDelegate miniWidgetDelegate = this.miniWidget;
            return miniWidgetDelegate != null ? miniWidgetDelegate.getChannelId() : "";
        }

        /**
         * Unlike the other getters, this never consults the widget; without a mini app the value
         * comes from setExtraId.
         */
        public String getExtraId() {
            MiniApp miniApp = this.miniApp;
            return miniApp != null ? miniApp.getExtraId() : this.extraId;
        }

        public long getGroupId() {
            MiniApp miniApp = this.miniApp;
            if (miniApp != null) {
                return miniApp.getGroupId();
            }
            MiniWidgetDelegate miniWidgetDelegate = this.miniWidget;
            if (miniWidgetDelegate != null) {
                return miniWidgetDelegate.getGroupId();
            }
            return 0;
        }

        /**
         * For a mini app without framework info, the newest framework info is fetched and stored
         * on it so later calls reuse it. A widget uses only its own info, while a builder with no
         * target uses the newest info without storing it; an empty string results when no info is
         * found.
         */
        public String getJsSdkVersion() {
            MiniAppFrameworkInfo miniAppFrameworkInfo;
            MiniApp miniApp = this.miniApp;
            if (miniApp != null) {
                MiniAppFrameworkInfo frameworkInfo = miniApp.getFrameworkInfo();
                if (frameworkInfo == null) {
                    miniAppFrameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
                    if (miniAppFrameworkInfo != null) {
                        this.miniApp.setFrameworkInfo(miniAppFrameworkInfo);
                    }
                } else {
                    miniAppFrameworkInfo = frameworkInfo;
                }
            } else {
                MiniWidgetDelegate miniWidgetDelegate = this.miniWidget;
                miniAppFrameworkInfo = miniWidgetDelegate != null ? miniWidgetDelegate.getFrameworkInfo() : GZLFrameworkManager.getNewFrameworkInfo();
            }
            return miniAppFrameworkInfo != null ? miniAppFrameworkInfo.getJssdkVersion() : "";
        }

        public String getMiniAppId() {
            MiniApp miniApp = this.miniApp;
            if (miniApp != null) {
                return miniApp.getMiniAppId();
            }
            MiniWidgetDelegate miniWidgetDelegate = this.miniWidget;
            return miniWidgetDelegate != null ? miniWidgetDelegate.getMiniAppId() : "";
        }

        public boolean isWidgetDebug() {
            return this.isWidgetDebug;
        }

        public CheckBuilder setExperienceCode(@Nullable String experienceCode) {
            this.experienceCode = experienceCode;
            return this;
        }

        public void setExtraId(String extraId) {
            this.extraId = extraId;
        }

        public CheckBuilder setPreviewMiniAppInfo(MiniAppInfo miniAppInfo) {
            this.previewMiniAppInfo = miniAppInfo;
            return this;
        }

        public CheckBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public CheckBuilder setSpecificMiniAppVersion(String specificMiniAppVersion) {
            this.specificMiniAppVersion = specificMiniAppVersion;
            return this;
        }

        public CheckBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public void setWidgetDebug(boolean isWidgetDebug) {
            this.isWidgetDebug = isWidgetDebug;
        }
    }
}
