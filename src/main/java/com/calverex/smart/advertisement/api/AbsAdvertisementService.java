/*
 * Declares the abstract advertisement micro-service that AdvertisementManager looks up by class
 * name and delegates to for splash, banner and dialog ad views and for lifecycle calls such as
 * init, login and logout.
 */
package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsAdvertisementService extends MicroService {
    public abstract boolean canShowAdSplash();

    public abstract void unInit();

    public abstract void initData();

    public abstract void onLogin();

    public abstract void onLogout();

    /**
     * AdvertisementManager passes "devList" as place for the home target and "ty_user_center" for
     * the user center target.
     */
    public abstract View getADBannerView(Context context,String place);

    public abstract IADDialog getADDialogView(Context context,String place);

    public abstract IAdSplashView getAdSplashView(@NonNull Activity activity);
}
