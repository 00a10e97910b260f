/*
 * Declares the image and media operations that the image picker plugin exposes to its channel.
 * Each method takes a non-null request bean and two callbacks: a success callback whose
 * ThingPluginResult carries that operation's typed payload, and an error callback that carries an
 * untyped ThingPluginResult. Preview and the two save operations report success with an untyped
 * result and no payload. The interface fixes only the request and result types; how an
 * implementation acquires, crops or stores media is left to it.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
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
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

public interface ITUNIImagePickerManagerSpec {

    /**
     * Result payload is a ChooseImageCB.
     */
    void chooseImage(@NonNull ChooseImageBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseImageCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getImageInfo(@NonNull GetImageInfoParams bean, ITUNIChannelCallback<ThingPluginResult<ImageInfoCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Crop output arrives as a CropImageResult, not a "CB" bean like the other operations.
     */
    void cropImage(@NonNull CropImageBean bean, ITUNIChannelCallback<ThingPluginResult<CropImageResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Success carries no typed payload, only the untyped ThingPluginResult.
     */
    void previewImage(@NonNull PreviewImageBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void saveImageToPhotosAlbum(@NonNull SaveImageParams bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void saveVideoToPhotosAlbum(@NonNull SaveVideoParams bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Video counterpart of getImageInfo, answering with a VideoInfoCB.
     */
    void getVideoInfo(@NonNull GetVideoInfoParams bean, ITUNIChannelCallback<ThingPluginResult<VideoInfoCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Mixed image/video selection request, answered with a ChooseMediaCB.
     */
    void chooseMedia(@NonNull ChooseMediaBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseMediaCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Combines choosing and cropping in one call, answered with a ChooseCropImageCB.
     */
    void chooseCropImage(@NonNull ChooseCropImageBean bean, ITUNIChannelCallback<ThingPluginResult<ChooseCropImageCB>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
