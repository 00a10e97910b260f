package com.calverex.smart.plugin.tuniphoneclipboardmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.bean.ClipboradDataBean;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.bean.ClipboradSetReqBean;

public interface ITUNIPhoneClipboardManagerSpec {

    void getClipboardData(ITUNIChannelCallback<ThingPluginResult<ClipboradDataBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setClipboardData(ClipboradSetReqBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
