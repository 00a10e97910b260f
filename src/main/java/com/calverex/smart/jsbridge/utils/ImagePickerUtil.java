/*
 * Starts a single image or video pick for a web page on the UI thread. Each call wires a new
 * ImagePicker to the hybrid context through an ImageUploadCallBack, which is registered for both
 * activity and lifecycle events. pickImageAndVideo sets up the picker to upload what is chosen,
 * while pickImageOrigin returns image bytes with no video item and no upload. Each call removes
 * the previous pick's activity listener before opening the chooser. Without a context, the handler
 * is answered at once with an invalid-container error.
 */
package com.calverex.smart.jsbridge.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.lang.ref.WeakReference;

public class ImagePickerUtil {
    /**
     * The newest pick's result listener. A pick is over once the page asks again, so the earlier
     * listener leaves its container and no later result reaches its picker.
     */
    private static WeakReference<ImageUploadCallBack> sLastCallback;

    /**
     * The crop flag selects request code 3 or 4, and isOrigin false makes uploadImage upload the
     * image instead of returning its bytes.
     */
    public static void pickImageAndVideo(final boolean hasVideo,
                                         final String bizCode,
                                         final boolean needCrop,
                                         final boolean needStringify,
                                         final HybridContext context,
                                         final int userCancelCode,
                                         final CompletionHandler<Object> handler) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ImagePicker imagePicker = new ImagePicker(context, hasVideo,
                            needCrop ? ImagePicker.REQUEST_IMAGE_CROP_CODE : ImagePicker.REQUEST_IMAGE_CODE
                            , bizCode, needCrop, needStringify, userCancelCode, false, handler);
                    ImageUploadCallBack callback = new ImageUploadCallBack(imagePicker, context);
                    if (sLastCallback != null) {
                        context.removeActivityEventListener(sLastCallback.get());
                    }
                    sLastCallback = new WeakReference<>(callback);
                    context.addActivityEventListeners(callback);
                    context.addLifecycleEventListener(callback);
                    // The chooser opens only after the listeners are registered, so the launched
                    // activity's result has a listener waiting.
                    imagePicker.selectSingleImage();
                }
            });
        } else {
            // The error body carries only the error code, and the reply is sent on the calling
            // thread rather than posted.
            ErrorResponseData mResponseData = new ErrorResponseData();
            mResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (needStringify) {
                handler.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
            } else {
                handler.complete(JSON.toJSONString(mResponseData));
            }
        }
    }

    /**
     * Always uses REQUEST_IMAGE_ORIGIN_CODE with no video item and an empty bizCode; bizCode is
     * read only by uploads, which origin mode does not perform.
     */
    public static void pickImageOrigin(final HybridContext context,
                                       final boolean needCrop,
                                       final boolean needStringify,
                                       final int userCancelErrorCode,
                                       final CompletionHandler<Object> handler) {
        if (null != context) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isOrigin true makes uploadImage reply with the JPEG bytes through
                    // sendOrigin.
                    ImagePicker imagePicker = new ImagePicker(context, false, ImagePicker.REQUEST_IMAGE_ORIGIN_CODE, "", needCrop, needStringify, userCancelErrorCode, true, handler);
                    ImageUploadCallBack callback = new ImageUploadCallBack(imagePicker, context);
                    if (sLastCallback != null) {
                        context.removeActivityEventListener(sLastCallback.get());
                    }
                    sLastCallback = new WeakReference<>(callback);
                    context.addActivityEventListeners(callback);
                    context.addLifecycleEventListener(callback);
                    imagePicker.selectSingleImage();
                }
            });
        } else {
            ErrorResponseData mResponseData = new ErrorResponseData();
            mResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (needStringify) {
                handler.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
            } else {
                handler.complete(JSON.toJSONString(mResponseData));
            }
        }
    }
}
