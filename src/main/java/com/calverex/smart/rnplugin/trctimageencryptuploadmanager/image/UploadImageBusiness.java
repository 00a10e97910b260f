/*
 * Wraps two session-bound cloud API requests: one fetches a storage sign for an image before
 * upload, and one records an uploaded encrypted image. Each method builds post data and hands the
 * listener to asyncRequest.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign;

public class UploadImageBusiness extends Business {

    private static final String API_IMAGE_STORAGE = "thing.m.photo.file.path";
    private static final String API_IMAGE_SAVE = "thing.m.photo.file.add";

    /**
     * Version 1.0 of the save request, without a title.
     */
    public void saveImage(String devId, String cloudKey, String localKey, long fileSize, ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", fileSize);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * Same as the other overload, but sends version 2.0 with an extra title field.
     */
    public void saveImage(String devId, String cloudKey, String localKey, String title, long fileSize, ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", fileSize);
        apiParams.putPostData("title", title);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * The content type is built from the extension, so "jpg" gives "image/jpg" and an empty
     * extension gives "image/". The listener receives the parsed StorageSign.
     */
    public void getImageStoragePath(String devId, String fileName, String extension, long fileSize, ResultListener<StorageSign> listener) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_STORAGE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", fileName);
        apiParams.putPostData("size", fileSize);
        apiParams.putPostData("contentType", "image/" + extension);
        asyncRequest(apiParams, StorageSign.class, listener);
    }
}
