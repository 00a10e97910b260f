/*
 * Sends share requests to WeChat through the open SDK, and can also open the app's image-share
 * screens directly with Intents. init must run first to create and register the IWXAPI that share
 * uses. share checks the install and, for timeline shares, the supported API level, and stores the
 * callback. It then resolves a LOCAL_IMG image, downloading a remote one first, and
 * sendMessageToWX builds a WXMediaMessage from the params Bundle by SHARE_TYPE and sends it. The
 * result arrives later through onResponse, which reports to the stored callback until onDestroy
 * clears it. INSTANCE holds one callback at a time, so a newer share replaces an earlier one's.
 */
package com.calverex.share.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.share.core.model.ShareInfo;
import com.calverex.share.core.model.SharePlatform;
import com.calverex.smart.china.share.R;

import java.io.File;
import java.util.ArrayList;

enum WechatShareHelper implements IShare {
    INSTANCE;

    /**
     * Set by share only after the install and version checks pass, and read by onResponse.
     */
    private ShareCallback callback;
    /**
     * Null until init; share and sendMessageToWX dereference it, so init must come first.
     */
    private IWXAPI api;

    public void onResponse(@NonNull Context context, BaseResp baseResp) {
        onResponse(context, baseResp.errCode);
    }


    /**
     * ERR_OK maps to onSuccess and ERR_USER_CANCEL to onCancel. Every other code reports onError
     * with 10008, the same code sendMessageToWX uses when sendReq returns false.
     */
    public void onResponse(@NonNull Context context, int errCode) {
        // With no stored callback, either never set or cleared by onDestroy, the response is
        // dropped.
        if (callback == null) {
            return;
        }

        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callback.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onCancel();
                break;
            default:
                callback.onError(10008, context.getString(R.string.share_failed));
                break;
        }
    }

    /**
     * A LOCAL_IMG path is handed to the SDK by path and also decoded for the thumbnail. Otherwise
     * the image comes from the RES_IMG resource id, which Bundle.getInt returns as 0 when the key
     * is missing. The whole decoded bitmap becomes thumbData through BitmapUtils.bmpToByteArray.
     * BitmapFactory returns null when decoding fails.
     */
    private boolean addImage(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                             @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXImageObject wxImageObject;
        Bitmap bitmap;
        if (bundle.containsKey("LOCAL_IMG")) {
            String imagePath = bundle.getString("LOCAL_IMG");
            wxImageObject = new WXImageObject();
            wxImageObject.imagePath = imagePath;
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        else {
            int resId = bundle.getInt("RES_IMG");
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            wxImageObject = new WXImageObject(bitmap);
        }

        wxMediaMessage.mediaObject = wxImageObject;
        wxMediaMessage.thumbData = BitmapUtils.bmpToByteArray(bitmap);
        req.transaction = buildTransaction("img");
        return true;
    }

    /**
     * Missing keys fall back to Bundle defaults: null strings, false and 0. Title, summary and
     * thumbnail are added by the shared helper after mediaObject is set.
     */
    private boolean addMiniProgram(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                                   @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = bundle.getString("WEB_PAGE_URL");
        miniProgramObject.userName = bundle.getString("USER_NAME");
        miniProgramObject.path = bundle.getString("PATH");
        miniProgramObject.withShareTicket = bundle.getBoolean("WITH_SHARE_TICKET");
        miniProgramObject.miniprogramType = bundle.getInt("MINI_PROGRAM_TYPE");
        wxMediaMessage.mediaObject = miniProgramObject;
        if (!addTitleSummaryAndThumb(context, wxMediaMessage, bundle)) {
            return false;
        }
        req.transaction = buildTransaction("miniProgram");
        return true;
    }

    /**
     * Only the music URL goes on the object; title, summary and thumbnail come from the shared
     * helper.
     */
    private boolean addMusic(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                             @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = bundle.getString("MUSIC_URL");
        wxMediaMessage.mediaObject = musicObject;
        if (!addTitleSummaryAndThumb(context, wxMediaMessage, bundle)) {
            return false;
        }
        req.transaction = buildTransaction("music");
        return true;
    }

    private boolean addPage(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                            @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = bundle.getString("PAGE_URL");
        wxMediaMessage.mediaObject = webpageObject;
        if (!addTitleSummaryAndThumb(context, wxMediaMessage, bundle)) {
            return false;
        }
        req.transaction = buildTransaction("webpage");
        return true;
    }

    /**
     * Text shares carry no thumbnail, and the text doubles as the message description.
     */
    private boolean addText(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                            @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = bundle.getString("TEXT");
        wxMediaMessage.mediaObject = textObject;
        wxMediaMessage.description = textObject.text;
        req.transaction = buildTransaction("text");
        return true;
    }

    /**
     * Each field is written only when its key is present, so absent keys leave the WXMediaMessage
     * defaults. When both LOCAL_IMG and RES_IMG exist, LOCAL_IMG wins, as in addImage. Returns
     * true on every path.
     */
    private boolean addTitleSummaryAndThumb(@NonNull Context context, @NonNull WXMediaMessage wxMediaMessage,
                                            @NonNull Bundle bundle) {
        if (bundle.containsKey("TITLE")) {
            wxMediaMessage.title = bundle.getString("TITLE");
        }
        if (bundle.containsKey("SUMMARY")) {
            wxMediaMessage.description = bundle.getString("SUMMARY");
        }
        if (bundle.containsKey("LOCAL_IMG") || bundle.containsKey("RES_IMG")) {
            Bitmap bitmap = bundle.containsKey("LOCAL_IMG") ?
                    BitmapFactory.decodeFile(bundle.getString("LOCAL_IMG")) :
                    BitmapFactory.decodeResource(context.getResources(), bundle.getInt("RES_IMG"));
            wxMediaMessage.thumbData = BitmapUtils.bmpToByteArray(bitmap);
        }
        return true;
    }

    /**
     * Same pattern as addMusic, using the video URL.
     */
    private boolean addVideo(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                             @NonNull WXMediaMessage wxMediaMessage, @NonNull Bundle bundle) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = bundle.getString("VIDEO_URL");
        wxMediaMessage.mediaObject = videoObject;
        if (!addTitleSummaryAndThumb(context, wxMediaMessage, bundle)) {
            return false;
        }
        req.transaction = buildTransaction("video");
        return true;
    }

    /**
     * Appends the current millisecond time to the type. For example, "img" at time 1234 gives
     * "img1234", and a null type gives just "1234".
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * SHARE_TYPE reads as 0, a text share, when the key is absent. Each add method fills
     * wxMediaMessage and also writes req.transaction, so req must be the request that will be
     * sent. Since every add method here returns true, null comes back only for a type outside 0 to
     * 5.
     */
    private WXMediaMessage createMessage(@NonNull Context context, @NonNull SendMessageToWX.Req req,
                                         @NonNull Bundle bundle) {
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        boolean success = true;
        int type = bundle.getInt("SHARE_TYPE");
        switch (type) {
            case 0:
                success = addText(context, req, wxMediaMessage, bundle);
                break;
            case 1:
                success = addImage(context, req, wxMediaMessage, bundle);
                break;
            case 2:
                success = addMusic(context, req, wxMediaMessage, bundle);
                break;
            case 3:
                success = addVideo(context, req, wxMediaMessage, bundle);
                break;
            case 4:
                success = addPage(context, req, wxMediaMessage, bundle);
                break;
            case 5:
                success = addMiniProgram(context, req, wxMediaMessage, bundle);
                break;
            default:
                // unknown share type
                success = false;
                break;
        }

        if (!success) {
            return null;
        }

        return wxMediaMessage;
    }

    /**
     * createMessage is given req because it sets req.transaction. A null message is reported as
     * 10006; otherwise the scene picks timeline or chat session. A false return from sendReq is
     * reported at once as 10008, while a true return leaves the outcome to onResponse.
     */
    private void sendMessageToWX(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback, boolean isTimeLine) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = createMessage(activity, req, info.getParams());
        if (req.message == null) {
            if (callback != null) {
                callback.onError(10006, activity.getString(R.string.share_resource_error));
            }
            return;
        }
        req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req) && callback != null) {
            callback.onError(10008, activity.getString(R.string.share_failed));
        }
    }

    /**
     * Throws for a null or empty appId; a second call creates and registers a new IWXAPI that
     * replaces the first.
     */
    public void init(@NonNull Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId of Wechat must not be empty!");
        }
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /**
     * Dropping the callback stops onResponse from reaching a caller that is gone; api stays set.
     */
    @Override
    public void onDestroy() {
        callback = null;
    }

    /**
     * Each failed precondition reports its code and returns before the callback is stored. It
     * reports 10001 when the app is missing, and 10002 when a timeline share meets a lower
     * supported API level.
     */
    @Override
    public void share(@NonNull Activity activity, @NonNull final ShareInfo shareInfo,
                      @Nullable ShareCallback callback) {
        ShareCallback shareCallback = callback;
        if (!api.isWXAppInstalled()) {
            if (shareCallback != null) {
                shareCallback.onError(10001,
                        activity.getString(R.string.share_wx_uninstall));
            }
            return;
        }

        final boolean timeLine = shareInfo.getPlatform() == SharePlatform.WECHAT_TIMELINE;
        // minimum WeChat API level that supports sharing to the timeline
        if (timeLine && api.getWXAppSupportAPI() < 553779201) {
            if (shareCallback != null) {
                shareCallback.onError(10002,
                        activity.getString(R.string.share_wx_version_low_error));
            }
            return;
        }

        // Stored before the image checks, so responses for this share reach this caller; problems
        // found below are reported to it directly.
        this.callback = callback;
        // Shares without LOCAL_IMG go straight out; RES_IMG and the other types need no file
        // check.
        if (!shareInfo.getParams().containsKey("LOCAL_IMG")) {
            sendMessageToWX(activity, shareInfo, callback, timeLine);
        }
        else {
            String imagePath = shareInfo.getParams().getString("LOCAL_IMG");
            if (TextUtils.isEmpty(imagePath)) {
                if (shareCallback != null) {
                    shareCallback.onError(10004, activity.getString(R.string.share_img_not_found));
                }
                return;
            }

            // A LOCAL_IMG that starts with "http" is downloaded first. The local path then
            // overwrites LOCAL_IMG in the Bundle returned by getParams, so the image and thumbnail
            // code decode the downloaded file. A failed download reports 10005.
            if (Utils.isRemoteUrl(imagePath)) {
                Downloader.downloadFile(activity, imagePath, new Downloader.ResultCallback() {
                    @Override
                    public void onSuccess(@NonNull String localPath) {
                        shareInfo.getParams().putString("LOCAL_IMG", localPath);
                        sendMessageToWX(activity, shareInfo, callback, timeLine);
                    }

                    @Override
                    public void onFailed() {
                        if (callback != null) {
                            callback.onError(10005, activity.getString(R.string.share_download_error));
                        }
                    }
                });
            }
            else {
                // A local path is sent only if the file exists; otherwise it reports 10004, the
                // same code as an empty path.
                if (Utils.isFileExist(imagePath)) {
                    sendMessageToWX(activity, shareInfo, callback, timeLine);
                }
                else {
                    if (shareCallback != null) {
                        shareCallback.onError(10004, activity.getString(R.string.share_img_not_found));
                    }
                }
            }
        }
    }

    public void shareMultipleImagesWithoutSDK(@NonNull Context context, @NonNull ShareInfo info) {
        if (!info.getParams().containsKey("MULTI_LOCAL_IMGS")) {
            return;
        }
        ArrayList<String> fileList = info.getParams().getStringArrayList("MULTI_LOCAL_IMGS");
        if (fileList == null) {
            return;
        }
        Utils.disableStrictMode();
        final Intent intent = new Intent();

        if (info.getPlatform() == SharePlatform.WECHAT_TIMELINE) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        }
        else {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        }

        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> uriList = new ArrayList<>();

        for (String f : fileList) {
            uriList.add(Uri.parse("file:///" + f));
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        intent.setType("image/*");
        // SUMMARY travels as the Kdescription extra, and is null when the key is absent.
        intent.putExtra("Kdescription", info.getParams().getString("SUMMARY"));
        context.startActivity(intent);
    }

    /**
     * Single-image form: ACTION_SEND with one Uri built by Uri.fromFile from LOCAL_IMG. Returns
     * silently when the key is absent.
     */
    public void shareSingleImageWithoutSDK(@NonNull Context context, @NonNull ShareInfo info) {
        if (!info.getParams().containsKey("LOCAL_IMG")) {
            return;
        }
        Utils.disableStrictMode();
        String path = info.getParams().getString("LOCAL_IMG");
        Uri uri = Uri.fromFile(new File(path));
        final Intent intent = new Intent();
        if (info.getPlatform() == SharePlatform.WECHAT_TIMELINE) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        }
        else {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("Kdescription", info.getParams().getString("SUMMARY"));
        context.startActivity(intent);
    }
}
