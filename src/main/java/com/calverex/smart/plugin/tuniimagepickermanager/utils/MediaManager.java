/*
 * Lets a plugin take a photo or video with the camera, or pick media from the gallery, for a
 * ChooseMediaBean request. showSheet offers both choices. The camera path goes through the image
 * picker micro-service, copies the captured file and any thumbnail into the queue directory given
 * to the constructor, and reports either a ChooseMediaCB or a TUNIPluginError through the
 * MediaPickerListener. The gallery path only starts a picker for a result under
 * REQUEST_CODE_CHOOSE_MEDIA, and openGallery itself never calls the listener. Set the listener
 * before showSheet or openCamera, because openCamera does nothing without it.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.R;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.FilesKt;

public class MediaManager {
    private Activity mActivity;
    private ChooseMediaBean mMediaBean;
    private AbsImagePickerService mImagePickerService;
    private MediaPickerListener mListener;
    /**
     * Request code given when openGallery starts its picker, so the receiving activity can match
     * the picker's result.
     */
    public static final int REQUEST_CODE_CHOOSE_MEDIA = 10001;
    public static final int REQUEST_CODE_REQUEST_VIDEO_CUT = 10002;

    /**
     * Directory that camera captures and their thumbnails are copied into; each copy keeps its
     * source file name.
     */
    private String mStrFile;


    private static int MIX = 0;
    private static int IMAGE = 1;
    private static int VIDEO = 2;

    public MediaManager(Activity activity, ChooseMediaBean mediaBean, String queueFile) {
        mActivity = activity;
        mMediaBean = mediaBean;
        // Resolved once here; it may still be null, so openCamera looks it up again before
        // failing.
        mImagePickerService = (AbsImagePickerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsImagePickerService.class.getName());
        mStrFile = queueFile;
    }

    /**
     * Checks, in order, for a listener (silent return if missing), CAMERA permission, and an
     * available picker service, failing with a specific error at each of the last two.
     */
    public void openCamera() {
        if (mListener == null) {
            return;
        }
        int permission = mActivity.checkSelfPermission(Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_DENIED) {
            mListener.onFail(TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }

        if (mImagePickerService == null) {
            mListener.onFail(TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // Stays empty for images; only the video case passes mediaType and durationLimit to the
        // camera.
        Map data = new HashMap();

        ChooseMediaCB result = new ChooseMediaCB();
        TempMediaFileCB tempFile = new TempMediaFileCB();

        // Only the exact string "video" records video; any other mediaType, including null, is
        // treated as image.
        if (TextUtils.equals("video", mMediaBean.mediaType)) {
            data.put("mediaType", "video");
            data.put("durationLimit", mMediaBean.maxDuration);
            result.type = "video";
            tempFile.fileType = "video";
        } else {
            result.type = "image";
            tempFile.fileType = "image";
        }
        mImagePickerService.launchCamera(mActivity, data, map -> {

            String original = null;
            // The camera reports its capture as a "uri" string; a missing or null entry ends the
            // call with BASEKIT_IMAGE_PICKER_ERROR.
            if (map.containsKey("uri") && (null != map.get("uri"))) {
                original = (String) map.get("uri");
            }
            String thumbPath = null;
            if (map.containsKey("thumbnailPath") && (null != map.get("thumbnailPath"))) {
                thumbPath = (String) map.get("thumbnailPath");
            }
            if (original == null) {
                mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }

            File originalFile = ThingUriUtils.uri2File(Uri.parse(original));
            // The copy keeps the captured file's name, so a later capture with the same name
            // replaces it in mStrFile.
            File tempFile1 = new File(mStrFile, originalFile.getName());

            File thumbOriginalFile = null;
            File tempThumbFile = null;
            if (thumbPath != null) {
                thumbOriginalFile = new File(thumbPath);
                tempThumbFile = new File(mStrFile, thumbOriginalFile.getName());
            }

            try {

                // overwrite=true lets an existing file be replaced; 8 * 1024 is the copy buffer
                // size, 8 KB.
                FilesKt.copyTo(originalFile, tempFile1, true, 8 * 1024);
                if (thumbOriginalFile != null) {
                    FilesKt.copyTo(thumbOriginalFile, tempThumbFile, true, 8 * 1024);
                    tempFile.thumbTempFilePath = tempThumbFile.getAbsolutePath();
                }
                tempFile.tempFilePath = tempFile1.getAbsolutePath();
                // Size is the byte length of the copied file, read after the copy completes.
                tempFile.size = tempFile1.length();

                // result was created in this call, so the list is always built here and ends up
                // holding exactly the one captured file.
                if (result.tempFiles == null) {
                    result.tempFiles = new ArrayList<>();
                }
                result.tempFiles.add(tempFile);
                if (mListener != null) {
                    mListener.onSuccess(result);
                }
            } catch (Exception e) {
                // Any exception while copying the file or thumbnail yields INTERNAL_ERROR, and no
                // partial result is reported.
                mListener.onFail(TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }

    public void openGallery() {
        // Below API 33 this opens the in-app "gallerypicker" route; from API 33 it uses the system
        // picker. Other media types set no filter below API 33, and offer images and videos from
        // API 33.
        if (Build.VERSION.SDK_INT < 33) {
            Bundle args = new Bundle();
            // With no count, the in-app picker gets no max_picker limit.
            if (mMediaBean.count != null) {
                args.putInt("max_picker", mMediaBean.count);
            }

            // Exactly one of the two show flags is set to true for "image" or "video"; for other
            // types neither flag is set.
            if (TextUtils.equals("image", mMediaBean.mediaType)) {
                args.putBoolean("isShowImage", true);
                args.putBoolean("isShowVideo", false);
            } else if (TextUtils.equals("video", mMediaBean.mediaType)) {
                args.putBoolean("isShowVideo", true);
                args.putBoolean("isShowImage", false);
            }

            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "gallerypicker", args, REQUEST_CODE_CHOOSE_MEDIA));
        } else {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (TextUtils.equals("image", mMediaBean.mediaType)) {
                gallery.setType("image/*");
            } else if (TextUtils.equals("video", mMediaBean.mediaType)) {
                gallery.setType("video/*");
            } else {
                gallery.setType("*/*");
                gallery.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple selection is enabled only for a count above 1. For example, count 3 allows
            // multiple picks up to 3, while count 1 or null leaves a single pick.
            if (mMediaBean.count != null && mMediaBean.count > 1) {
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                gallery.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, mMediaBean.count);
            }

            // The picker opens inside a chooser titled with the gallery title string, and its
            // result comes back under REQUEST_CODE_CHOOSE_MEDIA.
            mActivity.startActivityForResult(Intent.createChooser(gallery, mActivity.getString(R.string.thing_gallery_title)), REQUEST_CODE_CHOOSE_MEDIA);
        }
    }


    /**
     * Must be set before showSheet or openCamera; openCamera returns without doing anything while
     * this is null.
     */
    public void setMediaPickerListener(MediaPickerListener listener) {
        this.mListener = listener;
    }

    /**
     * Option 0 is the camera and every other position opens the gallery, matching the order of the
     * options list.
     */
    public void showSheet(int type) {
        List<String> options = Arrays.asList(mActivity.getString(R.string.my_profile_choose_pic_from_camera),
                mActivity.getString(R.string.my_profile_choose_pic_from_local));
        ThingCommonActionSheet.Builder builder = new ThingCommonActionSheet.Builder(mActivity);
        IThingCommonActionSheet iThingCommonActionSheet = builder.setOptions(options, (thingCommonActionSheet, position, id) -> {
            if (position == 0) { //拍摄
                openCamera();
            } else { //从相册选择
                openGallery();
            }
        })
                // 显示取消按钮
                .setCancelButton(mActivity.getString(R.string.thing_cancel))
                .setOnCancelListener(thingCommonActionSheet -> mListener.onFail(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .create();
        iThingCommonActionSheet.show();
    }
}
