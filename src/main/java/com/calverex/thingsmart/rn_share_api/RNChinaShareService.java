package com.calverex.thingsmart.rn_share_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Shares through the platforms of the China region (WeChat).
 */
public abstract class RNChinaShareService extends MicroService {

    public abstract boolean hasInstalled(String platform);

    public abstract void share(Activity currentActivity, String platform, ShareData shareData, ShareCallback shareCallback);
}
