/*
 * Single-instance QQ sharer built on the Tencent SDK. init must run first to create the Tencent
 * object. share checks that QQ is installed, then stores a listener that wraps the caller's
 * callback and sends info's params to QQ or QZone. The stored listener is shared state:
 * onActivityResult hands the returned result to it, and onDestroy drops it, after which results
 * are ignored.
 */
package com.calverex.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calverex.share.core.model.ShareInfo;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.smart.china.share.R;

enum QQShareHelper implements IShare {
    INSTANCE;

    private Tencent tencent;
    private IUiListener shareListener;

    /**
     * An empty appId throws. The Tencent object is built from the application context, so it does
     * not keep a reference to the caller's activity.
     */
    public void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of QQ must not be empty!");
        }
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host's activity results must be forwarded here. With no stored listener, after
        // onDestroy or before any share, the result is discarded.
        if (null != shareListener) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public void onDestroy() {
        shareListener = null;
    }

    @Override
    public void share(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        // When QQ is missing, only the error callback fires and no listener is stored.
        if (!Utils.isQQInstalled(activity)) {
            if (callback != null) {
                callback.onError(ErrorCode.QQ_UNINSTALL, activity.getString(R.string.share_qq_uninstall));
            }
        } else {
            // This replaces any earlier listener, so only the most recent share receives the
            // activity result.
            shareListener = new QQUIListener(callback);
            if (info.getPlatform() == SharePlatform.QQ) {
                tencent.shareToQQ(activity, info.getParams(), shareListener);
            } else if (info.getPlatform() == SharePlatform.QZONE) {
                tencent.shareToQzone(activity, info.getParams(), shareListener);
            }
        }
    }

    public static class QQUIListener implements IUiListener {
        private ShareCallback callback;

        public QQUIListener(@Nullable ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Object response) {
            if (null != callback) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(UiError iUiError) {
            if (null != callback) {
                // Every SDK error maps to ErrorCode.OTHERS and carries the SDK's message text.
                callback.onError(ErrorCode.OTHERS, iUiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (null != callback) {
                callback.onCancel();
            }
        }

        @Override
        public void onWarning(int i) {
        }
    }
}
