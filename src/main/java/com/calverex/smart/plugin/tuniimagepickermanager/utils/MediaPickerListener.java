package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;

/** MediaManager's answer for a capture from the camera. */
public interface MediaPickerListener {
    void onFail(TUNIPluginError error);

    void onSuccess(ChooseMediaCB chooseMediaCB);
}
