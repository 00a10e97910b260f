// Stands in for the IoT SDK's WifiScanHelper: the phone's Wi-Fi scan, read from the system's
// WifiManager scan results and handed over as WifiScanBean items.
package com.calverex.smart.android.common.scanhelper;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public class WifiScanHelper {
    private static final WifiScanHelper INSTANCE = new WifiScanHelper();

    private IThingDataCallback<List<WifiScanBean>> pending;

    public static WifiScanHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Scans and answers with the networks seen; type is the caller's scan kind and does not change
     * what is listed.
     */
    public void startScanWithType(Context context, int type, IThingDataCallback<List<WifiScanBean>> callback) {
        startScanWithType(context, type, false, callback);
    }

    /**
     * As above; with mergeBands, the networks seen on both bands under one name are one item of
     * type 3 (see {@link WifiScanBean#isWifiType()}).
     */
    public void startScanWithType(Context context, int type, boolean mergeBands, IThingDataCallback<List<WifiScanBean>> callback) {
        pending = callback;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            pending = null;
            if (callback != null) callback.onError("WIFI_DISABLED", "wifi is disabled");
            return;
        }
        List<WifiScanBean> list = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            if (TextUtils.isEmpty(result.SSID)) continue;
            boolean needPwd = result.capabilities != null
                    && (result.capabilities.contains("WPA") || result.capabilities.contains("WEP") || result.capabilities.contains("SAE"));
            WifiScanBean seen = null;
            if (mergeBands) {
                for (WifiScanBean bean : list) {
                    if (bean.getSsid().equals(result.SSID)) seen = bean;
                }
            }
            if (seen != null) {
                seen.addBand(result.frequency);
                continue;
            }
            list.add(new WifiScanBean(result.SSID, needPwd, WifiManager.calculateSignalLevel(result.level, 5), result.frequency));
        }
        if (pending == callback && callback != null) {
            pending = null;
            callback.onSuccess(list);
        }
    }

    /** Drops the answer of a scan still running. */
    public void stopScan() {
        pending = null;
    }
}
