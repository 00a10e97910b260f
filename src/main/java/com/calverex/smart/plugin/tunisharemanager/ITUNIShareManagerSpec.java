package com.calverex.smart.plugin.tunisharemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareChannelResponse;
import com.calverex.smart.plugin.tunisharemanager.bean.ShareInformationBean;

/**
 * Share calls of a mini-program: the channels this phone can share through, and one share.
 */
public interface ITUNIShareManagerSpec {

    void getShareChannelList(ITUNIChannelCallback<ThingPluginResult<ShareChannelResponse>> success,
                             ITUNIChannelCallback<ThingPluginResult> fail);

    void share(@NonNull ShareInformationBean shareInformationBean, ITUNIChannelCallback<ThingPluginResult> success,
               ITUNIChannelCallback<ThingPluginResult> fail);
}
