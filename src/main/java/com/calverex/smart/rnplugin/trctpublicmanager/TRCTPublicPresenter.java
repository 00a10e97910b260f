/*
 * Holds the latest battery state and controls the keep-screen-on flag for one Activity. The
 * constructor registers the presenter on the SDK event bus. onEvent replaces the stored
 * BatteryEventModel and getInfo returns it; before any event arrives it is an empty model. A
 * battery broadcast receiver can be registered and unregistered by key. onDestroy undoes the
 * receiver, the screen flag and the bus registration together.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.rnplugin.trctpublicmanager.receiver.BatteryReceiver;
import com.calverex.stencil.event.BatteryChangedEvent;
import com.calverex.stencil.event.type.BatteryEventModel;

public class TRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {

    public static final String RECEIVER_BATTERY = "receiver_battery";

    private BatteryReceiver mBatteryReceiver;
    protected final Activity mActivity;
    private BatteryEventModel mBatteryInfo;

    public TRCTPublicPresenter(Activity activity) {
        this.mActivity = activity;
        mBatteryInfo = new BatteryEventModel();
        ThingSmartSdk.getEventBus().register(this);
    }

    public synchronized void unregisterReceiver(String key) {
        // Only the RECEIVER_BATTERY key is handled. Clearing the field afterwards lets
        // registerReceiver register a fresh receiver later.
        if (TextUtils.equals(key, RECEIVER_BATTERY) && mBatteryReceiver != null) {
            mActivity.unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
    }

    public void registerReceiver(String key) {
        // The null check keeps a second receiver from being registered for ACTION_BATTERY_CHANGED
        // while one is active.
        if (TextUtils.equals(key, RECEIVER_BATTERY) && mBatteryReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mBatteryReceiver = new BatteryReceiver();
            mActivity.registerReceiver(mBatteryReceiver, intentFilter);
        }
    }

    //保持屏幕常亮
    private synchronized void acquireWakeLock(){
        // Sets the window's keep-screen-on flag rather than holding a PowerManager wake lock. The
        // change is posted through runOnUiThread because window flags must be changed on the UI
        // thread.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    //取消保持屏幕常亮
    private synchronized void releaseWakeLock(){
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * True keeps the screen on while this Activity's window is showing; false clears the flag
     * again.
     */
    public void cpuAlwaysOn(boolean isAlwaysOn) {
        if (isAlwaysOn) {
            acquireWakeLock();
        } else {
            //关闭保持屏幕常亮
            releaseWakeLock();
        }
    }

    public BatteryEventModel getInfo() {
        return mBatteryInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the Activity from leaking the receiver. Unregistering from the
        // event bus afterwards stops further onEvent calls on a destroyed presenter.
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel info) {
        // Each event replaces the stored model outright; fields are not merged.
        this.mBatteryInfo = info;
    }

}
