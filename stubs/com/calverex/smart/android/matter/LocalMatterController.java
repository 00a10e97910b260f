// Stand-in for Matter commissioning (the chip.devicecontroller engine) and the Matter devices of
// this machine: a device waiting to be paired whose meshType is "matter" answers a valid setup code
// (an 11- or 21-digit manual pairing code with its Verhoeff check digit). Commissioning walks the
// steps NOC signing, commission, activating and binds the device into the home. The Wi-Fi networks
// the device sees are the phone's scan results on 2.4 GHz.
package com.calverex.smart.android.matter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.LocalCloud;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingMatterActivator;
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.api.MatterActivatorExtCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.ArrayList;

public final class LocalMatterController implements IThingMatterActivator {
    public static final LocalMatterController INSTANCE = new LocalMatterController();
    private static final String TAG = "LocalMatter";

    private static final int[][] D = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    private static final int[] INV = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    private volatile boolean cancelled;

    private LocalMatterController() {
    }

    static int verhoeffCheckDigit(String digits) {
        int c = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            c = D[c][P[(i + 1) % 8][d]];
        }
        return INV[c];
    }

    @Override
    public SetupPayload parseSetupCode(String code) {
        if (code == null) return null;
        String s = code.replace("-", "").replace(" ", "");
        if (!s.matches("\\d{11}|\\d{21}")) return null;
        String body = s.substring(0, s.length() - 1);
        if (verhoeffCheckDigit(body) != s.charAt(s.length() - 1) - '0') return null;
        int first = body.charAt(0) - '0';
        if ((first & 0x4) != 0) {
            if (s.length() != 21) return null;
        } else if (s.length() != 11) {
            return null;
        }
        int chunk2 = Integer.parseInt(body.substring(1, 6));
        int chunk3 = Integer.parseInt(body.substring(6, 10));
        if (chunk2 > 0xFFFF || chunk3 > 0x1FFF) return null;
        SetupPayload p = new SetupPayload();
        p.discriminator = ((first & 0x3) << 10) | ((chunk2 >> 14) << 8);
        p.setupPinCode = ((long) chunk3 << 14) | (chunk2 & 0x3FFF);
        p.setupCode = s;
        if (p.setupPinCode == 0) return null;
        return p;
    }

    private String waitingMatterDevice() {
        for (DeviceBean d : LocalCloud.get().pairableDevices()) {
            if (d.isThingMatter()) return d.getDevId();
        }
        return null;
    }

    @Override
    public void connectDevice(ConnectDeviceBuilder builder) {
        String devId = builder.getSetupPayload() == null ? null : waitingMatterDevice();
        if (devId == null) {
            builder.getConnectCallback().onError("3004", "no Matter device answered the setup code");
            return;
        }
        ConnectResult r = new ConnectResult();
        r.devId = devId;
        builder.getConnectCallback().onFound(r);
    }

    @Override
    public void searchMatterDeviceAvailableWiFiList(ConnectResult connectResult, IThingMatterAvailableWiFiListCallback callback) {
        // The device stands beside the phone: it sees the 2.4 GHz networks the phone's scan sees.
        ArrayList<WiFiScanResult> list = new ArrayList<>();
        WifiManager wifi = (WifiManager) ThingBaseSdk.getApplication().getSystemService(Context.WIFI_SERVICE);
        for (ScanResult s : wifi.getScanResults()) {
            if (s.frequency >= 3000) continue;
            boolean secured = s.capabilities != null
                    && (s.capabilities.contains("WPA") || s.capabilities.contains("WEP") || s.capabilities.contains("SAE"));
            list.add(new WiFiScanResult(secured ? 3 : 0, s.SSID, s.BSSID, (s.frequency - 2407) / 5, 0, s.level));
        }
        callback.onResult(list);
    }

    @Override
    public void commissionDevice(CommissioningParameters parameters, MatterActivatorCallback callback) {
        cancelled = false;
        if (parameters.getSetupPayload() == null || parseSetupCode(parameters.getSetupPayload().getSetupCode()) == null) {
            callback.onError("3062", "invalid setup code");
            return;
        }
        String devId = parameters.getConnectDeviceResult() != null && parameters.getConnectDeviceResult().getDevId() != null
                ? LocalCloud.get().pairableWithId(parameters.getConnectDeviceResult().getDevId())
                : waitingMatterDevice();
        if (devId == null) {
            callback.onError("3004", "no Matter device answered within " + parameters.getTimeOut() + " ms");
            return;
        }
        MatterActivatorExtCallback ext = callback instanceof MatterActivatorExtCallback ? (MatterActivatorExtCallback) callback : null;
        for (int state = 2; state <= 4; state++) {
            if (cancelled) return;
            if (ext != null) ext.onCommissioningStatusUpdate(state);
        }
        DeviceBean bean = LocalCloud.get().bindPairable(devId, parameters.getSpaceId());
        if (bean == null) {
            callback.onError("3006", "device " + devId + " could not be added to home " + parameters.getSpaceId());
            return;
        }
        L.i(TAG, "commissioned " + devId + " into home " + parameters.getSpaceId());
        callback.onActivatorSuccess(bean);
    }

    @Override
    public void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure) {
        // The devices of this machine always pass attestation, so commissioning never waits here.
    }

    @Override
    public void cancelActivator() {
        cancelled = true;
    }
}
