/*
 * A React Native module, exposed as "TYRCTBleTimerManager", that lets JavaScript add, delete,
 * list, update and toggle BLE alarm timers and start a BLE connection for the panel's device. Each
 * alarm method first checks for a current activity and its required arguments, and reports
 * errorCode 5 with the error_arg string on failure. It then creates a fresh alarm service and
 * passes it the device id and group id read from the activity. It maps the service's success to
 * callback and its failure to error with code and message, then calls onDestroy on the service.
 * startConnectDevice instead races a 30-second timer against a device listener.
 */
package com.calverex.smart.rnplugin.trctbletimermanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.timer.ui.service.RNBleAlarmCallBack;
import com.calverex.smart.timer.ui.service.RNBleAlarmService;
import com.calverex.smart.timer.ui.service.RNBleAlarmSettingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TRCTBleTimerManager extends ReactContextBaseJavaModule implements ITRCTBleTimerManagerSpec {

  @Deprecated
  private Long mGroupId;
  @Deprecated
  private String mDeviceId;


  public TRCTBleTimerManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * The first value read is cached. With no activity the field becomes -1, and it is read again
   * once an activity appears.
   */
  private long getGroupID() {
    if ((mGroupId == null || mGroupId == -1L) && getCurrentActivity() != null) {
      mGroupId = PanelActivityParameterUtil.getGroupId(getCurrentActivity());
    } else if (getCurrentActivity() == null) {
      mGroupId = -1L;
    }

    return mGroupId;
  }


  /**
   * Caches like getGroupID, with an empty string in place of -1. An empty cached value is re-read
   * whenever an activity exists.
   */
  private String getDeviceID() {
    if (TextUtils.isEmpty(mDeviceId) && getCurrentActivity() != null) {
      mDeviceId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
    } else if (getCurrentActivity() == null) {
      mDeviceId = "";
    }

    return mDeviceId;
  }


  @Override
  @ReactMethod
  public void addBleAlarm(String bleDeviceId, ReadableMap alarm, Callback callback, Callback error) {
    // The activity is required because both the device id and the group id are read from it.
    if (getCurrentActivity() == null || TextUtils.isEmpty(bleDeviceId)) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getReactApplicationContext().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }
    boolean time = alarm.hasKey("time");
    boolean dps = alarm.hasKey("dps");
    boolean loops = alarm.hasKey("loops");
    boolean aliasName = alarm.hasKey("aliasName");
    boolean isAppPush = alarm.hasKey("isAppPush");

    // All five keys must be present; missing any one gives errorCode 5 without calling the
    // service.
    if (!time || !dps || !loops || !aliasName || !isAppPush) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getCurrentActivity().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }

    String timeStr = alarm.getString("time");
    String loopsStr = alarm.getString("loops");
    String aliasNameStr = alarm.getString("aliasName");
    boolean isAppPushBool = alarm.getBoolean("isAppPush");
    String dpsStr = alarm.getMap("dps").toString();
    // Cuts from the second '{' (the search starts at index 1, past the leading brace) up to, but
    // not including, the last '}'. For example, "{ x: {"1":true} }" becomes {"1":true} after trim.
    // A string with no inner brace makes indexOf return -1, and substring then throws
    // StringIndexOutOfBoundsException.
    dpsStr = dpsStr.substring(dpsStr.indexOf("{", 1), dpsStr.lastIndexOf("}")).trim();

    // A new service is made per call and destroyed in both outcomes, so no state carries over
    // between calls.
    RNBleAlarmSettingService service = new RNBleAlarmSettingService();
    service.addBleAlarm(getDeviceID(), getGroupID(), bleDeviceId, timeStr, dpsStr, loopsStr, aliasNameStr, isAppPushBool, new RNBleAlarmCallBack() {
      @Override
      public void successful(List<? extends AlarmTimerBean> result) {
        // Success passes no arguments back to JavaScript; the result list is ignored.
        callback.invoke();
        service.onDestroy();
      }

      @Override
      public void fail(int code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putInt("errorCode", code);
        map.putString("errorMsg", msg);
        error.invoke(map);
        service.onDestroy();
      }
    });
  }

  @ReactMethod
  @Override
  public void deleteBleAlarm(String bleDeviceId, Callback callback, Callback error) {
    if (getCurrentActivity() == null || TextUtils.isEmpty(bleDeviceId)) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getReactApplicationContext().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }
    // Same validation and callback mapping as addBleAlarm, but with no alarm fields to check.
    RNBleAlarmService service = new RNBleAlarmService();
    service.deleteBleAlarm(getDeviceID(), getGroupID(), bleDeviceId, new RNBleAlarmCallBack() {
      @Override
      public void successful(List<? extends AlarmTimerBean> result) {
        callback.invoke();
        service.onDestroy();
      }

      @Override
      public void fail(int code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putInt("errorCode", code);
        map.putString("errorMsg", msg);
        error.invoke(map);
        service.onDestroy();
      }
    });
  }

  @ReactMethod
  @Override
  public String getName() {
    // JavaScript looks the module up by this name, not by the class name.
    return "TYRCTBleTimerManager";
  }


  @Override
  @ReactMethod
  public void startConnectDevice( String productId, Callback callback, Callback error) {
    // Bound to the panel's device id from the current activity; the productId argument plays no
    // part in it.
    IThingDevice device = InnerDeviceCoreProxy.newDeviceInstance(getDeviceID());
    Timer timer = new Timer();
    // Scheduled before the listener is registered, so a cancel from the listener cannot precede it.
    // Fires once after 30000 ms on a java.util.Timer thread, invoking error and unregistering the
    // listener.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Cancelling inside run also ends the timer's background thread once this task returns.
        timer.cancel();
        error.invoke();
        if (device != null) {
          device.unRegisterDevListener();
        }
      }
    }, 30000);
    // With no device instance, no listener is registered, and only the timer can answer: error
    // after 30 seconds.
    if (device != null) {
      device.registerDevListener(new IDevListener() {
        @Override
        public void onDpUpdate(String s, String s1) {}

        @Override
        public void onRemoved(String s) {
          // A removed device counts as a failed connection.
          timer.cancel();
          error.invoke();
          device.unRegisterDevListener();
        }

        @Override
        public void onStatusChanged(String devid, boolean b) {
          // Only an online change for the panel's own device counts; offline changes and other
          // devices are ignored, so the timer keeps running.
          if (devid.equals(getDeviceID()) && b) {
            timer.cancel();
            callback.invoke();
            device.unRegisterDevListener();
          }
        }

        @Override
        public void onNetworkStatusChanged(String s, boolean b) {}

        @Override
        public void onDevInfoUpdate(String s) {}
      });
    }
    List<BleConnectBuilder> builderList = new ArrayList<>();
    // Indirect connection that scans for up to 30000 ms; the timer above uses the same span.
    builderList.add(new BleConnectBuilder()
      .setDevId(getDeviceID())
      .setDirectConnect(false)
      .setScanTimeout(30000));
    // Issued after the timer and listener are set up, so an online event raised by this connection
    // is not missed.
    InnerDeviceCoreProxy.getBleManager().connectBleDevice(builderList);
  }

  @ReactMethod
  @Override
  public void syncBleAlarmList(String bleDeviceId, Callback callback, Callback error) {
    // A one-element array lets the anonymous callback update a counter, since a captured local
    // must be effectively final.
    int[] retry = {0};

    if (getCurrentActivity() == null || TextUtils.isEmpty(bleDeviceId)) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getReactApplicationContext().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }

    RNBleAlarmService service = new RNBleAlarmService();
    service.syncBleAlarmList(getDeviceID(), getGroupID(), bleDeviceId, new RNBleAlarmCallBack() {
      @Override
      public void successful(List<? extends AlarmTimerBean> result) {
        WritableArray writableArray = Arguments.createArray();
        for (AlarmTimerBean bean : result) {
          WritableMap map = Arguments.createMap();
          // The bean's group id is exposed to JavaScript as timerId, the same key updateBleAlarm
          // and updateBleAlarmStatus read back.
          map.putString("timerId", bean.getGroupId());
          map.putString("time", bean.getTime());
          map.putString("loops", bean.getLoops());
          map.putString("dps", bean.getValue());
          map.putString("aliasName", bean.getAliasName());
          // Any nonzero status maps to true; for example, 1 gives true and 0 gives false.
          map.putBoolean("status", bean.getStatus() != 0);
          map.putBoolean("isAppPush", bean.isIsAppPush());

          writableArray.pushMap(map);
        }

        // Only the first result of either kind reaches JavaScript and destroys the service. For
        // example, success then fail takes retry from 0 to 1 and invokes callback; the later fail
        // sees 1 and its map is dropped.
        if (retry[0]++ == 0) {
          callback.invoke(writableArray);
          service.onDestroy();
        }
      }

      @Override
      public void fail(int code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putInt("errorCode", code);
        map.putString("errorMsg", msg);
        if (retry[0]++ == 0) {
          error.invoke(map);
          service.onDestroy();
        }
      }
    });
  }

  @ReactMethod
  @Override
  public void updateBleAlarm(ReadableMap alarm, Callback callback, Callback error) {
    // Unlike add and delete, no bleDeviceId is taken; the alarm is identified by its timerId.
    if (getCurrentActivity() == null) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getReactApplicationContext().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }

    boolean timerId = alarm.hasKey("timerId");
    boolean time = alarm.hasKey("time");
    boolean dps = alarm.hasKey("dps");
    boolean loops = alarm.hasKey("loops");
    boolean aliasName = alarm.hasKey("aliasName");
    boolean isAppPush = alarm.hasKey("isAppPush");

    // Six keys are required here, timerId plus the five that addBleAlarm checks.
    if (!timerId || !time || !dps || !loops || !aliasName || !isAppPush) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getCurrentActivity().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }

    String timerIdStr = alarm.getString("timerId");
    String timeStr = alarm.getString("time");
    String loopsStr = alarm.getString("loops");
    String aliasNameStr = alarm.getString("aliasName");
    boolean isAppPushBool = alarm.getBoolean("isAppPush");
    String dpsStr = alarm.getMap("dps").toString();
    // Keep only the inner object of the map's string form
    dpsStr = dpsStr.substring(dpsStr.indexOf("{", 1), dpsStr.lastIndexOf("}")).trim();

    RNBleAlarmSettingService service = new RNBleAlarmSettingService();
    // timerIdStr takes the position where addBleAlarm passes bleDeviceId.
    service.updateBleAlarm(getDeviceID(), getGroupID(), timerIdStr, timeStr, dpsStr, loopsStr, aliasNameStr, isAppPushBool, new RNBleAlarmCallBack() {
      @Override
      public void successful(List<? extends AlarmTimerBean> result) {
        callback.invoke();
        service.onDestroy();
      }

      @Override
      public void fail(int code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putInt("errorCode", code);
        map.putString("errorMsg", msg);
        error.invoke(map);
        service.onDestroy();
      }
    });
  }

  @ReactMethod
  @Override
  public void updateBleAlarmStatus(ReadableMap alarm, boolean onOff, Callback callback, Callback error) {
    if (getCurrentActivity() == null) {
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getReactApplicationContext().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }

    // Created before the timerId check, so the service already exists when the else branch reports
    // the error.
    RNBleAlarmService service = new RNBleAlarmService();
    if (alarm.hasKey("timerId")) {
      String timerId = alarm.getString("timerId");
      service.updateBleAlarmStatus(getDeviceID(), getGroupID(), timerId, onOff, new RNBleAlarmCallBack() {
        @Override
        public void successful(List<? extends AlarmTimerBean> result) {
          callback.invoke();
          service.onDestroy();
        }

        @Override
        public void fail(int code, String msg) {
          WritableMap map = Arguments.createMap();
          map.putInt("errorCode", code);
          map.putString("errorMsg", msg);
          error.invoke(map);
          service.onDestroy();
        }
      });
    } else {
      // Without a timerId there is no alarm to toggle, so errorCode 5 is returned and the service
      // is never called.
      WritableMap map = Arguments.createMap();
      map.putInt("errorCode", 5);
      map.putString("errorMsg", getCurrentActivity().getString(R.string.error_arg));
      error.invoke(map);
      return;
    }
  }
}
