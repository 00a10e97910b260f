package com.calverex.smart.plugin.tuniutilsmanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

public class ImageDownLoadBean {
    /** Address of the image to download. */
    public String imagePath;
    /** The call's callbacks, set by TUNIUtilsManager; ImageDownLoadCallback answers through them. */
    public transient ITUNIChannelCallback<ThingPluginResult> success;
    public transient ITUNIChannelCallback<ThingPluginResult> fail;
}
