/*
 * Passes JavaScript requests to start and stop beacon scanning for single devices on to the BLE
 * plugin's beacon manager. Each start that succeeds records the device id in a set, and each stop
 * removes it. When the host is destroyed, every id still recorded is passed to one stop call. The
 * plugin is looked up lazily and cached, and each entry point gives up when no beacon manager is
 * available.
 */
package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import android.util.ArraySet;

import androidx.annotation.RequiresApi;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TRCTBeaconScanAdvManager extends ReactContextBaseJavaModule implements
    ITRCTBeaconScanAdvManagerSpec,
    LifecycleEventListener {

  private final static String TAG = "TRCTBeaconScanAdvManager";
  /**
   * Holds the ids whose scan was started and not yet stopped. Duplicates collapse, so after
   * starting the same id twice, one stop removes it.
   */
  private final Set<String> devIdSet = new ArraySet<>();
  /**
   * Cached plugin, filled in on the first successful lookup.
   */
  private IThingBlePlugin blePlugin;

  @RequiresApi
  public TRCTBeaconScanAdvManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  private IThingBeaconManager getBeaconManager() {
    // The lookup is retried on each call while it returns null, and the result is kept once found.
    if (blePlugin == null) {
      blePlugin = PluginManager.service(IThingBlePlugin.class);
    }
    return blePlugin != null ? blePlugin.getThingBeaconManager() : null;
  }

  @Override
  public void initialize() {
    // Registering here is what makes onHostDestroy run; without it, recorded scans would not be
    // stopped on teardown.
    getReactApplicationContext().addLifecycleEventListener(this);
  }

  @Override
  public String getName() {
    return "TYRCTBeaconScanAdvManager";
  }


  @Override
  public void onHostResume() {
    L.d(TAG, "onHostResume");
  }

  @Override
  public void onHostPause() {
    L.d(TAG, "onHostPause");
  }

  @Override
  public void onHostDestroy() {
    L.d(TAG, "onHostDestroy");
    try {
      IThingBeaconManager beaconManager = getBeaconManager();
      // Nothing is sent when no scan was recorded.
      if (beaconManager != null && devIdSet != null && !devIdSet.isEmpty()) {
        L.d(TAG, "stopScanBeacon, size: " + devIdSet.size());
        // The set is copied into a list because the manager takes a list, and the copy is passed
        // read-only.
        List<String> devIDList = new ArrayList<>();
        devIDList.addAll(devIdSet);
        beaconManager.stopScanBeacon(Collections.unmodifiableList(devIDList));
      }
    } catch (Exception e) {
      // Errors during teardown are only logged, since there is no callback to report them to.
      L.e(TAG, e.getMessage(), e);
    }
  }

  @ReactMethod
  @Override
  public void startScanShareBeacon(String devId, Callback success, Callback fail) {
    L.d(TAG, String.format("startScanShareBeacon invoke, devID: %s ", devId));
    IThingBeaconManager beaconManager = getBeaconManager();
    if (beaconManager == null) {
      L.w(TAG, "IThingBeaconManager is null");
      fail.invoke("IThingBeaconManager is null");
      return;
    }
    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      beaconManager.startScanBeacon(Collections.unmodifiableList(devIdList));
      // The id is recorded only after startScanBeacon returns without throwing, so a start that
      // failed is not stopped again on destroy.
      devIdSet.add(devId);
      if (success != null) {
        success.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (fail != null) {
        WritableMap errorMap = Arguments.createMap();
        // Start failures use code 1001 and stop failures use 1002, each in a map with code and msg
        // keys. A missing manager is reported as a plain string instead.
        errorMap.putInt("code", 1001);
        errorMap.putString("msg", "startScanShareBeacon failed!");
        fail.invoke(errorMap);
      }
    }
  }

  @ReactMethod
  @Override
  public void stopScanShareBeacon(String devId, Callback success, Callback fail) {
    L.d(TAG, String.format("stopScanShareBeacon invoke, devID: %s ", devId));
    IThingBeaconManager beaconManager = getBeaconManager();
    if (beaconManager == null) {
      L.w(TAG, "IThingBeaconManager is null");
      fail.invoke("IThingBeaconManager is null");
      return;
    }
    try {
      List<String> devIdList = new ArrayList<>();
      devIdList.add(devId);
      beaconManager.stopScanBeacon(Collections.unmodifiableList(devIdList));
      // Removing an id that was never recorded changes nothing; the stop is still sent to the
      // manager.
      devIdSet.remove(devId);
      if (success != null) {
        success.invoke(true);
      }
    } catch (Exception e) {
      L.e(TAG, e.getMessage(), e);
      if (fail != null) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 1002);
        errorMap.putString("msg", "stopScanShareBeacon failed!");
        fail.invoke(errorMap);
      }
    }
  }

}
