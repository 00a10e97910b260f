/*
 * Encrypts a batch of local images and uploads each encrypted copy to a signed storage URL,
 * reporting progress to React Native as "batchUploadProgress" events. The constructor turns each
 * path into a file path and starts encrypt per image on an IO thread. encrypt checks the file and
 * asks UploadImageBusiness for a storage sign, and upload encrypts with the sign's localKey and
 * PUTs the result with OkHttp. A successful PUT goes to the abstract saveImage. uploadSuccess and
 * uploadFail add to shared result lists and call sendEvent, which emits one final summary when the
 * batch ends or is canceled. cancelTask sets isCancel, cancels the calls and empties the cache
 * directory.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.ImageUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AbsUploadImage {

    private static final String TAG = "AbsUploadImage";

    /**
     * Grown from IO and OkHttp callback threads, so they are only changed inside the synchronized
     * uploadSuccess and uploadFail.
     */
    private List<ImageOldBean> mSuccess = new ArrayList<>(9);
    private List<ImageOldBean> mFail = new ArrayList<>(9);
    protected UploadImageBusiness mUploadBusiness;
    /**
     * Holds only the most recently created call; mUploadCalls keeps all of them.
     */
    private Call mUploadCall;
    private final List<Call> mUploadCalls = new ArrayList<>();
    /**
     * Guards the summary event so it is sent at most once, even if more callbacks arrive after the
     * batch is counted as done.
     */
    private boolean mCompleted;
    protected String mDevId;
    private ReactContext mContext;
    /**
     * Counts every bean passed in, including those that later fail validation; each such bean
     * still reaches uploadFail, so the total can be reached.
     */
    private int mImageSize;
    private String mTaskId;
    private boolean isCancel;
    private File mImageCacheFile;

    public AbsUploadImage(ReactApplicationContext context, String mTaskId, String mDevId, List<ImageOldBean> imagePaths) {
        this.mContext = context;
        this.mTaskId = mTaskId;
        this.mDevId = mDevId;
        mUploadBusiness = new UploadImageBusiness();
        // The directory for encrypted copies; cancelTask deletes its files.
        mImageCacheFile = mContext.getExternalFilesDir("Image");

        // A null list leaves mImageSize at 0 and starts no work.
        if (imagePaths != null) {
            mImageSize = imagePaths.size();

            for (ImageOldBean imageBean : imagePaths) {
                if (!TextUtils.isEmpty(imageBean.image) && imageBean.image.startsWith("file://")) {
                    imageBean.image = imageBean.image.replace("file://", "");
                } else if (!TextUtils.isEmpty(imageBean.image) && !imageBean.image.startsWith("file://")) {
                    // Any other non-empty string is parsed as a URI, such as a content URI, and
                    // resolved through MediaStore; an empty string is left as it is and fails
                    // later as a missing file.
                    imageBean.image = getImagePath(Uri.parse(imageBean.image));
                }

                // Runs asynchronously, so the constructor returns before any result arrives.
                encrypt(imageBean);
            }
        }
    }

    /**
     * Deletes only the direct children and keeps the directory itself; listFiles returns null when
     * the directory cannot be read.
     */
    private void delImageCacheFile(File imageCacheFile) {
        if (imageCacheFile != null && imageCacheFile.exists()) {
            File[] files = imageCacheFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    delFile(file);
                }
            }
        }
    }

    private void delFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns an empty array once the task is canceled, so a canceled summary lists no images.
     */
    private WritableArray collectSuccessImages() {
        WritableArray array = Arguments.createArray();
        if (!isCancel) {
            for (ImageOldBean success : mSuccess) {
                WritableMap map = Arguments.createMap();
                map.putString("imagePath", success.image);
                map.putString("fileId", success.fileId);
                array.pushMap(map);
            }
        }

        return array;
    }

    private WritableArray collectFailedImages() {
        WritableArray array = Arguments.createArray();
        if (!isCancel) {
            for (ImageOldBean fail : mFail) {
                WritableMap map = Arguments.createMap();
                map.putString("imagePath", fail.image);
                map.putString("error", fail.error);
                array.pushMap(map);
            }
        }

        return array;
    }

    private WritableMap generateError(BusinessResponse e) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putString("code", e.getErrorCode());
        errorMap.putString("message", e.getErrorMsg());
        return errorMap;
    }

    /**
     * Synchronized so the list update and the counts read in sendEvent stay consistent across
     * threads. encryptPath is empty when failure happens before encryption, and unlike
     * uploadSuccess this does not delete the encrypted copy.
     */
    public synchronized void uploadFail(String originPath, String encryptPath, String encryptFileId, BusinessResponse e) {
        ImageOldBean bean = new ImageOldBean();
        bean.image = originPath;
        bean.error = e.getErrorMsg();
        ThingLogUtil.d(TAG, "error:" + bean.error);
        mFail.add(bean);
        sendEvent(encryptPath, encryptFileId, e);
    }

    /**
     * The encrypted copy is deleted here because it has been uploaded and is no longer needed.
     */
    public synchronized void uploadSuccess(String originPath, String encryptPath, String fileId) {
        ImageOldBean bean = new ImageOldBean();
        bean.fileId = fileId;
        bean.image = originPath;
        mSuccess.add(bean);
        delFile(new File(encryptPath));
        sendEvent(encryptPath, fileId, null);
    }

    /**
     * Each call sends a progress event with the running counts. The error map is left out once
     * canceled. For example, with mImageSize 3, one success and two failures give uploaded +
     * failed = 3, and the summary follows the third progress event.
     */
    private void sendEvent(String encryptPath, String encryptFileId, BusinessResponse e) {
        WritableMap eventMap = Arguments.createMap();

        int uploaded = mSuccess.size();
        int failed = mFail.size();

        eventMap.putString("batchTaskId", mTaskId);
        eventMap.putBoolean("complete", false);
        eventMap.putInt("uploaded", uploaded);
        eventMap.putInt("failed", failed);
        eventMap.putString("currentImage", encryptPath);
        eventMap.putString("encryptFileId", encryptFileId);

        if (e != null) {
            if (!isCancel) {
                eventMap.putMap("error", generateError(e));
            }
        }

        EventUtil.INSTANCE.sendEvent(mContext, "batchUploadProgress", eventMap);

        // Emit the final summary once every image is done or the task was canceled
        if (!mCompleted && ((uploaded + failed == mImageSize) || isCancel)) {
            mCompleted = true;
            WritableMap complete = Arguments.createMap();
            complete.putString("batchTaskId", mTaskId);
            complete.putBoolean("complete", true);
            complete.putInt("uploaded", uploaded);
            complete.putInt("failed", failed);
            complete.putBoolean("canceled", isCancel);
            // The image arrays are built from the same lists whose sizes were counted above.
            complete.putArray("uploadedImages", collectSuccessImages());
            complete.putArray("failedImages", collectFailedImages());
            EventUtil.INSTANCE.sendEvent(mContext, "batchUploadProgress", complete);
        }
    }

    /**
     * Falls back to uri.getPath() when the query returns no cursor, no row or no DATA column.
     */
    private String getImagePath(Uri uri) {
        String imagePath = uri.getPath();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) {
                    imagePath = cursor.getString(idx);
                }
            }
            cursor.close();
        }

        return imagePath;
    }

    /**
     * Every early exit calls uploadFail, so each image is counted exactly once even when it never
     * reaches the network.
     */
    private void encrypt(final ImageOldBean bean) {

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                File originFile = new File(bean.image);
                if (!originFile.exists() || !originFile.isFile()) {
                    ThingLogUtil.d(TAG, "originFile no exist");
                    BusinessResponse e = new BusinessResponse();
                    e.setErrorCode("");
                    e.setErrorMsg("originFile no exist");
                    uploadFail(bean.image, "", "", e);
                    return;
                }

                // WebP files are rejected before any storage sign is requested.
                if (ImageUtil.isWebp(originFile)) {
                    BusinessResponse e = new BusinessResponse();
                    e.setErrorCode("APP_ERROR_NO_SUPPORT_WEBP");
                    e.setErrorMsg("APP_ERROR_NO_SUPPORT_WEBP");
                    uploadFail(bean.image, "", "", e);
                    return;
                }

                // The sign request gets the file name, its extension and its size in bytes. Only
                // onSuccess continues to the actual upload.
                mUploadBusiness.getImageStoragePath(mDevId, originFile.getName(), getFileExtension(originFile), originFile.length(), new Business.ResultListener<StorageSign>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                        uploadFail(bean.image, "", "", businessResponse);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                        upload(bean, originFile, storageSign);
                    }
                });
            }
        });
    }

    /**
     * Examples: "a.jpg" gives "jpg", "a.tar.gz" gives "gz", and "noext" or ".nomedia" give "".
     */
    private static String getFileExtension(File file) {
        String path = file.getName();
        if ((path.lastIndexOf(".") == -1) || (path.lastIndexOf(".") == 0)) {
            return "";
        } else {
            return path.substring(path.lastIndexOf(".") + 1);
        }
    }

    /**
     * localKey is used as the encryption key. cloudKey is passed as the file id on failures and
     * stored in the bean on success.
     */
    private void upload(final ImageOldBean bean, final File originFile, final StorageSign storageSign) {
        if (storageSign == null) {
            ThingLogUtil.d(TAG, "sign == null ");
            BusinessResponse e = new BusinessResponse();
            e.setErrorCode("");
            e.setErrorMsg("sign == null");
            uploadFail(originFile.getAbsolutePath(), "", "", e);
            return;
        }

        final String cloudKey = storageSign.getHeaders().get("cloudKey");
        final String localKey = storageSign.getHeaders().get("localKey");
        String contentType = storageSign.getHeaders().get("Content-Type");
        String dateX = storageSign.getHeaders().get("x-ms-date");
        String type = storageSign.getHeaders().get("x-ms-blob-type");
        String date = storageSign.getHeaders().get("Date");

        // The encrypted copy is written into the cache directory under a unique prefix plus the
        // original file name. It is removed on success or by cancelTask.
        final File destFile = EncryptUtils.encryptFile(localKey, originFile, mImageCacheFile + File.separator + UUID.randomUUID() + "_" + originFile.getName());
        // When encryption fails, the failure is reported with cloudKey but without an encrypted
        // path.
        if (destFile == null) {
            ThingLogUtil.d(TAG, "destFile == null ");
            BusinessResponse e = new BusinessResponse();
            e.setErrorCode("");
            e.setErrorMsg("destFile == null");
            uploadFail(originFile.getAbsolutePath(), "", cloudKey, e);
            return;
        }

        // OkHttp's MediaType.parse returns null for an empty string, so the body then has no media
        // type.
        MediaType mediaType = MediaType.parse(contentType == null ? "" : contentType);

        // These four headers are always sent, with an empty value when the sign lacks them.
        final Request.Builder builder = new Request.Builder()
                .url(storageSign.getUrl())
                .put(RequestBody.create(mediaType, destFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType)
                .addHeader("x-ms-date", dateX == null ? "" : dateX)
                .addHeader("x-ms-blob-type", type == null ? "" : type)
                .addHeader("Date", date == null ? "" : date);

        // Authorization is only added when the sign provides it.
        String md5 = storageSign.getHeaders().get("Authorization");
        if (md5 != null) {
            builder.addHeader("Authorization", md5);
        }

        // Derived from the shared client so it reuses its setup, with 60-second connect, read and
        // write timeouts for large bodies.
        final OkHttpClient okHttpClient = ThingSmartNetWork.getOkHttpClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // Every call is kept, so cancelTask can cancel all of them.
        final Call uploadCall = okHttpClient.newCall(builder.build());
        mUploadCall = uploadCall;
        // Adding the call and checking isCancel under the same lock that cancelTask uses means a
        // cancel that arrives while the sign is pending still cancels this call. The enqueue then
        // ends in onFailure.
        synchronized (mUploadCalls) {
            mUploadCalls.add(uploadCall);
            if (isCancel) {
                uploadCall.cancel();
            }
        }

        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse businessResponse = new BusinessResponse();
                businessResponse.setErrorCode("");
                businessResponse.setErrorMsg(e.getMessage());
                uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, businessResponse);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is never read, so closing first is fine; the status code and message
                // stay available.
                response.close();
                // A 2xx status does not record success here. The bean gets its paths, keys and
                // encrypted size and is handed to saveImage.
                if (response.isSuccessful()) {
                    bean.originPath = originFile.getAbsolutePath();
                    bean.destPath = destFile.getAbsolutePath();
                    bean.localKey = localKey;
                    bean.cloudKey = cloudKey;
                    bean.fileSize = destFile.length();
                    saveImage(storageSign.getUrl(), bean);
                } else {
                    BusinessResponse businessResponse = new BusinessResponse();
                    businessResponse.setErrorCode("" + response.code());
                    businessResponse.setErrorMsg(response.message());
                    uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, businessResponse);
                }
            }

        });
    }

    /**
     * Receives the signed upload URL and the bean filled in by upload.
     */
    public abstract void saveImage(String url, ImageOldBean imageBean);

    /**
     * Has no effect unless taskId matches this task. Cancelled calls fail through onFailure and
     * uploadFail, and the next sendEvent emits the summary with canceled true.
     */
    public void cancelTask(String taskId) {
        if (taskId.equals(mTaskId)) {
            synchronized (mUploadCalls) {
                isCancel = true;
                for (Call call : mUploadCalls) {
                    call.cancel();
                }
            }
            if (mUploadCall != null) {
                mUploadCall.cancel();
            }

            if (mUploadBusiness != null) {
                mUploadBusiness.onDestroy();
            }

            delImageCacheFile(mImageCacheFile);
        }
    }

    /**
     * Cancels only the latest call and releases the business requests. It does not set isCancel or
     * clear the cache.
     */
    public void onDestroy() {
        if (mUploadCall != null) {
            mUploadCall.cancel();
        }
        mUploadBusiness.onDestroy();
    }
}
