package com.calverex.smart.panel.ota;

import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.panel.ota.listener.ThingDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Waits up to a given time for a device to come online locally and reports the result once.
 */
public class DeviceOnlineCheck {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private IThingDevice thingDevice;
    private OnlineCheckCallback checkCallback;

    private final ThingDevListener devListener = new ThingDevListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Offline reports are ignored; a false result comes only from the timeout.
            if (online) {
                onResult(true);
            }
        }
    };

    private void onResult(boolean online) {
        OnlineCheckCallback callback = checkCallback;
        destroy();
        if (callback != null) {
            callback.onResult(online);
        }
    }

    public void checkoutLocalOnline(int timeoutMillis, String devId, OnlineCheckCallback callback) {
        destroy();
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        if (deviceBean.getIsLocalOnline()) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        checkCallback = callback;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onResult(false);
            }
        }, timeoutMillis);
        thingDevice = plugin.newDeviceInstance(devId);
        thingDevice.registerDevListener(devListener);
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (thingDevice != null) {
            thingDevice.unRegisterDevListener();
            thingDevice = null;
        }
        checkCallback = null;
    }
}
