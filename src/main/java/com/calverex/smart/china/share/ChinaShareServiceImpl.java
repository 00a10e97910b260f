/*
 * Registered as the RNChinaShareService implementation, it reports whether WeChat is installed and
 * turns ShareData into a WeChat ShareInfo handed to ShareHelper. Each share call initializes
 * ThingShare with the wxAppKey value from ThirdPartyTool. It then builds an image, web page, text
 * or mini program message according to contentType. Finally it relays the share SDK's result to
 * the caller's ShareCallback.
 */
package com.calverex.smart.china.share;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.share.ThingShare;
import com.calverex.share.core.ShareHelper;
import com.calverex.share.core.model.ShareInfo;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.share.core.model.WechatShareInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.thingsmart.rn_share_api.MiniProgramData;
import com.calverex.thingsmart.rn_share_api.RNChinaShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;

import java.util.HashMap;
import java.util.Map;

@ThingService("com.calverex.thingsmart.rn_share_api.RNChinaShareService")
public class ChinaShareServiceImpl extends RNChinaShareService {


    /**
     * @param platform "WeChat"
     */
    @Override
    public boolean hasInstalled(String platform) {
        L.d("ChinaShareServiceImpl", "type1-->" + platform);
        L.d("ChinaShareServiceImpl", "type2-->WeChat");
        // The match on "WeChat" is exact and case-sensitive; any other platform, null included,
        // returns false.
        if (TextUtils.equals("WeChat", platform)) {
            L.d("ChinaShareServiceImpl", "type inWeChat");
            return ShareUtil.isWeixinAvilible(MicroContext.getApplication());
        }
        L.d("ChinaShareServiceImpl", "type not inWeChat");
        return false;
    }


    @Override
    public void share(Activity currentActivity, String platform, ShareData shareData, ShareCallback shareCallback) {

        // A null shareData is rejected with EUNSUPPORTED before any initialization happens.
        if (shareData == null) {
            shareCallback.onError("EUNSUPPORTED", "shareData is null");
            return;
        }
        // Only the WeChat session platform is configured, and the share SDK is initialized again
        // on every call.
        Map<SharePlatform, String> shareConfigMap = new HashMap<>();
        shareConfigMap.put(SharePlatform.WECHAT_SESSION, ThirdPartyTool.getString("wxAppKey"));
        ThingShare.INSTANCE.init(currentActivity, shareConfigMap);


        Activity activity = currentActivity;
        if (activity == null) {
            shareCallback.onError("EUNSUPPORTED", "shared fail");
            return;
        }


        ShareInfo shareInfo = null;

        if (TextUtils.equals(shareData.contentType, "image")) {

            shareInfo = WechatShareInfo.createImageInfo(false, shareData.imagePath);

        } else if (TextUtils.equals(shareData.contentType, "web")) {

            shareInfo = WechatShareInfo.createPageInfo(false,
                    shareData.title, shareData.message, shareData.webPageUrl, shareData.imagePath);

        } else if (TextUtils.equals(shareData.contentType, "text")) {
            // Text shares send message and fall back to title when message is null or empty.
            String content = TextUtils.isEmpty(shareData.message) ? shareData.title : shareData.message;

            shareInfo = WechatShareInfo.createTextInfo(false, content);
        } else if (TextUtils.equals(shareData.contentType, "miniProgram")) {
            MiniProgramData miniProgramData = shareData.miniProgramInfo;
            // Mini program shares require miniProgramInfo; without it the callback gets
            // EUNSUPPORTED and nothing is sent.
            if (miniProgramData == null) {
                shareCallback.onError("EUNSUPPORTED", "shared miniProgram fail;miniProgram info is null");
                return;
            }
            shareInfo = WechatShareInfo.createMiniProgramInfo(shareData.title, shareData.message, miniProgramData.userName,
                    miniProgramData.path, miniProgramData.webPageUrl,
                    miniProgramData.withShareTicket,miniProgramData.miniProgramType, miniProgramData.hdImagePath);
        }
        L.d("ChinaShareServiceImpl","shareWechat-->");
        // The anonymous callback adapts the share SDK's callback to the caller's ShareCallback,
        // passing cancel and success through unchanged.
        ShareHelper.INSTANCE.shareWechat(activity, shareInfo, new com.calverex.share.core.ShareCallback() {
            @Override
            public void onCancel() {
                L.d("ChinaShareServiceImpl","shareWechat onCancel-->");
                shareCallback.onCancel();

            }

            @Override
            public void onError(int code, String msg) {
                L.d("ChinaShareServiceImpl","shareWechat onError-->"+code+","+msg);
                // The numeric SDK error code only reaches the log; the caller receives the string
                // code ESHAREWECHAT together with the SDK message.
                shareCallback.onError("ESHAREWECHAT", msg);
            }

            @Override
            public void onSuccess() {
                L.d("ChinaShareServiceImpl","shareWechat onSuccess-->");
                shareCallback.onSuccess();
            }
        });
    }
}
