/*
 * Listens for Bluetooth adapter broadcasts and forwards on/off changes as events to the plugin's
 * UNI context. onBluetoothAdapterStateChange registers mStatusReceive on the application context
 * once. offBluetoothAdapterStateChange and onContainerDestroy unregister it. mStatusFilter records
 * whether the receiver is registered. The receiver turns the final STATE_OFF or STATE_ON into a
 * BlueToothStateBean and hands it to bluetoothAdapterStateChange, which posts it on TUNIEventBus
 * under a fixed event name.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public class TUNIPhoneBluetoothManager extends ThingBaseUniPlugin
    implements ITUNIPhoneBluetoothManagerSpec {

  /**
   * Non-null only while mStatusReceive is registered, so it guards against registering twice or
   * unregistering a receiver that is not registered.
   */
  private IntentFilter mStatusFilter;
  /**
   * Set on registration and cleared in onContainerDestroy; destroy unregisters only when both this
   * and mStatusFilter show a registration.
   */
  private boolean mReceiveTag = false;

  public TUNIPhoneBluetoothManager(TUNIContext uniSDKInstance) {
    super(uniSDKInstance);
  }

  @Override
  @WorkerThread
  public void bluetoothAdapterStateChange(BlueToothStateBean params) {
    // Without a UNI context the state change is dropped silently.
    if (getUniContext() != null) {
      TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange", params);
    }
  }

  @Override
  @WorkerThread
  public void offBluetoothAdapterStateChange(
      ITUNIChannelCallback<ThingPluginResult> result,
      ITUNIChannelCallback<ThingPluginResult> error) {
    if (this.getContext() != null) {

      // A null filter means nothing is registered, so the unregister is skipped and the call still
      // reports success.
      if (mStatusFilter != null) {
        this.getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
        mStatusFilter = null;
      }

      TUNIResultUtil.success(result);
    } else {
      TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
    }
  }

  @Override
  @WorkerThread
  public void onBluetoothAdapterStateChange(
      ITUNIChannelCallback<ThingPluginResult> result,
      ITUNIChannelCallback<ThingPluginResult> error) {
    if (this.getContext() != null) {

      // Repeated calls register the receiver only once, and each call still reports success.
      if (mStatusFilter == null) {
        // Registered on the application context, the same context that both unregister paths use.
        mStatusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 注册接收状态变化广播
        getContext().getApplicationContext().registerReceiver(mStatusReceive, mStatusFilter, Context.RECEIVER_EXPORTED);
        mReceiveTag = true;
      }

      TUNIResultUtil.success(result);
    } else {
      TUNIResultUtil.error(error, TUNIPluginError.CONTEXT_IS_INVALID);
    }
  }

  private final BroadcastReceiver mStatusReceive =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
         if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            BlueToothStateBean bluetoothResult = new BlueToothStateBean();
            // A missing extra yields the default 0, which matches no case, so nothing is sent.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
              case BluetoothAdapter.STATE_OFF:
                bluetoothResult.available = false;
                bluetoothAdapterStateChange(bluetoothResult);
                break;
              case BluetoothAdapter.STATE_ON:
                bluetoothResult.available = true;
                bluetoothAdapterStateChange(bluetoothResult);
              // Turning-on and turning-off states send no event; STATE_ON reaches this break after
              // it has sent its event.
              case BluetoothAdapter.STATE_TURNING_OFF:
              case BluetoothAdapter.STATE_TURNING_ON:
                break;
            }
          }
        }
      };

  @Override
  public void onContainerDestroy() {
    super.onContainerDestroy();
    try {
      // Exceptions from unregistering are printed and not passed on, so container teardown
      // continues.
      if (this.getContext() != null && mStatusFilter != null && mReceiveTag) {
            this.getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
            mReceiveTag = false;
            mStatusFilter = null;
          }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
