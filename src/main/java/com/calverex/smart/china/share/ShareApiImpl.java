/*
 * Registered as the ShareApi implementation, it maps the generic share API onto ThingShare and
 * ShareHelper. init translates integer platform keys into a SharePlatform configuration map. The
 * activity-result and response hooks pass platform replies to ShareHelper. share packs its
 * arguments into a ShareInfoWrapper and wraps the optional callback.
 */
package com.calverex.smart.china.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.share.ShareInfoWrapper;
import com.calverex.share.ThingShare;
import com.calverex.share.api.ShareApi;
import com.calverex.share.api.ShareCallback;
import com.calverex.share.core.ShareHelper;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@Keep
@ThingService("com.calverex.share.api.ShareApi")
public class ShareApiImpl extends ShareApi {

    @Override
    public void init(@NonNull Context contextInfo,
                     @NonNull Map<Integer, String> params) {
        // Keys 0 to 4 become WeChat session, WeChat timeline, QQ, QZone and SMS; other keys are
        // dropped silently. For example, {0: "a", 7: "b"} yields only WECHAT_SESSION mapped to
        // "a".
        Map<SharePlatform, String> shareConfigMap = new HashMap<>();
        for (Map.Entry<Integer, String> entry : params.entrySet()) {
            // Map integer platform keys onto the share SDK's platforms
            switch (entry.getKey()) {
                case 0:
                    shareConfigMap.put(SharePlatform.WECHAT_SESSION, entry.getValue());
                    break;
                case 1:
                    shareConfigMap.put(SharePlatform.WECHAT_TIMELINE, entry.getValue());
                    break;
                case 2:
                    shareConfigMap.put(SharePlatform.QQ, entry.getValue());
                    break;
                case 3:
                    shareConfigMap.put(SharePlatform.QZONE, entry.getValue());
                    break;
                case 4:
                    shareConfigMap.put(SharePlatform.SMS, entry.getValue());
                    break;
                default:
                    break;
            }
        }
        ThingShare.INSTANCE.init(contextInfo, shareConfigMap);
    }

    /**
     * Passes activity results straight to ShareHelper so the share SDK can handle replies that
     * arrive through onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards the integer response code to ShareHelper; ShareModuleApp sends its WeChat replies
     * through the same ShareHelper.onResponse call.
     */
    @Override
    public void onResponse(@NonNull Context contextInfo, int resp) {
        ShareHelper.INSTANCE.onResponse(contextInfo, resp);
    }

    @Override
    public void share(@NonNull Activity activity, @NonNull String appName, @NonNull String title, @NonNull String text, @NonNull String imgUrl, @NonNull String summary, @NonNull String targetUrl, @Nullable final ShareCallback shareCallback) {
        ShareInfoWrapper shareInfo = new ShareInfoWrapper();
        shareInfo.appName = appName;
        shareInfo.title = title;
        shareInfo.text = text;
        shareInfo.imgUrl = imgUrl;
        shareInfo.summary = summary;
        shareInfo.targetUrl = targetUrl;
        // A null callback is passed on as null rather than wrapped, so the adapter never
        // dereferences a missing shareCallback. When a callback is present, each event, including
        // the int error code, is forwarded unchanged.
        ThingShare.INSTANCE.share(activity, shareInfo, shareCallback == null ? null : new com.calverex.share.core.ShareCallback() {
            @Override
            public void onSuccess() {
                shareCallback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                shareCallback.onError(code, msg);
            }

            @Override
            public void onCancel() {
                shareCallback.onCancel();
            }
        });

    }
}
