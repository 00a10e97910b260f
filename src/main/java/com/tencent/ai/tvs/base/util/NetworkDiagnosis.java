/*
 * Logs the active network whenever connectivity changes. init runs once: it keeps the
 * ConnectivityManager and registers a receiver for CONNECTIVITY_ACTION on the given context. Each
 * broadcast then logs getNetworkInfo through DMLog.
 */
package com.tencent.ai.tvs.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ai.tvs.base.log.DMLog;

public final class NetworkDiagnosis {
    public static class InstanceHolder {
        private static final NetworkDiagnosis instance = new NetworkDiagnosis();

        public static NetworkDiagnosis getInstance() {
            return instance;
        }
    }

    private ConnectivityManager connectivityManager;
    private boolean initialized = false;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DMLog.i("NetworkDiagnosis", "mReceiver: Log network info due to network change");
            DMLog.logNetworkInfo("NetworkDiagnosis", getNetworkInfo());
        }
    };

    private NetworkDiagnosis() {
    }

    public static NetworkDiagnosis getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Requires init first, since connectivityManager is set only there. Returns null when no
     * network is active.
     */
    public NetworkInfo getNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    public void init(Context context) {
        DMLog.i("NetworkDiagnosis", "init");
        if (this.initialized) {
            return;
        }


        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the context passed in, not on the application context.
        context.registerReceiver(networkReceiver, intentFilter);

        // The flag is set only after registration succeeds, so an init that throws can be retried.
        initialized = true;
    }
}
