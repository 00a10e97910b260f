package com.calverex.smart.plugin.tuniscancodemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;

public interface ITUNIScanCodeManagerSpec {

    void scanCode(@NonNull ScanCodeBean scanCodeBean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
