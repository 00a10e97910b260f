/*
 * Lets a hybrid web page pick an image or a video through the host activity and answers the page's
 * CompletionHandler with a single JSON reply. selectSingleImage opens a bottom chooser and starts
 * a crop or pick activity, and the resulting Intent is then passed to uploadImage, sendImage or
 * uploadVideo. Images are either returned as JPEG bytes (origin mode) or written to a cache file
 * and uploaded. Videos are copied to the cache, checked against a 40 MB limit, uploaded, and
 * described with a duration and a poster frame. Every reply goes through mHandle, and when
 * mNeedStringify is set the JSON is wrapped as a JSON.stringify(...) expression string.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.multimedia.crop.ImageLoader;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImagePicker {
    /**
     * Request codes for startActivityForResult: 3 for a crop pick, 4 for a plain image pick, 5 for
     * an origin image pick and 6 for a video pick, so the returned result can be told apart.
     */
    public static final int REQUEST_IMAGE_CROP_CODE = 3;
    public static final int REQUEST_IMAGE_CODE = 4;
    public static final int REQUEST_IMAGE_ORIGIN_CODE = 5;

    /**
     * Width limit for the non-crop decode in uploadImage; the sample size doubles until the bounds
     * width is no more than this.
     */
    public static final int MIN_WIDTH = 512;
    public static final int REQUEST_VIDEO_ORIGIN_CODE = 6;
    /**
     * Page callback that receives the one reply for this pick; uploadFailCallBack skips the reply
     * when it is null, while the other reply paths call it directly.
     */
    CompletionHandler<Object> mHandle;
    /**
     * When true, each reply is the text JSON.stringify(<json>) instead of the bare JSON string.
     */
    boolean mNeedStringify;
    /**
     * Code used for the next launch; choosing video in the chooser replaces it with
     * REQUEST_VIDEO_ORIGIN_CODE.
     */
    private int mRequestCode;
    /**
     * Sends the image choice to CropActivity and makes uploadImage read the cropped file from
     * mPickCropUri instead of the Intent data.
     */
    private boolean mNeedCrop;
    /**
     * Error code sent when the chooser is cancelled or uploadImage gets a non-OK result.
     */
    private int mUserCancelCode;
    /**
     * Content URI of the cache file CropActivity writes to; it is set in selectSingleImage before
     * launch and read back by uploadImage, so it only holds a value after a crop pick has started.
     */
    private Uri mPickCropUri;
    /**
     * When true, uploadImage replies with the JPEG bytes instead of uploading them.
     */
    private boolean mIsOrigin;
    private boolean mHasVideo;
    private String mBizCode;
    private UploadFileModel mUploadFileModel;
    HybridContext mContext;
    /**
     * Progress dialog used by the video flow; showDialog creates it lazily and dismissDialog
     * clears it.
     */
    private Dialog progress;

    /**
     * Only stores the options; nothing is shown until selectSingleImage is called. Each picker
     * gets its own UploadFileModel, which onDestroy releases.
     */
    public ImagePicker(HybridContext context, boolean hasVideo, int requestCode, String bizCode, boolean needCrop, boolean needStringify, int userCancelErrorCode, boolean isOrigin, CompletionHandler<Object> handler) {
        mContext = context;
        mUploadFileModel = new UploadFileModel(context);
        mBizCode = bizCode;
        mNeedCrop = needCrop;
        mIsOrigin = isOrigin;
        mUserCancelCode = userCancelErrorCode;
        mHandle = handler;
        mRequestCode = requestCode;
        mNeedStringify = needStringify;
        mHasVideo = hasVideo;
    }

    /**
     * Encodes the bitmap as a lossless PNG and returns it as Base64 text; a null bitmap gives an
     * empty string, which becomes the poster in uploadVideo when no frame can be read.
     */
    public static String convert(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Runs on the io scheduler, re-encodes the bitmap as JPEG at quality 100 and writes it under
     * the h5 folder of the deletable cache directory. On the UI thread it then shows a loading
     * indicator and uploads the file as type image under mBizCode. Success replies with cloudKey
     * as the only data; an upload failure replies with the server's error message.
     */
    private void processAndUploadImage(final Bitmap bitmap) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                String picFileName;
                IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
                String uid = null;
                if (service != null && null != service.getUserInstance()) {
                    uid = service.getUserInstance().getUser().getUid();
                    // With a user, the uid, current millis and a random 0-99 are joined as text,
                    // so uid u1, 1000 ms and 42 give u1100042.jpg.
                    picFileName = uid + System.currentTimeMillis()
                            + (int) (Math.random() * 100) + ".jpg";
                } else {
                    // Without a user, the long and the int are added as numbers before the suffix
                    // is appended, so 1000 ms and 42 give 1042.jpg.
                    picFileName = System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                }
                final String picFilePath = StorageUtil.getThingDeletableCacheDirectory(mContext)
                        + "h5" + File.separator + picFileName;
                // Only a file that was written is uploaded; a failed write shows a toast and
                // replies with the image-load failure text.
                if (FileUtil.byteToFile(bytes, picFilePath)) {
                    final String finalPicFileName = picFileName;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading indicator is hidden in both upload callbacks, each of
                            // which first posts back to the UI thread.
                            ProgressUtil.showLoading(mContext, "");
                            mUploadFileModel.upload(finalPicFileName,
                                    new File(picFilePath),
                                    "image", mBizCode, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                                        @Override
                                        public void onFailure(final BusinessResponse response, UploadFileModel.FileUploadData data, String apiName) {
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressUtil.hideLoading();

                                                    uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, response.getErrorMsg());

                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(BusinessResponse response, final UploadFileModel.FileUploadData result, String apiName) {
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProgressUtil.hideLoading();
                                                    ResponseData mResponseData = new ResponseData();
                                                    mResponseData.setSuccess(true);
                                                    Map<String, Object> returnMap = new HashMap<>();
                                                    returnMap.put("cloudKey", result.cloudKey);
                                                    mResponseData.setData(returnMap);
                                                    if (mNeedStringify) {
                                                        mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
                                                    } else {
                                                        mHandle.complete(JSON.toJSONString(mResponseData));
                                                    }


                                                }

                                            });
                                        }
                                    });
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, R.string.image_load_failure);
                            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
                        }
                    });
                }
            }
        });
    }

    /**
     * Rotates by angle degrees and lets createBitmap size the result to the rotated bounds, so a
     * 90-degree turn of a 400x300 bitmap gives 300x400; filtering is on for the resampling.
     */
    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Ignores a null stream and any close error, so it can follow a failed open or decode.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Replies with success set and the raw image bytes as data, using an ErrorResponseData body
     * serialized by fastjson.
     */
    private void sendOrigin(byte[] imageBytes) {
        ResponseData mResponseData = new ErrorResponseData();
        mResponseData.setSuccess(true);
        mResponseData.setData(imageBytes);
        if (mNeedStringify) {
            mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
        } else {
            mHandle.complete(JSON.toJSONString(mResponseData));
        }

    }

    /**
     * Replies with only mUserCancelCode set, with no message or data.
     */
    private void userCancel() {
        ErrorResponseData mResponseData = new ErrorResponseData();
        mResponseData.setErrorCode(mUserCancelCode);
        if (mNeedStringify) {
            mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
        } else {
            mHandle.complete(JSON.toJSONString(mResponseData));
        }

    }

    /**
     * Hides and then dismisses, swallowing any dismiss exception, and always drops the reference
     * so the next showDialog builds a fresh dialog.
     */
    public void dismissDialog() {
        if (null != progress && progress.isShowing()) {
            progress.hide();
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    /**
     * Forwards teardown to the upload model created in the constructor.
     */
    public void onDestroy() {
        if (mUploadFileModel != null) {
            mUploadFileModel.onDestroy();
        }
    }

    /**
     * With video, index 0 is the image item and index 1 the video item; without it, the single
     * item is the image item, so which == 0 in onChoose always means an image.
     */
    public void selectSingleImage() {
        String[] items;
        if (mHasVideo) {
            items = new String[]{mContext.getResources().getString(R.string.select_image_from_album), mContext.getResources().getString(R.string.select_video_from_album),};
        } else {
            items = new String[]{mContext.getResources().getString(R.string.my_profile_choose_pic_from_local),};
        }

        FamilyDialogUtils.showBottomChooseDialog(mContext.getCurrentActivity(), items, new FamilyDialogUtils.SingleChooseListener() {

            @Override
            public void onCancelClick() {
                // Dismissing the chooser replies at once with the user-cancel code.
                userCancel();
            }

            @Override
            public void onChoose(int which) {
                Intent intent;
                if (which == 0) {
                    intent = new Intent();
                    // For a crop, a cache file is named by the same rule as in
                    // processAndUploadImage, and its content URI is handed to CropActivity as
                    // EXTRA_OUTPUT.
                    if (mNeedCrop) {
                        String picFileName;
                        IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
                        String uid = null;
                        if (service != null && null != service.getUserInstance()) {
                            uid = service.getUserInstance().getUser().getUid();
                            picFileName = uid + System.currentTimeMillis()
                                    + (int) (Math.random() * 100) + ".jpg";
                        } else {
                            picFileName = System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
                        }
                        String pickFileDir = StorageUtil.getThingDeletableCacheDirectory(mContext)
                                + "h5" + File.separator + picFileName;
                        File pickTmpFile = new File(pickFileDir);
                        // Creates the h5 folder so the crop output can be written; the file itself
                        // is not created here.
                        pickTmpFile.getParentFile().mkdirs();

                        // Kept in a field because uploadImage reads the cropped image back from
                        // this URI after the activity returns.
                        mPickCropUri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(mContext, pickTmpFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPickCropUri);
                        intent.setClass(mContext.getCurrentActivity(), CropActivity.class);
                    } else {
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                    }
                } else {
                    // The switched code marks the returned result as a video pick.
                    mRequestCode = REQUEST_VIDEO_ORIGIN_CODE;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                }
                // The activity is started only through the context's launch interceptor; when
                // there is none, nothing is launched.
                if (mContext.getActivityLaunchInterceptor() != null) {
                    mContext.getActivityLaunchInterceptor().startActivityForResult(intent, mRequestCode);
                }

            }
        });
    }

    /**
     * Reads the picked content URI into bytes and replies through sendOrigin without uploading. A
     * missing handler, Intent or URI, or any non-OK result code, shows a toast and sends a failure
     * reply instead, so a cancel here is reported as a load failure rather than with the
     * user-cancel code.
     */
    public void sendImage(Intent data, int resultCode) {
        if (null == mHandle || data == null || data.getData() == null || resultCode != Activity.RESULT_OK) {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
            return;
        }
        InputStream is = null;
        try {
            final byte[] bytes;
            is = mContext.getContentResolver()
                    .openInputStream(data.getData());
            int orientation = ImageLoader
                    .getMetadataRotation(mContext, data.getData());
            // Only quarter-turn orientations (90, 270, -90) are decoded, rotated by that angle and
            // re-encoded as JPEG. Orientations of 0 or 180 pass the file bytes through unchanged.
            if (Math.abs(orientation) % 180 == 90) {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                bitmap = rotatingImageView(orientation, bitmap);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                bytes = outputStream.toByteArray();
            } else {
                // Images that are not rotated keep their original format and bytes, since nothing
                // is decoded.
                bytes = ByteStreams.toByteArray(is);
            }
            sendOrigin(bytes);
        } catch (IOException e) {
            // A failed open or read replies with the load-failure text; the finally block still
            // closes the stream.
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Creates the dialog once and shows it only if it is not already visible, so repeated calls do
     * not stack dialogs.
     */
    public void showDialog() {
        if (progress == null) {
            progress = ProgressUtil.getSimpleProgressDialog(mContext, "");
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    /**
     * Sends success=false with the given code and message; with no handler set, nothing is sent.
     */
    public void uploadFailCallBack(int errorCode, String errorMsg) {
        if (mHandle != null) {
            ErrorResponseData mResponseData = new ErrorResponseData();
            mResponseData.setSuccess(false);
            mResponseData.setErrorCode(errorCode);
            mResponseData.setErrorMsg(errorMsg);
            if (mNeedStringify) {
                mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
            } else {
                mHandle.complete(JSON.toJSONString(mResponseData));
            }
        }
    }

    /**
     * Handles an image pick result. It decodes either the cropped file or a down-sampled copy of
     * the picked image, then either replies with JPEG bytes (mIsOrigin) or uploads through
     * processAndUploadImage. Any exception while decoding, or a null bitmap, replies with the
     * load-failure text.
     */
    public void uploadImage(Intent data, int resultCode) {
        // Unlike sendImage, a non-OK result here counts as a user cancel.
        if (Activity.RESULT_OK != resultCode) {
            if (null != mHandle) {
                userCancel();
            }
            return;
        }

        Bitmap bitmap = null;
        try {
            if (mNeedCrop) {
                // The crop result is read from the URI saved before launch; the Intent data is not
                // used on this path.
                InputStream imageStream = mContext.getContentResolver().openInputStream(mPickCropUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                closeQuietly(imageStream);

            } else {
                Uri originUri = data.getData();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the dimensions, so a large image is not fully loaded
                // just to size it.
                opts.inJustDecodeBounds = true;
                InputStream optionStream = mContext.getContentResolver().openInputStream(originUri);
                BitmapFactory.decodeStream(optionStream, null, opts);
                closeQuietly(optionStream);
                // Double the sample size until the width fits within MIN_WIDTH
                int scale = 1;
                // For a 3000-pixel-wide image the width goes 1500 (scale 2), 750 (4), then 375
                // (8); 375 fits, so inSampleSize 8 decodes about 375 wide. A width of 512 or less,
                // or -1 when the bounds could not be read, leaves the scale at 1.
                while (opts.outWidth > MIN_WIDTH) {
                    scale *= 2;
                    opts.outWidth /= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scale;
                // The stream is reopened because the bounds pass already consumed the first one.
                InputStream decodeStream = mContext.getContentResolver().openInputStream(originUri);
                bitmap = BitmapFactory.decodeStream(decodeStream, null, opts);
                closeQuietly(decodeStream);
                // Only quarter turns are applied, as in sendImage, and the rotated bitmap is the
                // one encoded below; the cropped path is not rotated.
                int orientation = ImageLoader
                        .getMetadataRotation(mContext, data.getData());
                if (Math.abs(orientation) % 180 == 90) {
                    bitmap = rotatingImageView(orientation, bitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
            return;
        }

        if (bitmap != null) {
            // Origin mode re-encodes to JPEG at quality 100 and replies with the bytes; otherwise
            // the bitmap goes to the background upload.
            if (mIsOrigin) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] datas = baos.toByteArray();
                sendOrigin(datas);
            } else {
                processAndUploadImage(bitmap);
            }
        } else {
            // When BitmapFactory returns no bitmap, the user sees a toast and the page gets a
            // failure reply.
            ToastUtil.showToast(mContext, R.string.image_load_failure);
            uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
        }
    }

    /**
     * Copies the picked video to the app cache on the io scheduler. Back on the UI thread it
     * checks the size, uploads the file as type video and, after success, reads the duration and a
     * frame for the reply. A null Intent or URI returns with no reply and no dialog. Every path
     * after a successful copy deletes the cached file, and the progress dialog stays up until a
     * reply path dismisses it.
     */
    public void uploadVideo(final Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        showDialog();
        final ImagePicker picker = this;

        Async.action(new Call<File>() {
            @Override
            public File call() {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    Uri originUri = data.getData();
                    inputStream = mContext.getContentResolver().openInputStream(originUri);
                    String extension = "";

                    // The extension comes from the last segment of the URI path: .../clip.mp4
                    // gives .mp4, while .hidden (dot first), clip. (dot last), a media ID such as
                    // 123, or a path with no slash give none.
                    int lastSlash = originUri.getPath().lastIndexOf("/");
                    if (lastSlash != -1) {
                        String fileName = originUri.getPath().substring(lastSlash + 1);
                        int dotIndex = fileName.lastIndexOf('.');
                        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
                            extension = fileName.substring(dotIndex);
                        }
                    }

                    // The millisecond timestamp keeps names distinct between picks; videos go to
                    // the app cache dir, not the h5 folder used for images.
                    File cachedFile = new File(mContext.getCacheDir(),
                            "thingweb_temp_video_" + System.currentTimeMillis() + extension);
                    outputStream = new FileOutputStream(cachedFile);

                    byte[] buf = new byte[4096];
                    int readLen;
                    // Copies in 4 KB chunks until read returns no more bytes; the finally block
                    // closes whatever is still open after an error.
                    while ((readLen = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, readLen);
                    }
                    inputStream.close();
                    inputStream = null;
                    outputStream.close();
                    return cachedFile;
                } catch (IOException e) {
                    WebLog.e("copy video failure:" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Reached only after an IOException. A null result makes the UI step dismiss the
                // dialog and report a failure to the handler.
                return null;
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui()).finish(file -> {
            if (file == null || !file.exists()) {
                dismissDialog();
                uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getString(R.string.image_load_failure));
                return;
            }

            // Size in MiB: 41,943,040 bytes is exactly 40.0 and still passes, while one byte more
            // shows the size toast, deletes the file and sends a failure reply.
            double fileSize = file.length() / (1024.0 * 1024.0);

            L.d("upload video file size", String.valueOf(fileSize));
            if (fileSize > 40) {
                dismissDialog();
                ThingToast.show(mContext, mContext.getResources().getString(R.string.video_size_limit_40MB));
                file.delete();
                uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, mContext.getResources().getString(R.string.video_size_limit_40MB));
                return;
            }

            // The file is uploaded under its cache file name.
            mUploadFileModel.upload(file.getName(), file,
                    "video", mBizCode, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                        @Override
                        public void onFailure(final BusinessResponse response, UploadFileModel.FileUploadData data, String apiName) {
                            // On failure the cache file is removed at once, and the dialog
                            // dismissal and reply are posted to the UI thread.
                            file.delete();
                            picker.mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    uploadFailCallBack(ErrorResponseData.REQUEST_SERVER_FAIL, response.getErrorMsg());

                                }
                            });
                        }

                        @Override
                        public void onSuccess(BusinessResponse response, final UploadFileModel.FileUploadData result, String apiName) {
                            final Map<String, Object> map = new HashMap<>();

                            // Frame and duration extraction reads the local file, so it runs on
                            // the io scheduler, and the file is deleted only after the retriever
                            // is released.
                            ThreadEnv.io().execute(new Runnable() {
                                @Override
                                public void run() {

                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    try {
                                        retriever.setDataSource(file.getAbsolutePath());
                                        Bitmap bitmap = retriever.getFrameAtTime();
                                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                        if (!TextUtils.isEmpty(duration)) {
                                            // METADATA_KEY_DURATION is in milliseconds, so
                                            // dividing by 1000 stores whole seconds; for example
                                            // "12500" gives 12.
                                            long ms = Long.parseLong(duration) / 1000;
                                            map.put("duration", ms);
                                        }

                                        // A missing frame becomes an empty poster string through
                                        // convert.
                                        map.put("poster", ImagePicker.convert(bitmap));

                                    } catch (Exception e) {
                                        // An extraction error is only logged; the reply still
                                        // succeeds with cloudKey and leaves out whichever of
                                        // duration and poster were not set.
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            retriever.release();
                                        } catch (Exception ignored) {
                                        }
                                        file.delete();
                                    }

                                    picker.mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ResponseData mResponseData = new ResponseData();
                                            mResponseData.setSuccess(true);
                                            // cloudKey is added last, on the UI thread, to the
                                            // same map that the io step filled.
                                            map.put("cloudKey", result.cloudKey);
                                            mResponseData.setData(map);
                                            if (picker.mNeedStringify) {
                                                picker.mHandle.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(mResponseData)));
                                            } else {
                                                mHandle.complete(JSON.toJSONString(mResponseData));
                                            }
                                            // The dialog is dismissed after the reply, ending the
                                            // progress shown since uploadVideo began.
                                            dismissDialog();
                                        }
                                    });
                                }
                            });
                        }
                    });
        });
    }

}
