package com.calverex.smart.plugin.tuniutilsmanager;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.FilePathBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageDownLoadManager;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ScreenshotUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TUNIUtilsManager extends ThingBaseUniPlugin implements ITUNIUtilsManagerSpec {

    private ImageDownLoadManager imageDownLoadManager;

    public TUNIUtilsManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void downloadImage(@NonNull ImageDownLoadBean bean, ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.imagePath)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "imagePath is empty");
            return;
        }
        if (imageDownLoadManager == null) {
            imageDownLoadManager = new ImageDownLoadManager(getUniContext());
        }
        bean.success = (ITUNIChannelCallback) success;
        bean.fail = fail;
        imageDownLoadManager.addParams(bean);
        imageDownLoadManager.downloadImage();
    }

    @Override
    public void compressImage(@NonNull CompressImageBean bean, ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(bean.filePath)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "filePath is empty");
            return;
        }
        if (!new File(bean.filePath).isFile()) {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        try {
            // The original stays as it is; the compressed copy goes into the temp folder.
            File target = newTempFile("compress_", ".jpg");
            Bitmap bitmap = CompressHelperKt.resizeImage(bean.filePath, bean.width, bean.height);
            CompressHelperKt.saveBitmap(target, bitmap, bean.quality);
            if (bean.maxSize > 0) {
                CompressHelperKt.loopQualityCompress(target.getPath(), bean.quality, bean.maxSize);
            }
            TUNIResultUtil.success(success, new FilePathBean(target.getAbsolutePath()));
        } catch (Exception e) {
            TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, e.toString());
        }
    }

    @Override
    public void screenshot(ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        getActivity().runOnUiThread(() -> {
            Bitmap bitmap = ScreenshotUtil.INSTANCE.takeScreenshot(getActivity().getWindow().getDecorView());
            if (bitmap == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "page is not laid out");
                return;
            }
            try {
                File target = newTempFile("screenshot_", ".png");
                try (FileOutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                TUNIResultUtil.success(success, new FilePathBean(target.getAbsolutePath()));
            } catch (IOException e) {
                TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, e.toString());
            }
        });
    }

    private File newTempFile(String prefix, String suffix) {
        TUNIContext uniContext = getUniContext();
        String tempDir = uniContext.getExtraEnv() != null ? uniContext.getExtraEnv().getTempDir() : null;
        File dir = TextUtils.isEmpty(tempDir) ? getContext().getCacheDir() : new File(tempDir);
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (imageDownLoadManager != null) {
            imageDownLoadManager.onDestroy();
        }
    }
}
