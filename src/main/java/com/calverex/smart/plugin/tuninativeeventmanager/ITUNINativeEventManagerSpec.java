/*
 * Declares how a mini app binds manager ids to native event names, attaches and detaches listeners
 * on those events, and receives the event data those listeners deliver.
 */
package com.calverex.smart.plugin.tuninativeeventmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.CreateReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.ObserverReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.Received;

public interface ITUNINativeEventManagerSpec {

    /**
     * Detaches the listeners that onListener added for the event bound to the request's manager
     * id.
     */
    void offerListener(@NonNull ObserverReq req, ITUNIChannelCallback<ThingPluginResult> onSuccess,
        ITUNIChannelCallback<ThingPluginResult> onError);
    void createNativeEventManager(@NonNull CreateReq req, ITUNIChannelCallback<ThingPluginResult> onSuccess,
        ITUNIChannelCallback<ThingPluginResult> onError);

    void onListener(@NonNull ObserverReq req, ITUNIChannelCallback<ThingPluginResult> onSuccess,
        ITUNIChannelCallback<ThingPluginResult> onError);

    void onNativeEventListener(Received data);
}
