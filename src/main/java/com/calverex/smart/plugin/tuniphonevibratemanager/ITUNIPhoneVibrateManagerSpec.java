package com.calverex.smart.plugin.tuniphonevibratemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;

public interface ITUNIPhoneVibrateManagerSpec {

    void vibrateLong(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void vibrateShort(TUNIVibrateBean value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
