package com.calverex.device.tiny.business.plug.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.smart.api.service.MicroService;

/**
 * The device's small business features that panels and mini programs ask for: its connection to
 * the cloud (activation through its extension module or Wi-Fi) and its shortcut on the desktop.
 */
public abstract class AbsDevTinyBusinessService extends MicroService {

    public abstract boolean isSupportConnectCloudActivation(Context context, String devId);

    public abstract void connectCloudActivation(Activity activity, String devId, UpdateViewCallback updateViewCallback,
                                                ITinyBusinessResultCallback<Boolean> callback);

    public abstract void addToDesk(Activity activity, String devId);
}
