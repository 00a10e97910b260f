/*
 * Bridges a host's image and media requests to the Android pickers, a camera/library picker
 * service and a crop screen, and answers with copies of the chosen files placed in the container's
 * temp directory. Each request method stores its success and failure callbacks in fields and
 * launches a screen or service on the UI thread. The answer comes back later, through
 * onActivityResult or a service callback, which reads those fields. Request codes separate the
 * flows: image choose, crop returning a URI, crop returning a bitmap, path-based crop, and media
 * pick or video cut. Image info, video info and album saving are handed straight to a
 * TUNIImagePickerManagerKT helper. Each flow keeps only one set of callbacks, so a second call of
 * the same kind before the first result arrives replaces them.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.bean.PhotoInfo;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginRequestCode;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseCropImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CropImageResult;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetImageInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.GetVideoInfoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ImageInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.PreviewImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveImageParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.SaveVideoParams;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.TempMediaFileCB;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ActionPickUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.FileUtilKt;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.ImageUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaPickerListener;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.OrientationUtils;
import com.calverex.smart.plugin.tuniimagepickermanager.utils.VideoUtil;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.io.FilesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names AbsImagePickerService, the service that the constructor looks up and that
 * openCamera, openCropCamera and openCropGallery look up again when the first lookup found
 * nothing.
 */
@ThingRequireApi(types = AbsImagePickerService.class)
public class TUNIImagePickerManager extends ThingBaseUniPlugin implements ITUNIImagePickerManagerSpec{

    private final String TAG = "TUNIImagePickerManager";
    /**
     * Used only by the private cropImage(File, int, boolean), which sends it as both outputX and
     * outputY, so chooseCropImage asks the crop screen for a 600 by 600 result.
     */
    private final static int SQUARE = 600; // 剪切图片的边长
    /**
     * Size limit in kilobytes for compressImageOnByteArray when saving a bitmap returned by the
     * crop screen: 2048 KB, about 2 MB.
     */
    private final static int IMAGE_SIZE = 2048;
    private final static int NOUGAT_VERSION = Build.VERSION_CODES.N;//android7.0对应的api为24
    /**
     * Shared by both gallery paths in openGallery, the routed gallerypicker below API 33 and the
     * system ACTION_PICK chooser from API 33, so one branch of onActivityResult handles both.
     */
    public final static int REQUEST_CODE_CHOOSE = TUNIPluginRequestCode.IMAGE_PICKER_CODE.getCode();
    /**
     * Used only by the public cropImage; its result goes to callbackCropImagePath or, on any
     * non-OK result, to mCropImageFailure.
     */
    private final static int REQUEST_CODE_CROP_IMAGE = 15007;
    /**
     * onActivityResult handles this code by copying the URI from the result intent into the temp
     * dir and answering the chooseCropImage callbacks.
     */
    public final static int REQUEST_CODE_CROP = 4;
    /**
     * Used by openCropCamera and openCropGallery; the crop screen is launched with return-data
     * true, and the result bitmap is read from the "data" extra.
     */
    public final static int REQUEST_CODE_CROP_BITMAP = 5;
    private static final String CACHE_PIC_PATH = "miniapppic";

    /**
     * Set by chooseImage; read by the REQUEST_CODE_CHOOSE branch of onActivityResult and by the
     * camera callback in openCamera.
     */
    private ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>>  mChooseSuccess;

    /**选择媒体文件成功的callback*/
    private ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> mChooseMediaSuccess;

    /**
     * Answered on a bad or failed gallery result, sheet cancel, missing camera permission, a
     * missing picker service and copy errors in the choose-image flow.
     */
    private ITUNIChannelCallback<ThingPluginResult>  mChooseFailure;

    /**
     * Set by chooseMedia; answered by the 10001 and 10002 branches of onActivityResult and by
     * interceptorGalleryPickLogic.
     */
    private ITUNIChannelCallback<ThingPluginResult>  mChooseMediaFailure;

    /**
     * Set by chooseCropImage and answered by the REQUEST_CODE_CROP and REQUEST_CODE_CROP_BITMAP
     * result branches.
     */
    private ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> mChooseCropImageSuccess;

    /**
     * Also answered by the crop sheet's cancel, the camera permission check, a missing service, a
     * missing picker URI and a failed rotated-image save.
     */
    private ITUNIChannelCallback<ThingPluginResult>  mChooseCropImageFail;

    /**
     * Set only by the public cropImage and cleared, together with the bean and the failure
     * callback, once its result has been answered.
     */
    private ITUNIChannelCallback<ThingPluginResult<CropImageResult>> mCropImageSuccess;

    private ITUNIChannelCallback<ThingPluginResult>  mCropImageFailure;

    /**
     * Null when no service implements AbsImagePickerService; each camera or library path retries
     * the lookup before giving up with UNDEFINED_SERVICE_ERROR.
     */
    @Nullable
    private AbsImagePickerService mImagePickerService;

    /**
     * Only its type is read back, in callbackCropImagePath, to pick PNG or JPEG output; a null
     * bean falls back to JPEG.
     */
    private CropImageBean mCropImageBean;

    private ChooseMediaBean mChooseMediaBean;

    private final String tempFileName = "img";

    /**
     * Receives the image info, video info and save-to-album calls; it is built with the
     * container's Context.
     */
    private final TUNIImagePickerManagerKT mImagePickerManagerKT;

    /**
     * Starts the path-based crop. An empty or null path fails at once with LACK_OF_PARAM. The
     * requested width and height go to the crop screen as outputX and outputY.
     */
    @Override
    public void cropImage(@NonNull CropImageBean cropImageBean, ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (TextUtils.isEmpty(cropImageBean.path)) {
            TUNIResultUtil.error(failure, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        if (cropImageBean.path.indexOf("file://") != 0) {
            cropImageBean.path = "file://" + cropImageBean.path;
        }
        // The bean and callbacks are kept in fields until the crop screen's result arrives in
        // onActivityResult. A second call before then replaces them.
        mCropImageBean = cropImageBean;
        mCropImageSuccess = success;
        mCropImageFailure = failure;

        // setClass makes the intent explicit, so CropActivity is launched directly and the action
        // string only travels along with it.
        final Intent intent = new Intent("com.calverex.action.CROP");
        intent.setData(Uri.parse(cropImageBean.path));
        intent.putExtra("outputX", cropImageBean.width);
        intent.putExtra("outputY", cropImageBean.height);
        intent.setClass(getActivity(), CropActivity.class);
        getActivity().startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * The service lookup may return null here, and the later lookups in the camera and library
     * paths cover that case.
     */
    public TUNIImagePickerManager(TUNIContext context) {
        super(context);
        mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        this.mImagePickerManagerKT = new TUNIImagePickerManagerKT(context.getContext());
    }


    /**
     * A type of 1 gives a .png name and any other value gives .jpg, for example
     * temp<millis>crop_img.png. The name is appended to the temp dir string with no separator
     * added, so that string must end with one for the file to land inside the directory.
     */
    private String getCropFilePath(int type) {
        String fileName;
        if (1 == type) {
            fileName = "temp" + System.currentTimeMillis() + "crop_img" + ".png";
        } else {
            fileName = "temp" + System.currentTimeMillis() + "crop_img" + ".jpg";
        }
        return getUniContext().getExtraEnv().getTempDir() + fileName;
    }

    /**
     * Decodes the whole image behind the content URI and re-encodes it at quality 100 into
     * outPath, as PNG for type 1 and as JPEG otherwise. Any exception returns false, including the
     * NullPointerException thrown when decodeStream cannot read the data and returns null.
     */
    private boolean copyFileAndCompress(Uri destUri, String outPath, int fileType) {
        FileOutputStream fos = null;
        try {
            Bitmap bm;
            // The input stream is closed by try-with-resources before the output file is opened;
            // the output stream is closed in the finally block on every path.
            try (InputStream is = getActivity().getContentResolver().openInputStream(destUri)) {
                bm = BitmapFactory.decodeStream(is);
            }
            fos = new FileOutputStream(outPath);
            if (fileType == 1) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Turns the crop screen's returned URI into a file in the temp dir and answers the public
     * cropImage callbacks. When the activity is gone it returns without answering and leaves the
     * stored fields in place.
     */
    private void callbackCropImagePath(Intent data) {
        if (getActivity() == null) return;
        Uri destUri = data.getData();
        // A missing URI is reported as METHOD_UNKNOWN, and the fields are cleared so a later crop
        // result cannot reach these callbacks.
        if (destUri == null) {
            L.i(TAG, "callbackCropImagePath destUri is null");
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
            mCropImageSuccess = null;
            mCropImageFailure = null;
            mCropImageBean = null;
            return;
        }
        L.i(TAG, "callbackCropImagePath destUri:" + destUri);
        int fileType = mCropImageBean != null ? mCropImageBean.type : 0;
        String outPath = getCropFilePath(fileType);
        boolean copyResult = copyFileAndCompress(destUri, outPath, fileType);
        L.i(TAG, "callbackCropImagePath copyResult:" + copyResult);
        if (copyResult) {
            CropImageResult cropImageResult = new CropImageResult();
            cropImageResult.cropPath = outPath;
            TUNIResultUtil.success(mCropImageSuccess, cropImageResult);
        } else {
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.METHOD_UNKNOWN);
        }

        // Cleared after success or failure alike, so each cropImage call is answered at most once
        // through this path.
        mCropImageSuccess = null;
        mCropImageFailure = null;
        mCropImageBean = null;
    }


    /**
     * The callbacks are stored before the activity check, so later sheet or picker events answer
     * this call. With exactly one sourceType entry, "album" opens the gallery and any other value
     * opens the camera; a null list, an empty list or two or more entries show the choice sheet.
     */
    @Override
    public void chooseCropImage(@NonNull ChooseCropImageBean chooseCropImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>>  success, ITUNIChannelCallback<ThingPluginResult>  failure) {

        mChooseCropImageSuccess = success;
        mChooseCropImageFail = failure;

        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // The sheet and the pickers need the UI thread, so the choice is posted there; the method
        // itself returns before anything is shown.
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                List<String> sourceType = chooseCropImageBean.sourceType;
                if (sourceType != null && sourceType.size() == 1) {
                    if ("album".equals(sourceType.get(0))) {
                        openCropGallery();
                    } else {
                        openCropCamera();
                    }
                } else {
                    showCropSheet();
                }
            }
        });
    }

    /**
     * Option 0 is the camera and option 1 the local gallery, in the order of the menu list.
     * Dismissing the sheet with cancel answers BASEKIT_IMAGE_PICKER_ERROR.
     */
    private void showCropSheet() {
        List<String> menu = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera),
                getContext().getString(R.string.my_profile_choose_pic_from_local));

        new ThingCommonActionSheet.Builder(getActivity())
                .setOptions(menu, (sheet, which, text) -> {
                    if (which == 0) {
                        openCropCamera();
                    } else {
                        openCropGallery();
                    }
                })
                .setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .create().show();

    }

    /**
     * Stores the callbacks, then posts the source choice to the UI thread because the method is
     * marked to run on a worker thread. The source rules match chooseCropImage; a null count
     * becomes 0, which openGallery treats as single selection.
     */
    @Override
    @WorkerThread
    public void chooseImage(@NonNull ChooseImageBean chooseImageBean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>>  success, ITUNIChannelCallback<ThingPluginResult>  failure) {
        mChooseSuccess = success;
        mChooseFailure = failure;

        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                List<String> sourceType = chooseImageBean.sourceType;
                Integer count = chooseImageBean.count;
                int realCount = count == null ? 0 : count;
                if (sourceType != null && sourceType.size() == 1) {
                    if ("album".equals(sourceType.get(0))) {
                        openGallery(chooseImageBean.count == null ? 0 : chooseImageBean.count);
                    } else {
                        openCamera();
                    }
                } else {
                    showSheet(realCount);
                }
            }
        });
    }

    /**
     * A MediaManager is built on each call, and its listener answers the callbacks passed to this
     * call directly. The same callbacks are also stored in fields for the 10001 and 10002 results
     * that come back through onActivityResult. The source rules match chooseImage; a null count
     * becomes 0 for the sheet.
     */
    @Override
    public void chooseMedia(@NonNull ChooseMediaBean chooseMediaBean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>>  success, ITUNIChannelCallback<ThingPluginResult>  failure) {
        if (chooseMediaBean == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        mChooseMediaFailure = failure;
        mChooseMediaSuccess = success;
        mChooseMediaBean = chooseMediaBean;
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                MediaManager mediaManager = new MediaManager(getUniContext().getActivity(),
                        chooseMediaBean, getUniContext().getExtraEnv().getTempDir());
                mediaManager.setMediaPickerListener(new MediaPickerListener() {
                    @Override
                    public void onFail(TUNIPluginError error) {
                        TUNIResultUtil.error(failure, error);
                    }
                    @Override
                    public void onSuccess(ChooseMediaCB chooseMediaCB) {
                        TUNIResultUtil.success(success, chooseMediaCB);
                    }
                });
                List<String> sourceType = chooseMediaBean.sourceType;
                Integer count = chooseMediaBean.count;
                int realCount = count == null ? 0 : count;
                if (sourceType != null && sourceType.size() == 1) {
                    if ("album".equals(sourceType.get(0))){
                        mediaManager.openGallery();
                    }else {
                        mediaManager.openCamera();
                    }
                } else {
                    mediaManager.showSheet(realCount);
                }
            }
        });
    }

    /**
     * The error lambda returns null because the helper's callback types declare a return value;
     * success is passed straight through to the helper.
     */
    @Override
    public void getImageInfo(@NonNull GetImageInfoParams params, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>>  success, ITUNIChannelCallback<ThingPluginResult>  failure) {
        mImagePickerManagerKT.getImageInfo(params,success,(errCode, errorMessage) -> {
            TUNIResultUtil.error(failure, errCode, errorMessage);
            return null;
        });
    }

    /**
     * Both lambdas adapt the helper's results to the plugin callbacks and return null to satisfy
     * the helper's callback return type.
     */
    @Override
    public void getVideoInfo(@NonNull GetVideoInfoParams params, ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>>  success, ITUNIChannelCallback<ThingPluginResult>  failure) {
        mImagePickerManagerKT.getVideoInfo(
                params, (videoInfoCB) -> {
                    TUNIResultUtil.success(success, videoInfoCB);
                    return null;
        }, (errCode, errorMessage) -> {
                TUNIResultUtil.error(failure,errCode,errorMessage);
                    return null;
        });
    }

    /**
     * Each request code is checked in its own if block rather than an else-if chain, so a code
     * passes each check in turn until a branch returns. Codes that match no branch do nothing. A
     * resultCode of -1 is RESULT_OK and 0 is RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CHOOSE == requestCode) {
            // Null data, or a result other than OK or canceled, answers failure. A cancel that
            // carries data passes this check, but the -1 test below then skips it, and no callback
            // is made.
            if (null == data || (-1 != resultCode && 0 != resultCode)) {
                TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
        }
        if (REQUEST_CODE_CHOOSE == requestCode) {
            if (-1 == resultCode) {
                try {
                    List<Uri> imageUriList = new ArrayList<>();
                    // Below API 33 the URI strings are read from the pickImgs extra, the route
                    // opened by openGallery; from API 33 ActionPickUtil reads the system picker
                    // result. A missing pickImgs list throws inside the try block and is answered
                    // as INTERNAL_ERROR.
                    if (Build.VERSION.SDK_INT < 33) {
                        ArrayList<String> picPath = data.getStringArrayListExtra("pickImgs");
                        for (String uri : picPath) {
                            imageUriList.add(Uri.parse(uri));
                        }
                    } else {
                        ActionPickResultBean actionPickResultBean = ActionPickUtil.getActionPickResult(getActivity(), data);
                        imageUriList.addAll(actionPickResultBean.imageUriList);
                    }

                    List<String> tempFilePaths = new ArrayList<>();
                    List<TempFileCB> tempFiles = new ArrayList<>();
                    // Each URI is copied into the temp dir under its source file name with an
                    // 8192-byte buffer. One failed copy stops the loop, and the whole call is
                    // answered with the exception message, not with a partial list.
                    for (Uri uri : imageUriList) {
                        File uriFile = ThingUriUtils.uri2File(uri);
                        File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                        FileUtilKt.copyTo(uri, getActivity(), destTempFile,
                                8192);
                        tempFilePaths.add(destTempFile.getAbsolutePath());
                        TempFileCB tempFileCB = new TempFileCB();
                        tempFileCB.path = destTempFile.getAbsolutePath();
                        tempFileCB.size = destTempFile.length();
                        tempFiles.add(tempFileCB);
                    }
                    ChooseImageCB chooseImageCB = new ChooseImageCB();
                    chooseImageCB.tempFilePaths = tempFilePaths;
                    chooseImageCB.tempFiles = tempFiles;
                    TUNIResultUtil.success(mChooseSuccess, chooseImageCB);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }

            }

        }
        //裁剪结果回调路由
        if (REQUEST_CODE_CROP == requestCode) {
            // Null data or an unexpected result code answers the chooseCropImage failure and ends
            // handling here.
            if (null == data || (-1 != resultCode && 0 != resultCode)) {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
        }

        if (REQUEST_CODE_CROP_BITMAP == requestCode) {
            // Same guard for the bitmap-returning crop; an OK result with data continues to the
            // bitmap branch below.
            if (null == data || (-1 != resultCode && 0 != resultCode)) {
                TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
        }

        // RESULT_OK hands the cropped image on; any other result, such as a cancel, answers the
        // failure callback and clears the stored crop fields.
        if (REQUEST_CODE_CROP_IMAGE == requestCode && -1 == resultCode) {
            callbackCropImagePath(data);
            return;
        }
        if (REQUEST_CODE_CROP_IMAGE == requestCode) {
            TUNIResultUtil.error(mCropImageFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
            mCropImageSuccess = null;
            mCropImageFailure = null;
            mCropImageBean = null;
            return;
        }

        //处理裁剪结果
        if (REQUEST_CODE_CROP == requestCode) {
            if (-1 == resultCode) {
                try {
                    Uri uri = data.getData();
                    File uriFile = ThingUriUtils.uri2File(uri);
                    File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                    FileUtilKt.copyTo(uri, getActivity(), destTempFile,
                            8192);

                    ChooseCropImageCB  chooseCropImageCB = new ChooseCropImageCB();
                    chooseCropImageCB.path = destTempFile.getAbsolutePath();
                    TUNIResultUtil.success(mChooseCropImageSuccess, chooseCropImageCB);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        }

        //处理裁剪返回的Bitmap
        if (REQUEST_CODE_CROP_BITMAP == requestCode) {
            if (-1 == resultCode) {
                Bitmap photo = null;
                try {
                    photo = (Bitmap) data.getExtras().get("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final byte[] bytes = compressImageOnByteArray(photo, IMAGE_SIZE);
                SecureRandom random = new SecureRandom();
                String filename = "" + random.nextInt();
                boolean success = FileUtil.byteToFile(bytes, getUniContext().getExtraEnv().getTempDir() + File.separator + filename + ".png");
                if (success) {
                    File res = new File(getUniContext().getExtraEnv().getTempDir(), filename + ".png");
                    if (res.exists()) {
                        LogUtil.e("currentpic", res.getPath());
                    }
                    ChooseCropImageCB  chooseCropImageCB = new ChooseCropImageCB();
                    chooseCropImageCB.path = res.getAbsolutePath();
                    TUNIResultUtil.success(mChooseCropImageSuccess, chooseCropImageCB);
                } else {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        }

        // Request 10001 gets the same null-data and result-code guard as the image flows,
        // answering the media failure callback.
        if (10001 == requestCode) {
            if (null == data || (-1 != resultCode && 0 != resultCode)) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                return;
            }
        }
        // Handles both media results; 10002 is the request code set in videoCutter. From API 33 a
        // 10001 result goes to interceptorGalleryPickLogic, which reports true, so the extras
        // parsing below serves 10001 below API 33 and 10002 at any level.
        if (10001 == requestCode || 10002 == requestCode) {
            if (-1 != resultCode) return;
            if (10002 != requestCode
                    && interceptorGalleryPickLogic(data)) return;
            // Image picks are copied file to file with overwrite enabled, not through the content
            // resolver, and each entry is tagged as type image.
            ArrayList<String> picPath = data.getStringArrayListExtra("pickImgs");
            if (picPath != null && picPath.size() > 0) {
                //选择媒体文件返回为图片时走的逻辑
                try {
                    List<String> tempFilePaths = new ArrayList<>();
                    List<TempMediaFileCB> tempFiles = new ArrayList<>();
                    for (String pa : picPath) {
                        File uriFile = ThingUriUtils.uri2File(Uri.parse(pa));
                        File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                        FilesKt.copyTo(uriFile, destTempFile, true,
                                8192);
                        tempFilePaths.add(destTempFile.getAbsolutePath());
                        TempMediaFileCB tempFileCB = new TempMediaFileCB();
                        tempFileCB.tempFilePath = destTempFile.getAbsolutePath();
                        tempFileCB.size = destTempFile.length();
                        tempFileCB.fileType = "image";
                        tempFiles.add(tempFileCB);
                    }
                    ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
                    chooseMediaCB.type = "image";
                    chooseMediaCB.tempFiles = tempFiles;
                    TUNIResultUtil.success(mChooseMediaSuccess, chooseMediaCB);
                } catch (Exception e) {
                    TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                }
            }

            // The video path reads only the first entry of videoListJson and takes its thumbnail
            // path, video path, size and duration.
            String jsonStr = data.getStringExtra("videoListJson");
            try {
                //选择媒体文件返回为视频时走的逻辑
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(jsonStr);
                if (jsonArray != null && jsonArray.size() > 0) {
                    com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0);
                    ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
                    chooseMediaCB.type = "video";
                    TempMediaFileCB tempFileCB = new TempMediaFileCB();
                    tempFileCB.fileType = "video";
                    String thumbTemFilePath = jsonObject.getString("path");
                    try {
                        if (!TextUtils.isEmpty(thumbTemFilePath) && !new File(thumbTemFilePath).exists()) {
                            thumbTemFilePath = new File(new URI(thumbTemFilePath)).getAbsolutePath();
                        }
                    } catch (URISyntaxException | IllegalArgumentException ignored) {

                    }
                    tempFileCB.thumbTempFilePath = thumbTemFilePath;
                    String tempFilePath = jsonObject.getString("videoUri");
                    try {
                        if (!TextUtils.isEmpty(tempFilePath) && !new File(tempFilePath).exists()) {
                            tempFilePath = new File(new URI(tempFilePath)).getAbsolutePath();
                        }
                    } catch (URISyntaxException | IllegalArgumentException ignored) {
                    }
                    tempFileCB.tempFilePath = tempFilePath;
                    // A missing size or duration becomes 0 rather than throwing during unboxing.
                    tempFileCB.size = jsonObject.getInteger("size") == null ? 0 : jsonObject.getInteger("size");
                    tempFileCB.duration = jsonObject.getInteger("duration") == null ? 0 : jsonObject.getInteger("duration");
                    chooseMediaCB.tempFiles = Collections.singletonList(tempFileCB);
                    TUNIResultUtil.success(mChooseMediaSuccess, chooseMediaCB);
                }
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    /**
     * Below API 33 it reports false so the caller parses the pickImgs and videoListJson extras.
     * From API 33 it reports true, even when the result has no images and no videos, which answers
     * no callback. Images take precedence, and only the first video is used.
     */
    private boolean interceptorGalleryPickLogic(Intent data) {
        if (Build.VERSION.SDK_INT < 33) return false;

        ActionPickResultBean actionPickResultBean = ActionPickUtil.getActionPickResult(getActivity(), data);
        if (actionPickResultBean.imageUriList.size() > 0) {
            List<TempMediaFileCB> tempFiles = new ArrayList<>();
            for (Uri uri : actionPickResultBean.imageUriList) {
                File uriFile = ThingUriUtils.uri2File(uri);
                File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                FileUtilKt.copyTo(uri, getActivity(), destTempFile,
                        8192);
                TempMediaFileCB tempFileCB = new TempMediaFileCB();
                tempFileCB.tempFilePath = destTempFile.getAbsolutePath();
                tempFileCB.size = destTempFile.length();
                tempFileCB.fileType = "image";
                tempFiles.add(tempFileCB);
            }
            ChooseMediaCB chooseMediaCB = new ChooseMediaCB();
            chooseMediaCB.type = "image";
            chooseMediaCB.tempFiles = tempFiles;
            TUNIResultUtil.success(mChooseMediaSuccess, chooseMediaCB);
        } else if (actionPickResultBean.videoUriList.size() > 0) {
            try {
                Uri uri = actionPickResultBean.videoUriList.get(0);

                ChooseMediaCB mediaCB = new ChooseMediaCB();
                mediaCB.type = "video";
                TempMediaFileCB tempFileCB = new TempMediaFileCB();
                tempFileCB.fileType = "video";
                // The retriever is released in the finally block even when setDataSource throws;
                // the exception then reaches the outer catch as INTERNAL_ERROR.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String duration;
                Bitmap bitmap;
                try {
                    mediaMetadataRetriever.setDataSource(getActivity(), uri);
                    duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    bitmap = mediaMetadataRetriever.getFrameAtTime(0L);
                } finally {
                    mediaMetadataRetriever.release();
                }
                // The frame at time 0 is saved by ImageUtil and then copied into the temp dir as
                // the thumbnail.
                File thumbFile = ImageUtil.getFile(getActivity(), bitmap);
                File destThumbTempFile = new File(getUniContext().getExtraEnv().getTempDir(), thumbFile.getName());
                kotlin.io.FilesKt.copyTo(thumbFile, destThumbTempFile, true, 8 * 1024);
                tempFileCB.thumbTempFilePath = destThumbTempFile.getAbsolutePath();

                File uriFile = ThingUriUtils.uri2File(uri);
                File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                FileUtilKt.copyTo(uri, getActivity(), destTempFile,
                        8192);
                tempFileCB.tempFilePath = destTempFile.getAbsolutePath();
                tempFileCB.size = VideoUtil.getVideoSize(getActivity(), uri);
                // Duration metadata is in milliseconds and integer division turns it into seconds.
                // For example, "15999" gives 15, which is answered directly, and "16000" gives 16,
                // which goes to the cutter.
                tempFileCB.duration = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration) / 1000;
                mediaCB.tempFiles = Collections.singletonList(tempFileCB);
                // Clips over 15 seconds are sent to the video cutter, and their answer comes later
                // through the 10002 branch of onActivityResult.
                if (tempFileCB.duration > 15) {
                    videoCutter(tempFileCB);
                } else {
                    TUNIResultUtil.success(mChooseMediaSuccess, mediaCB);
                }
            } catch (Exception e) {
                TUNIResultUtil.error(mChooseMediaFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        }
        return true;
    }

    /**
     * Wraps one clip in a JSON array using the keys path, videoUri, size and duration, which the
     * 10002 branch of onActivityResult reads back from videoListJson. It then routes to
     * videocutter with request code 10002.
     */
    private void videoCutter(TempMediaFileCB mediaCB) throws JSONException {
        JSONArray  videoListArray = new JSONArray();
        JSONObject videoListObject = new JSONObject();
        videoListObject.put("path", mediaCB.thumbTempFilePath);
        videoListObject.put("videoUri", mediaCB.tempFilePath);
        videoListObject.put("size", mediaCB.size);
        videoListObject.put("duration", mediaCB.duration);
        videoListArray.put(videoListObject);
        UrlBuilder builder = new UrlBuilder(getActivity(), "videocutter");
        builder.setRequestCode(10002);
        Bundle bundle = new Bundle();
        bundle.putString("videoListJson", videoListArray.toString());
        builder.params = bundle;
        UrlRouter.execute(builder);
    }

    /**
     * The same sheet as showCropSheet, but it feeds the plain choose-image flow and passes max on
     * to the gallery.
     */
    private void showSheet(int max) {
        List<String> menu = Arrays.asList(getContext().getString(R.string.my_profile_choose_pic_from_camera),
                getContext().getString(R.string.my_profile_choose_pic_from_local));

        new ThingCommonActionSheet.Builder(getActivity())
                .setOptions(menu, (sheet, which, text) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery(max);
                    }
                })
                .setCancelButton(getContext().getString(R.string.thing_cancel))
                .setOnCancelListener(sheet -> TUNIResultUtil.error(mChooseFailure, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR))
                .create().show();
    }

    /**
     * Below API 33 it opens the routed gallerypicker with max as max_picker. From API 33 it opens
     * the system picker through a chooser, and multiple selection is requested only when max is
     * above 1, so a count of 0 or 1 gives a single pick.
     */
    private void openGallery(int max) {
        if (Build.VERSION.SDK_INT < 33) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_picker", max);
            bundle.putBoolean("isShowImage", true);
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallerypicker", bundle, REQUEST_CODE_CHOOSE));
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (max > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, max);
            }
            getActivity().startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.thing_gallery_title)), REQUEST_CODE_CHOOSE);
        }
    }

    private void openCamera() {
        // -1 is PERMISSION_DENIED. The permission is only checked here and never requested, so a
        // denial is reported at once.
        if (-1 == getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseFailure, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The camera result is copied into the temp dir and answered as a single-entry list. A
        // result map without a uri entry produces no callback.
        mImagePickerService.launchCamera(getActivity(), new HashMap<>(), new ImagePickerCallback() {
            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                String path = (map.containsKey("uri") && map.get("uri") != null) ? (String)map.get("uri") : null;
                if (path != null) {
                    Uri uri = Uri.parse(path);
                    File uriFile = ThingUriUtils.uri2File(uri);
                    File destTempFile = new File(getUniContext().getExtraEnv().getTempDir(), uriFile.getName());
                    try {
                        FileUtilKt.copyTo(uri, getActivity(), destTempFile,
                                8192);
                        ChooseImageCB chooseImageCB = new ChooseImageCB();
                        chooseImageCB.tempFilePaths = Collections.singletonList(destTempFile.getAbsolutePath());
                        TempFileCB tempFileCB = new TempFileCB();
                        tempFileCB.path = destTempFile.getAbsolutePath();
                        tempFileCB.size = destTempFile.length();
                        chooseImageCB.tempFiles = Collections.singletonList(tempFileCB);
                        TUNIResultUtil.success(mChooseSuccess, chooseImageCB);
                    } catch (Exception e) {
                        TUNIResultUtil.error(mChooseFailure, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Opens the gallery preview route with every URL and the current index, then reports success
     * right away instead of waiting for the preview to close. An empty URL list fails with
     * INCORRECT_PARAM.
     */
    @Override
    public void previewImage(PreviewImageBean previewImageBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getActivity() == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        if (previewImageBean.urls.size() == 0) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM);
            return;
        }

        Bundle pictureBundle = new Bundle();
        ArrayList<PhotoInfo> pictureInfoList = new ArrayList<>();
        for (String url : previewImageBean.urls) {
            PhotoInfo info = new PhotoInfo();
            info.setOriginalUrl(url);
            pictureInfoList.add(info);
        }
        pictureBundle.putParcelableArrayList("picture_content", pictureInfoList);
        pictureBundle.putInt("position", previewImageBean.current);
        pictureBundle.putBoolean("isShowIndicator", true);
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "gallery_preview", pictureBundle));
        TUNIResultUtil.success(success);
    }

    /**
     * 数组压缩bitmap
     *
     * @param bitmapMaxSize 限制大小 kb
     */
    private byte[] compressImageOnByteArray(Bitmap bmp, int bitmapMaxSize) {
        // The limit is compared in whole kilobytes, so with 2048 output passes until it reaches
        // 2049 × 1024 bytes. The loop re-encodes at most ten times, at quality 100 down to 10, and
        // returns the last output even if it is still over the limit.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //注意：此处为png格式,quality参数无效,不产生压缩效果
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
        //循环判断如果压缩后图片是否大于bitmapMaxSize,大于继续压缩
        while (outputStream.toByteArray().length / 1024 > bitmapMaxSize && quality > 0) {
            //重置即清空outputStream
            outputStream.reset();
            bmp.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            quality -= 10;
        }

        return outputStream.toByteArray();
    }

    /**
     * Unlike openCamera, a missing uri answers failure. A JPEG with a nonzero orientation is
     * rotated upright and saved as a new temp JPEG before cropping; any other image is cropped
     * from the original file.
     */
    private void openCropCamera() {
        if (-1 == getContext().checkSelfPermission(Manifest.permission.CAMERA)) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        mImagePickerService.launchCamera(getActivity(), new HashMap<>(), new ImagePickerCallback() {
            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                String path = (map.containsKey("uri") && map.get("uri") != null) ? (String)map.get("uri") : null;
                if (path == null) {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }
                Uri uri = Uri.parse(path);
                File file = ThingUriUtils.uri2File(uri);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Non-JPEG files skip the orientation read, and a JPEG whose orientation reads 0
                // needs no rotation.
                if (!OrientationUtils.isJPG(FilesKt.readBytes(file)) || getOrientation(file.getAbsolutePath()) == 0) {
                    cropImage(file, REQUEST_CODE_CROP_BITMAP, true);
                } else {
                    Bitmap bmp = rotatingImage(bitmap, getOrientation(file.getAbsolutePath()));
                    File resultFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(bmp, resultFile);
                        cropImage(resultFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Follows the same rotate-then-crop steps as openCropCamera, using the library picker and no
     * camera permission check.
     */
    private void openCropGallery() {
        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        if (mImagePickerService == null) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        mImagePickerService.launchImageLibrary(getActivity(), new HashMap<String, Object>(), new ImagePickerCallback(){

            @Override
            public void invoke(@NonNull HashMap<String, Object> map) {
                String path = (map.containsKey("uri") && map.get("uri") != null) ? (String)map.get("uri") : null;
                if (path == null) {
                    TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR);
                    return;
                }
                File file = ThingUriUtils.uri2File(Uri.parse(path));
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (!OrientationUtils.isJPG(FilesKt.readBytes(file)) || getOrientation(file.getAbsolutePath()) == 0) {
                    cropImage(file, REQUEST_CODE_CROP_BITMAP, true);
                } else {
                    Bitmap bmp = rotatingImage(bitmap, getOrientation(file.getAbsolutePath()));
                    File resultFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(bmp, resultFile);
                        cropImage(resultFile, REQUEST_CODE_CROP_BITMAP, true);
                    } catch (IOException e) {
                        TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.INTERNAL_ERROR);
                    }
                }
            }
        });

    }
    /**
     * Below API 33 it requires WRITE_EXTERNAL_STORAGE and otherwise fails with
     * APP_NO_PERMISSION_ERROR. return-data asks the crop screen to return the bitmap itself, which
     * the REQUEST_CODE_CROP_BITMAP branch reads.
     */
    private void cropImage(File resultFile, int code, boolean isReturnData) {
        if (Build.VERSION.SDK_INT < 33 && (-1 == getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            TUNIResultUtil.error(mChooseCropImageFail, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        final Intent intent = new Intent("com.calverex.action.CROP");
        if (resultFile != null) {
            intent.setData(Uri.fromFile(resultFile));
        }
        intent.putExtra("return-data", isReturnData);
        intent.putExtra("outputX", SQUARE);
        intent.putExtra("outputY", SQUARE);
        intent.setClass(getContext(), CropActivity.class);
        getActivity().startActivityForResult(intent, code);
    }

    /**
     * Rotates by angle degrees around the origin, with filtering enabled. A 90 or 270 degree turn
     * swaps width and height, so a 400 × 300 bitmap becomes 300 × 400.
     */
    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        //rotate
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        //return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    /**
     * Reads the whole file into memory and lets OrientationUtils read the rotation from the bytes.
     */
    private int getOrientation(String imagePath) {
        int degree = 0;
        byte[] data = null;
        File file = new File(imagePath);
        data = FilesKt.readBytes(file);
        degree = OrientationUtils.getOrientation(data);
        return degree;
    }

    /**
     * Draws the bitmap over a white background because JPEG has no alpha, so transparent pixels
     * turn white. Missing parent folders and the file are created before it is written at quality
     * 100.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File file) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        OutputStream stream = new FileOutputStream(file);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.close();
    }

    /**
     * Lets the picker service release what it holds for this activity when the container is torn
     * down.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (mImagePickerService != null && getActivity() != null) {
            mImagePickerService.onResDestroy(getActivity());
        }
    }

    /**
     * Image saving reuses the video save call with the same file path, so both share one result
     * and error path.
     */
    @Override
    public void saveImageToPhotosAlbum(@NonNull SaveImageParams saveImageParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        SaveVideoParams saveVideoParams = new SaveVideoParams();
        saveVideoParams.filePath = saveImageParams.filePath;
        mImagePickerManagerKT.saveVideoToPhotosAlbum(saveVideoParams,(info) -> {
            TUNIResultUtil.success(success);
            return null;
        },(code,msg) -> {
            TUNIResultUtil.error(failure,code,msg);
            return null;
        });
    }

    /**
     * Passes the parameters to the helper and maps its result and error code and message onto the
     * plugin callbacks.
     */
    @Override
    public void saveVideoToPhotosAlbum(@NonNull SaveVideoParams saveVideoParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        mImagePickerManagerKT.saveVideoToPhotosAlbum(saveVideoParams,(info) -> {
            TUNIResultUtil.success(success);
            return null;
        },(code,msg) -> {
            TUNIResultUtil.error(failure,code,msg);
            return null;
        });
    }
}
