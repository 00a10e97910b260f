/*
 * Reports whether a device becomes locally online within a time limit. checkoutLocalOnline answers
 * at once when the cached device bean is missing (false) or already locally online (true).
 * Otherwise it stores the callback, posts a main-thread timeout that reports false, and registers
 * a listener that reports true on an online status change. onResult delivers the answer and then
 * calls destroy, which drops the pending timeout and the listener and nulls the callback.
 */
package com.calverex.smart.rnplugin.trctblemanager;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

public class ThingBluetoothDeviceOnlineCheck {

  public interface OnlineCheckCallback {
    void onResult(boolean isOnline);
  }

  private Handler mHandler = new Handler(Looper.getMainLooper());

  private IThingDevice thingDevice;
  private OnlineCheckCallback checkCallback;
  private String mDevId = null;

  /**
   * Ignores which device id the event names, and ignores offline events, which leaves the timeout
   * to report false.
   */
  private final ThingEmptyDevListener thingDevListener = new ThingEmptyDevListener() {
    @Override
    public void onStatusChanged(String devId, boolean online) {
      if (online) {
        onResult(true);
      }
    }
  };

  /**
   * Because destroy nulls checkCallback, any timeout or status event that still arrives afterwards
   * reports nothing.
   */
  private void onResult(boolean isOnline) {
    if (checkCallback != null) {
      checkCallback.onResult(isOnline);
    }
    destroy();
  }

  public void checkoutLocalOnline(long delayMillis, String devId, OnlineCheckCallback callback) {
    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    // Ends an earlier check (its timeout and its device listener) so neither can fire during
    // this one.
    destroy();
    // A device missing from the cache gets false at once, with no timeout armed.
    if (null == deviceBean) {
      if (callback != null) {
        callback.onResult(false);
      }
      return;
    }

    if (!deviceBean.getIsLocalOnline()) {
      mDevId = devId;

      checkCallback = callback;
      // 设置超时
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          onResult(false);
        }
      }, delayMillis);

      // Kept in a field so destroy can unregister the listener later.
      thingDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
      // 设备监听，监听在线状态变换
      thingDevice.registerDevListener(thingDevListener);
    } else {
      // Already online locally: true is reported immediately and no listener is registered.
      if (callback != null) {
        callback.onResult(true);
      }
    }
  }

  /**
   * 销毁
   */
  public void destroy() {
    // 取消超时
    mHandler.removeCallbacksAndMessages(null);
    // 释放设备监听
    if (thingDevice != null) {
      thingDevice.unRegisterDevListener();
    }
    mDevId = null;
    checkCallback = null;
  }
}
