/*
 * Watches for system time-zone changes and manual clock changes through a broadcast receiver on
 * the application context, and runs one registered callback for either event. Callers set the
 * callback with addCallback, start listening with init and stop with onDestroy.
 */
package com.calverex.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

public class TimeChangeService {

    private static final String TAG = "MessagePush_TAG";

    /**
     * Holds at most one callback; each addCallback call replaces the previous one, and null
     * disables notification.
     */
    private Callback mCallback;

    public interface Callback {
        void run();
    }

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void init() {
        L.i(TAG, "TimeChangeService" + " init");
        IntentFilter time_intentFilter = new IntentFilter();
        //时区改变了
        time_intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        //设定了时间
        time_intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Registration lasts until onDestroy. onDestroy should follow a matching init, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        MicroContext.getApplication().registerReceiver(timeBroadcastReceiver, time_intentFilter);
    }

    public void onDestroy() {
        L.i(TAG, "TimeChangeService" + " onDestroy");
        MicroContext.getApplication().unregisterReceiver(timeBroadcastReceiver);
    }

    private final BroadcastReceiver timeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions lead to the same callback; the filter admits only these two actions, so
            // no other case is needed.
            switch (intent.getAction()) {
                case Intent.ACTION_TIMEZONE_CHANGED:
                    //系统时区更改(在此时, 时区已经改变);
                    L.d(TAG, "system time zone changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
                case Intent.ACTION_TIME_CHANGED:
                    //系统时间被设定(在此时, 时间已经改变);
                    L.d(TAG, "system time changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
            }
        }
    };


}
