package com.calverex.smart.plugin.tuniminihighwaymanager.cache;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

/** A caller queued while a token round runs, replayed (or failed) when it ends. */
public class CacheInfo {
    public final HighwayRequestBean highwayRequestBean;
    public final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success;
    public final ITUNIChannelCallback<ThingPluginResult> fail;

    public CacheInfo(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        this.highwayRequestBean = highwayRequestBean;
        this.success = success;
        this.fail = fail;
    }
}
