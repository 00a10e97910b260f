/*
 * Answers JavaScript queries about a device found by id through InnerDeviceCoreProxy, and opens
 * the device's detail page through the URL router. Each device query fails with code 1001 when no
 * bean comes back for the id. Otherwise, the two online queries return a flag read straight from
 * the bean, and the two extension-module queries read the ext_module_in entry of the bean's meta
 * map. Error results are maps with code and msg keys, built from the constants below.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class TRCTBleExtDeviceManager extends ReactContextBaseJavaModule implements ITRCTBleExtDeviceManagerSpec {

  /**
   * These codes and messages are shared by all failure replies; 1003 is used only by
   * isExtModuleActive.
   */
  private static final int ERROR_DEVICE_NULL_CODE = 1001;
  private static final String ERROR_DEVICE_NULL_MSG = "device is null";

  private static final int ERROR_ACTIVITY_NULL_CODE = 1002;
  private static final String ERROR_ACTIVITY_NULL_MSG = "activity is null";

  private static final int ERROR_NOT_EXT_DEVICE_CODE = 1003;
  private static final String ERROR_NOT_EXT_DEVICE_MSG = "not ext module deice";

  public TRCTBleExtDeviceManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "TYRCTBleExtDeviceManager";
  }

  @ReactMethod
  @Override
  public void bleOnlineStatus(String devId, Callback success, Callback fail) {
    DeviceBean deviceBean = getDeviceBean(devId);
    if (deviceBean == null) {
      WritableMap errorMap = Arguments.createMap();
      errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
      errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
      fail.invoke(errorMap);
      return;
    }
    // Reports the bean's local online flag; extModuleOnlineStatus reports the cloud online flag
    // instead.
    success.invoke(deviceBean.getIsLocalOnline());
  }

  @ReactMethod
  @Override
  public void extModuleOnlineStatus(String devId, Callback success, Callback fail) {
    DeviceBean deviceBean = getDeviceBean(devId);
    if (deviceBean == null) {
      WritableMap errorMap = Arguments.createMap();
      errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
      errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
      fail.invoke(errorMap);
      return;
    }
    success.invoke(deviceBean.isCloudOnline());
  }

  @ReactMethod
  @Override
  public void toDeviceDetailPage(String devId, Callback success, Callback fail) {
    // Only this method needs an activity, to start the route from. It never looks up the device,
    // so an unknown id still navigates.
    Activity activity = getCurrentActivity();
    if (activity == null) {
      WritableMap errorMap = Arguments.createMap();
      errorMap.putInt("code", ERROR_ACTIVITY_NULL_CODE);
      errorMap.putString("msg", ERROR_ACTIVITY_NULL_MSG);
      fail.invoke(errorMap);
      return;
    }
    Bundle bundle = new Bundle();
    // The id is passed to the panel_more route under this key.
    bundle.putString("extra_panel_dev_id", devId);
    UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_more", bundle));
    // Success carries no arguments and is sent right after the route is executed, without waiting
    // for the page.
    success.invoke();
  }

  @ReactMethod
  @Override
  public void isExtModuleActive(String devId, Callback success, Callback fail) {
    DeviceBean deviceBean = getDeviceBean(devId);
    if (deviceBean == null) {
      WritableMap errorMap = Arguments.createMap();
      errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
      errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
      fail.invoke(errorMap);
      return;
    }
    Map<String, Object> metaData = deviceBean.getMeta();
    if (metaData != null) {
      // The entry must be an Integer for this cast. Any nonzero value means active, so 1 gives
      // true and 0 gives false.
      Integer extModuleIn = (Integer) metaData.get("ext_module_in");
      if (extModuleIn != null) {
        success.invoke(extModuleIn != 0);
        return;
      }
    }
    // This is reached when meta is null or lacks ext_module_in, so a device without the entry
    // fails with 1003 instead of returning false.
    WritableMap errorMap = Arguments.createMap();
    errorMap.putInt("code", ERROR_NOT_EXT_DEVICE_CODE);
    errorMap.putString("msg", ERROR_NOT_EXT_DEVICE_MSG);
    fail.invoke(errorMap);
  }

  @ReactMethod
  @Override
  public void isExtModuleIn(String devId, Callback success, Callback fail) {
    DeviceBean deviceBean = getDeviceBean(devId);
    if (deviceBean == null) {
      WritableMap errorMap = Arguments.createMap();
      errorMap.putInt("code", ERROR_DEVICE_NULL_CODE);
      errorMap.putString("msg", ERROR_DEVICE_NULL_MSG);
      fail.invoke(errorMap);
      return;
    }
    // 只要 meta 中存在 ext_module_in 即视为外接模块设备
    Map<String, Object> metaData = deviceBean.getMeta();
    if (metaData != null) {
      Integer extModuleIn = (Integer) metaData.get("ext_module_in");
      // Unlike isExtModuleActive, a stored value of 0 still yields true here.
      if (extModuleIn != null) {
        success.invoke(true);
        return;
      }
    }
    // A missing entry is a normal answer here, success with false, not an error.
    success.invoke(false);
  }

  @Nullable
  private DeviceBean getDeviceBean(String devId) {
    // Callers treat a null result as the 1001 failure.
    return InnerDeviceCoreProxy.getDeviceBean(devId);
  }
}
