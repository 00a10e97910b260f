/*
 * Opens native preview screens from a web page, under "plugin.preview". images parses an ImageData
 * list with fastjson and packs the URLs and start index into a Bundle. It then opens the
 * "video_or_pic" route through UrlRouter on the UI thread. media maps a type word to a code and
 * hands it to MediaPreviewUtil. Both methods return a ResponseData straight away, so success means
 * the request was accepted, not that a screen opened.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ImageData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.jscomponent.util.MediaPreviewUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPreviewJSComponent extends JSComponent {
    public MediaPreviewJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.preview";
    }

    @JavascriptInterface
    public ResponseData images(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        try {
            // Any exception during parsing or the checks is answered with RESPONSE_ARGS_INVALID.
            // This includes a null argument, which fails at toString.
            ImageData imageData = JSON.parseObject(args.toString(), ImageData.class);
            // An empty list, or an index at or past the end, skips the preview but still returns
            // success. For three images, initialIndex 2 opens and 3 does not.
            if(imageData.images != null && imageData.images.size() > 0
                    && imageData.initialIndex < imageData.images.size()) {
                Bundle bundle = new Bundle();
                Map<String, Object> dic = new HashMap<>();
                dic.put("urls", imageData.images);
                dic.put("selectIndex", imageData.initialIndex);
                // The media URL entry holds both values as one JSON string, with keys "urls" and
                // "selectIndex".
                bundle.putString("message_media_url", JSON.toJSONString(dic));
                bundle.putString("message_media_type",
                        "3");
                if(mContext != null) {
                    // Errors thrown by the router happen later on the UI thread, outside this try,
                    // so they never change the reply.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UrlRouter
                                    .execute(UrlRouter.makeBuilder(mContext, "video_or_pic", bundle));
                        }

                    });

                } else {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
                    return errorResponseData;
                }
            }

        } catch (Exception e) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData media(Object args) {
        // Unlike images, media needs an org.json JSONObject rather than a JSON string.
        if (!(args instanceof JSONObject)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        JSONObject jsonArgs = (JSONObject) args;
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        try {
            String url = jsonArgs.getString("url");
            // getString throws when "url" or "type" is missing, which gives RESPONSE_ARGS_INVALID.
            String type = jsonArgs.getString("type");
            // "1" previews a picture, "2" a video
            String mediaType;
            if("image".equals(type)) {
                mediaType = "1";
            } else if ("video".equals(type)) {
                mediaType = "2";
            } else {
                // Any other type word falls back to picture preview.
                mediaType = "1";
            }

            MediaPreviewUtil.previewMedia(mContext, url, mediaType);

        } catch (JSONException e) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

}
