package com.calverex.smart.activitypush.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * The activity push (promotion) service: told which tab of the app the user is on, so that it
 * shows the promotions of that tab.
 */
public abstract class AbsActivityAdPushService extends MicroService {
    public abstract void changeTab(AdTabEnum tab, Activity activity);
}
