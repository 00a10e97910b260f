// Stand-in for the advertisement service (an ad network, which is not rebuilt): it shows no
// advertisement anywhere, so every page that asks for one goes on without it.
package com.calverex.smart.advertisement;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;

public class LocalAdvertisementService extends AbsAdvertisementService {
    @Override
    public boolean canShowAdSplash() {
        return false;
    }

    @Override
    public void unInit() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public View getADBannerView(Context context, String place) {
        return null;
    }

    @Override
    public IADDialog getADDialogView(Context context, String place) {
        return null;
    }

    @Override
    public IAdSplashView getAdSplashView(@NonNull Activity activity) {
        return null;
    }
}
