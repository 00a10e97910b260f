/*
 * Contract for a micro service that reports whether a mini app is running, looked up by nullable
 * ids or router url, and exits one from an activity.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppInterfaceService extends MicroService {

    public abstract boolean isMiniAppRunning(@Nullable String miniAppId, @Nullable String devIds, @Nullable String routerUrl);

    public abstract void exitMiniApp(Activity activity, @Nullable String devIds, @Nullable String deviceId);
}
