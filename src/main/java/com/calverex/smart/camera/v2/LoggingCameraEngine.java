/*
 * Most calls are written to the SDK debug log under the tag "ThingCameraEngine" and then handed
 * unchanged to the matching static method of ThingCameraEngineNative, whose result is returned as
 * is. Thumbnail generation is the exception and runs entirely in Java: it asks Android for a frame
 * of the video, creates the target file if needed, and writes the frame as a JPEG. Registering a
 * network listener is forwarded without a log line.
 */
package com.calverex.smart.camera.v2;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.api.ThingCameraEngineInterface;
import com.calverex.smart.camera.api.ThingNetworkTypeInterface;
import com.calverex.smart.camera.nativeapi.ThingCameraEngineNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LoggingCameraEngine implements ThingCameraEngineInterface {
    public static ThingCameraEngineInterface instance;

    @Override
    public int deInitP2PModule() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "deInitP2PModule() called ");
        return ThingCameraEngineNative.deInitP2PModule();
    }

    @Override
    public int deInitialize() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "deInitialize() called ");
        return ThingCameraEngineNative.deInitialize();
    }

    @Override
    public void genMp4Thumbnail(String mp4FilePath, String thumbnailPath) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "genMp4Thumbnail() called with: mp4FilePath = [" + mp4FilePath + "], thumbnailPath = [" + thumbnailPath + "]");
        // Either path being null ends the call silently, with no exception and nothing written
        // beyond the debug line above.
        if (null == mp4FilePath || null == thumbnailPath) {
            return;
        }
        Bitmap bitmap = null;
        // MINI_KIND asks Android for a reduced-size frame; when no frame can be extracted the
        // result is null and the call ends without touching the target path.
        bitmap = ThumbnailUtils.createVideoThumbnail(mp4FilePath, MediaStore.Video.Thumbnails.MINI_KIND);

        if (null == bitmap) {
            return;
        }
        File thumbnailFile = new File(thumbnailPath);
        // The parent directories and an empty file are created only when the target does not exist
        // yet and has a parent; an existing file is simply overwritten by the stream below.
        if (!thumbnailFile.exists() && thumbnailFile.getParentFile() != null) {
            try {
                boolean mkdirs = thumbnailFile.getParentFile().mkdirs();
                boolean newFile = thumbnailFile.createNewFile();
                // mkdirs() also returns false when the directory already exists, so this error
                // line can appear even though the file was created; either way the write below is
                // still attempted.
                if (!(mkdirs && newFile)) {
                    ThingCameraSDKManager.Builder().getILog().e("ThingCameraEngine", "genMp4Thumbnail mkdirs is " + mkdirs + ", createNewFile is " + newFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If the path cannot be opened for writing, FileOutputStream throws FileNotFoundException,
        // which is an IOException; like other errors here it is only printed, so callers get no
        // signal that the thumbnail is missing.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(thumbnailFile);
            // Quality 100 asks for the highest JPEG quality; the finally block then flushes and
            // closes the stream whether or not compression succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean getCurVideoSoftDecodeStatus() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getCurVideoSoftDecodeStatus() called ");
        return ThingCameraEngineNative.getCurVideoSoftDecodeStatus();
    }

    @Override
    public boolean getSoftDecodeStatus() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getSoftDecodeStatus() called ");
        return ThingCameraEngineNative.getSoftDecodeStatus();
    }

    @Override
    public String getVersion() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "getVersion() called ");
        return ThingCameraEngineNative.getVersion();
    }

    @Override
    public int initP2PModule(String jsonConfig) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "initP2PModule() called ");
        return ThingCameraEngineNative.initP2PModule(jsonConfig);
    }

    @Override
    public int initialize() {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "initialize() called ");
        return ThingCameraEngineNative.initialize();
    }

    @Override
    public int setLogPath(String path) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setLogPath() called path=[]");
        return ThingCameraEngineNative.setLogPath(path);
    }

    @Override
    public int setNetWorkType(ThingCameraConstants.NetWorkType networkType) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setNetWorkType() called ");
        // networkType must not be null, because its numeric value() is what the native layer
        // receives.
        return ThingCameraEngineNative.setNetWorkType(networkType.value());
    }

    @Override
    public int setNetworkListener(ThingNetworkTypeInterface networkListener) {
        // Unlike the other forwarding methods, this one writes no debug line before the native
        // call.
        return ThingCameraEngineNative.setNetworkListener(networkListener);
    }

    @Override
    public int setRemoteOnline(String value) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setRemoteOnline() called ");
        return ThingCameraEngineNative.setRemoteOnline(value);
    }

    @Override
    public void setSoftDecodeStatus(boolean enable) {
        ThingCameraSDKManager.Builder().getILog().d("ThingCameraEngine", "setSoftDecodeStatus() called ");
        ThingCameraEngineNative.setSoftDecodeStatus(enable);
    }

}
