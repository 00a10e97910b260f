package com.calverex.thingsmart.rn_share_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Shares through the phone's own apps ("Email", "Message", "More").
 */
public abstract class RNLocalShareService extends MicroService {

    public abstract boolean hasInstalled(Activity activity, String type);

    public abstract void share(Activity activity, String type, ShareData data, ShareCallback shareCallback);
}
