/*
 * Turns Wi-Fi broadcasts into calls on an ICameraAPView so the view can follow the phone joining a
 * network. Wi-Fi adapter state changes are only logged, and only when the adapter is enabled.
 * Network state changes are mapped to view calls together with the current SSID. The view is given
 * once in the constructor; when it is null, events are only logged.
 */
package com.calverex.smart.ipc.ap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.calverex.smart.android.common.utils.WiFiUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.ap.view.ICameraAPView;

public class WifiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiBroadcastReceiver";

    private ICameraAPView mView;

    public WifiBroadcastReceiver(ICameraAPView view) {
        this.mView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The default 0 matches no case. The return makes sure this action never reaches the
            // network branch below.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    L.i(TAG, "wifi is open");
                    break;
            }
            return;
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            L.i(TAG, "--NetworkInfo--" + info.toString());
            // The SSID is read from the application context when the broadcast arrives, not from
            // the intent.
            String connectWiFiSsid = WiFiUtil.getCurrentSSID(AppUtils.getContext());
            // CONNECTING shows loading for the SSID and CONNECTED reports it as the finished
            // result; every other state is ignored.
            switch (info.getState()) {
                case CONNECTING:
                    if (mView != null) {
                        mView.showWifiLoading(connectWiFiSsid);
                    }
                    break;
                case CONNECTED:
                    if (mView != null) {
                        mView.setFinishResult(connectWiFiSsid);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
