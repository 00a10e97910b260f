/*
 * Public entry point for sharing. init reads a map from platform to app ID, initializes the
 * Wechat, QQ and SMS helpers, and records which ones are available in the has-flags. share
 * dispatches by platform, and the Wechat and QQ routes check connectivity first, reporting
 * NETWORK_ERROR when offline. Before each share, clear calls onDestroy on the Wechat and QQ
 * helpers so listeners from an earlier share cannot receive later results. Hosts forward QQ
 * activity results and Wechat responses through this singleton.
 */
package com.calverex.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.calverex.share.core.model.ShareInfo;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.smart.china.share.R;

import java.util.Map;

public enum ShareHelper {
    INSTANCE;

    /**
     * init sets these flags to true for configured platforms, and nothing here sets them back to
     * false. hasWechatTimeline starts true and is never changed here, and hasCopy is never set
     * here.
     */
    public boolean hasWecht = false;
    public boolean hasWechatTimeline = true;
    public boolean hasQQ = false;
    public boolean hasSms = false;
    public boolean hasCopy = false;

    /**
     * Wechat results are handed straight to WechatShareHelper. The two overloads take either a
     * full BaseResp or just its error code.
     */
    public void onResponse(@NonNull Context context, BaseResp baseResp) {
        WechatShareHelper.INSTANCE.onResponse(context, baseResp);
    }

    public void onResponse(@NonNull Context context, int errCode) {
        WechatShareHelper.INSTANCE.onResponse(context, errCode);
    }

    public void clear() {
        WechatShareHelper.INSTANCE.onDestroy();
        QQShareHelper.INSTANCE.onDestroy();
    }

    /**
     * Both Wechat keys initialize the same helper, so a map holding both calls
     * WechatShareHelper.init twice. Empty app IDs are skipped silently, so QQShareHelper.init
     * never gets the chance to throw on one. SMS needs no ID and is enabled by its key alone.
     */
    public void init(@NonNull Context context, @NonNull Map<SharePlatform, String> map) {
        for (Map.Entry<SharePlatform, String> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case WECHAT_SESSION:
                case WECHAT_TIMELINE:
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        hasWecht = true;
                        WechatShareHelper.INSTANCE.init(context, entry.getValue());
                    }
                    break;
                case QQ:
                case QZONE:
                    if(!TextUtils.isEmpty(entry.getValue())) {
                        hasQQ = true;
                        QQShareHelper.INSTANCE.init(context, entry.getValue());
                    }
                    break;
                case SMS:
                    hasSms = true;
                    SmsShareHelper.INSTANCE.init(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the QQ helper consumes activity results, and the host activity must forward its results
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QQShareHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Deprecated
    public void onNewIntent(Intent intent) {

    }

    /**
     * A platform other than Wechat, QQ or SMS is ignored, and the callback is never invoked for
     * it.
     */
    public void share(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        switch (info.getPlatform()) {
            case WECHAT_SESSION:
            case WECHAT_TIMELINE:
                shareWechat(activity, info, callback);
                break;
            case QQ:
            case QZONE:
                shareQQ(activity, info, callback);
                break;
            case SMS:
                shareSMS(activity, info, callback);
                break;
            default:
                break;
        }
    }

    public void shareQQ(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        // When offline, this fails fast, before any listener from an earlier share is cleared.
        if (!Utils.isNetworkConnected(activity)) {
            if (callback != null) {
                callback.onError(ErrorCode.NETWORK_ERROR, activity.getString(R.string.share_network_error));
            }
            return;
        }

        // Listeners from the previous share are dropped so its late results cannot reach this
        // share's callback.
        clear();
        QQShareHelper.INSTANCE.share(activity, info, callback);
    }

    public void shareSMS(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        // SMS skips the network check and goes straight to clearing the earlier listeners and
        // sharing.
        clear();
        SmsShareHelper.INSTANCE.share(activity, info, callback);
    }

    public void shareWechat(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        if (!Utils.isNetworkConnected(activity)) {
            if (callback != null) {
                callback.onError(ErrorCode.NETWORK_ERROR, activity.getString(R.string.share_network_error));
            }
            return;
        }

        clear();
        WechatShareHelper.INSTANCE.share(activity, info, callback);
    }

    /**
     * 分享多个图片
     */
    public void shareWechatMultipleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        // Here callback is used only for the offline error. The SDK-less Wechat shares never
        // receive it, so success, failure and cancel are not reported.
        if (!Utils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(ErrorCode.NETWORK_ERROR, context.getString(R.string.share_network_error));
            }
            return;
        }

        clear();
        WechatShareHelper.INSTANCE.shareMultipleImagesWithoutSDK(context, info);
    }

    /**
     * 分享单个图片
     */
    public void shareWechatSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        // Same contract as the multi-image path: callback only hears about a missing network
        // connection.
        if (!Utils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(ErrorCode.NETWORK_ERROR, context.getString(R.string.share_network_error));
            }
            return;
        }

        clear();
        WechatShareHelper.INSTANCE.shareSingleImageWithoutSDK(context, info);
    }
}
