package com.calverex.smart.plugin.tunikeyboardmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunikeyboardmanager.bean.BeanRes;

public interface ITUNIKeyboardManagerSpec {

    void onKeyboardHeightChange(BeanRes res);

    void onKeyboardWillHide(BeanRes res);

    void onKeyboardWillShow(BeanRes res);
}
