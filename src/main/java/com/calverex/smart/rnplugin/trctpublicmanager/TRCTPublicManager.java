package com.calverex.smart.rnplugin.trctpublicmanager;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.stencil.event.type.BatteryEventModel;

/**
 * React Native module through which a panel reaches TRCTPublicPresenter: listening to the phone's
 * battery, reading its last state and keeping the screen on. The presenter belongs to the panel's
 * activity; it is made on the first call and ends with the module.
 */
public class TRCTPublicManager extends ReactContextBaseJavaModule {

    private TRCTPublicPresenter mPresenter;

    public TRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPublicManager";
    }

    private synchronized TRCTPublicPresenter presenter() {
        Activity activity = getCurrentActivity();
        if (mPresenter == null && activity != null) {
            mPresenter = new TRCTPublicPresenter(activity);
        }
        return mPresenter;
    }

    @ReactMethod
    public void registerReceiver(String key) {
        TRCTPublicPresenter presenter = presenter();
        if (presenter != null) {
            presenter.registerReceiver(key);
        }
    }

    @ReactMethod
    public void unregisterReceiver(String key) {
        TRCTPublicPresenter presenter = presenter();
        if (presenter != null) {
            presenter.unregisterReceiver(key);
        }
    }

    @ReactMethod
    public void cpuAlwaysOn(boolean isAlwaysOn) {
        TRCTPublicPresenter presenter = presenter();
        if (presenter != null) {
            presenter.cpuAlwaysOn(isAlwaysOn);
        }
    }

    /**
     * Answers the battery's last state: its charge in percent (-1 before the first broadcast) and
     * whether it is charging.
     */
    @ReactMethod
    public void getBatteryInfo(Callback callback) {
        TRCTPublicPresenter presenter = presenter();
        BatteryEventModel info = presenter == null ? new BatteryEventModel() : presenter.getInfo();
        WritableMap map = Arguments.createMap();
        map.putInt("level", info.getLevel());
        map.putBoolean("charging", info.isCharging());
        callback.invoke(map);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        synchronized (this) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
                mPresenter = null;
            }
        }
    }
}
