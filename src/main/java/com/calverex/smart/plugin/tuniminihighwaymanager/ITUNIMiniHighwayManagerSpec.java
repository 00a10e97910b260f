package com.calverex.smart.plugin.tuniminihighwaymanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

public interface ITUNIMiniHighwayManagerSpec {

    void apiRequestByHighway(@NonNull HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
