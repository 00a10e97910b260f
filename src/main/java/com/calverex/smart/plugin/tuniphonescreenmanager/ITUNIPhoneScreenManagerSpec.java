package com.calverex.smart.plugin.tuniphonescreenmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;

public interface ITUNIPhoneScreenManagerSpec {

    void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setKeepScreenOn(SetKeepScreenOnParam value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setScreenBrightness(ScreenBean value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
