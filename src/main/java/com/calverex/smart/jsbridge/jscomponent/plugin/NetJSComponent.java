/*
 * Reports the device's network state to the web page through one long-lived JS callback.
 * setStateObserver checks that a host activity exists, then on the UI thread registers the
 * component for host lifecycle events and installs a NetworkConnectedChangeReceiver for
 * connectivity broadcasts, replacing any earlier receiver. On each broadcast the receiver reads
 * the active network and pushes "WIFI", "WWAN" or "NONE" as progress data to the handler it was
 * built with, so the JS callback is never completed. onHostDestroy unregisters the current
 * receiver.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.jscomponent.util.InvalidUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class NetJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * At most one receiver is registered at a time, and it holds the handler from the latest
     * setStateObserver call.
     */
    private NetworkConnectedChangeReceiver mReceiver;

    /**
     * These strings are sent as the data of each progress update; WWAN stands for a connected
     * mobile network.
     */
    private static final String NONE = "NONE";
    private static final String WIFI = "WIFI";
    private static final String WWAN = "WWAN";

    public NetJSComponent(HybridContext context) {
        super(context);

    }


    @Override
    public String getName() {
        return "plugin.net";
    }


    @JavascriptInterface
    public void setStateObserver(final Object args, final CompletionHandler<Object> handleComplete) {
        // Without a current activity there is nothing to register against, so the call fails at
        // once with the container-invalid code.
        if (mContext == null || mContext.getCurrentActivity() == null) {
            InvalidUtil.invalidate(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handleComplete, true);
            return;
        }

        // Registration is posted to the UI thread, and the handler gets progress data only later,
        // from the receiver.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getNetworkStatusAndRegisterReceiver(handleComplete);
            }
        });
    }

    private void getNetworkStatusAndRegisterReceiver(CompletionHandler<Object> handleComplete) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registering as a lifecycle listener lets onHostDestroy unregister the receiver when the
        // host goes away.
        mContext.addLifecycleEventListener(this);
        // On a repeated call the old receiver is unregistered first, so only the newest JS handler
        // gets updates.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mReceiver = new NetworkConnectedChangeReceiver(handleComplete);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the new receiver also gets the last one,
        // and the page learns its current state without waiting for a change.
        mContext.registerReceiver(mReceiver, filter);
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }

    }

    @Override
    public void onHostStop() {

    }

    /**
     * One instance is built per setStateObserver call, around that call's JS handler.
     */
    public class NetworkConnectedChangeReceiver extends BroadcastReceiver {

        private CompletionHandler<Object> mHandle;

        public NetworkConnectedChangeReceiver(CompletionHandler<Object> handle) {
            mHandle = handle;
        }

        private void doNetWorkChangeAction(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and that case is
            // reported as NONE below.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            if (networkInfo != null) {

                // A connected Wi-Fi network gives WIFI and a connected mobile network gives WWAN.
                // A connected network of any other type leaves the data unset, while success stays
                // true.
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        responseData.setData(WIFI);
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        responseData.setData(WWAN);
                    }
                } else {
                    responseData.setData(NONE);
                }
                // setProgressData is used instead of complete so the same JS callback keeps
                // receiving later changes.
                mHandle.setProgressData(JSON.toJSON(responseData));
            } else {
                responseData.setData(NONE);
                mHandle.setProgressData(JSON.toJSON(responseData));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter lists only this action, and the check stops any other intent from
            // triggering a report.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                doNetWorkChangeAction(context);
            }
        }
    }
}
