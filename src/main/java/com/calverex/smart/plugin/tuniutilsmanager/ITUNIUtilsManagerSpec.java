package com.calverex.smart.plugin.tuniutilsmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniutilsmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.FilePathBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;

public interface ITUNIUtilsManagerSpec {

    /**
     * 下载图片到本地
     */
    void downloadImage(@NonNull ImageDownLoadBean bean, ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 压缩图片
     */
    void compressImage(@NonNull CompressImageBean bean, ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 截取当前页面
     */
    void screenshot(ITUNIChannelCallback<ThingPluginResult<FilePathBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
