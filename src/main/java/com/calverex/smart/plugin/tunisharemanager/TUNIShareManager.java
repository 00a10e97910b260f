/*
 * Provides sharing for the mini app: listing the share channels available on the device, and
 * sending content through one of them. Both methods look up RNChinaShareService and
 * RNLocalShareService from MicroServiceManager on every call instead of keeping them in fields.
 * share validates the type and the content fields, builds a ShareData (content type, title,
 * message, recipients, and image or file paths resolved against the environment's assets
 * directory), then passes it to the service that matches the type. A single ShareCallback maps the
 * service's success, cancel and error to the channel callbacks.
 */
package com.calverex.smart.plugin.tunisharemanager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunisharemanager.bean.MiniProgramInfo;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareChannelResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareInformationBean;
import com.calverex.thingsmart.rn_share_api.MiniProgramData;
import com.calverex.thingsmart.rn_share_api.RNChinaShareService;
import com.calverex.thingsmart.rn_share_api.RNLocalShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分享扩展能力
 */
public class TUNIShareManager extends ThingBaseUniPlugin implements ITUNIShareManagerSpec {

    public TUNIShareManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void getShareChannelList(ITUNIChannelCallback<ThingPluginResult<ShareChannelResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // An activity is required up front because the local service's install checks take it as
        // an argument.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // The list keeps a fixed order, and "More" is always added last, so it is never empty.
        // Example: if neither service is found, the result is ["More"].
        final List<String> shareList = new ArrayList<>();
        RNChinaShareService rnChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        // The first channel is offered only if RNChinaShareService exists and reports it
        // installed; this check takes no activity.
        if (rnChinaShareService != null && rnChinaShareService.hasInstalled("WeChat")) {
            shareList.add("WeChat");
        }

        RNLocalShareService rnLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        // Email and Message are each checked separately against the local service, so either one
        // can appear without the other.
        if (rnLocalShareService != null && rnLocalShareService.hasInstalled(getActivity(), "Email")) {
            shareList.add("Email");
        }
        if (rnLocalShareService != null && rnLocalShareService.hasInstalled(getActivity(), "Message")) {
            shareList.add("Message");
        }
        shareList.add("More");

        ShareChannelResponse response = new ShareChannelResponse();
        response.shareChannelList = shareList;
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void share(@NonNull ShareInformationBean shareInformationBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // isEmpty covers null, which also protects the switch on type further down from a null
        // string.
        if (TextUtils.isEmpty(shareInformationBean.type)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share type is empty");
            return;
        }

        ShareData shareData = new ShareData();
        // A missing or unrecognised contentType falls back to "text", so only the title and
        // message are carried.
        if (!TextUtils.isEmpty(shareInformationBean.contentType)) {
            switch (shareInformationBean.contentType) {
                case "web":
                    if (TextUtils.isEmpty(shareInformationBean.webPageUrl)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "webPageUrl is necessary for web contentType, please check webPageUrl parameter");
                        return;
                    }
                    shareData.webPageUrl = shareInformationBean.webPageUrl;
                    shareData.contentType = "web";
                    break;
                case "image": {
                    if (TextUtils.isEmpty(shareInformationBean.imagePath)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "imagePath is necessary for image contentType, please check imagePath parameter");
                        return;
                    }
                    //路径对应的文件不存在时，按资源目录下的相对路径处理
                    File file;
                    try {
                        URI uri = new URI(shareInformationBean.imagePath);
                        file = new File(uri);
                    } catch (Exception e) {
                        file = new File(shareInformationBean.imagePath);
                    }
                    if (file.exists()) {
                        shareData.imagePath = shareInformationBean.imagePath;
                    } else {
                        // The assets directory is joined by plain string concatenation with no
                        // separator added, so "img/a.png" becomes getAssetsDir() + "img/a.png".
                        // Both branches keep the caller's original string, not the decoded URI
                        // path.
                        shareData.imagePath = getUniContext().getExtraEnv().getAssetsDir() + shareInformationBean.imagePath;
                    }
                    shareData.contentType = "image";
                    break;
                }
                case "file": {
                    if (TextUtils.isEmpty(shareInformationBean.filePath)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "filePath is necessary for file contentType, please check filePath parameter");
                        return;
                    }
                    File file;
                    // Resolved the same way as imagePath: URI first, then plain path, then a
                    // prefix of the assets directory if no file exists.
                    try {
                        URI uri = new URI(shareInformationBean.filePath);
                        file = new File(uri);
                    } catch (Exception e) {
                        file = new File(shareInformationBean.filePath);
                    }
                    if (file.exists()) {
                        shareData.filePath = shareInformationBean.filePath;
                    } else {
                        shareData.filePath = getUniContext().getExtraEnv().getAssetsDir() + shareInformationBean.filePath;
                    }
                    shareData.contentType = "file";
                    break;
                }
                // Text needs no extra fields beyond the title and message copied below.
                case "text":
                    shareData.contentType = "text";
                    break;
                case "miniProgram":
                    MiniProgramInfo miniProgramInfo = shareInformationBean.miniProgramInfo;
                    if (miniProgramInfo == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                        return;
                    }
                    // userName, hdImagePath and webPageUrl must all be non-empty; withShareTicket
                    // and miniProgramType are copied without checks.
                    if (TextUtils.isEmpty(miniProgramInfo.userName) || TextUtils.isEmpty(miniProgramInfo.hdImagePath) || TextUtils.isEmpty(miniProgramInfo.webPageUrl)) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "miniProgramInfo is necessary for miniProgram contentType, please check miniProgramInfo parameter");
                        return;
                    }
                    MiniProgramData miniProgramData = new MiniProgramData();
                    miniProgramData.userName = miniProgramInfo.userName;
                    miniProgramData.hdImagePath = miniProgramInfo.hdImagePath;
                    miniProgramData.webPageUrl = miniProgramInfo.webPageUrl;
                    miniProgramData.withShareTicket = miniProgramInfo.withShareTicket;
                    miniProgramData.miniProgramType = miniProgramInfo.miniProgramType;
                    shareData.miniProgramInfo = miniProgramData;
                    shareData.contentType = "miniProgram";
                    break;
                default:
                    shareData.contentType = "text";
                    break;
            }
        } else {
            shareData.contentType = "text";
        }

        // The title and message are copied only when non-empty; otherwise ShareData keeps its own
        // default values.
        if (!TextUtils.isEmpty(shareInformationBean.title)) {
            shareData.title = shareInformationBean.title;
        }

        if (!TextUtils.isEmpty(shareInformationBean.message)) {
            shareData.message = shareInformationBean.message;
        }

        // Recipients are forwarded only for the Email and Message types and are ignored for the
        // others.
        if ("Email".equals(shareInformationBean.type) || "Message".equals(shareInformationBean.type)) {
            if (shareInformationBean.recipients != null) {
                shareData.recipients = shareInformationBean.recipients;
            }
        }

        // The activity is checked after the content validation, so a bad parameter is reported
        // before a missing activity.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        RNChinaShareService rnChinaShareService = MicroServiceManager.getInstance().findServiceByInterface(RNChinaShareService.class.getName());
        RNLocalShareService rnLocalShareService = MicroServiceManager.getInstance().findServiceByInterface(RNLocalShareService.class.getName());
        // One callback serves every branch. A cancel is reported as a failure with "Share cancel",
        // and an error passes on the service's own code and message.
        ShareCallback shareCallback = new ShareCallback() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }

            @Override
            public void onCancel() {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share cancel");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, errorCode, errorMessage);
            }
        };
        try {
            // Any type other than the three named ones, including "More" or an unknown string,
            // goes to the local service as "More".
            switch (shareInformationBean.type) {
                case "WeChat":
                    if (rnChinaShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    rnChinaShareService.share(activity, "WeChat", shareData, shareCallback);
                    break;
                case "Email":
                    if (rnLocalShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    rnLocalShareService.share(activity, "Email", shareData, shareCallback);
                    break;
                case "Message":
                    if (rnLocalShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    rnLocalShareService.share(activity, "Message", shareData, shareCallback);
                    break;
                default:
                    if (rnLocalShareService == null) {
                        TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
                        return;
                    }
                    rnLocalShareService.share(activity, "More", shareData, shareCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_SHARE_FAILED, "Share service is invalid");
        }
    }
}
