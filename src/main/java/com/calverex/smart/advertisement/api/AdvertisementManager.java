/*
 * Gives static entry points that look up the registered AbsAdvertisementService through
 * MicroServiceManager and forward each call to it. When no such service is registered, the view
 * getters return null and initData and unInit do nothing, so callers must handle a null view. The
 * banner getter first maps a PushTargetEnum value to a placement string before delegating.
 */
package com.calverex.smart.advertisement.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.smart.activitypush.api.PushTargetEnum;
import com.calverex.smart.advertisement.api.view.IAdSplashView;
import com.calverex.smart.api.service.MicroServiceManager;

public class AdvertisementManager {
    /**
     * Only HOME ("devList") and USER_CENTER ("ty_user_center") have a placement; any other target,
     * including null, returns null before the service lookup.
     */
    public static View getADBannerView(Context context, PushTargetEnum target) {
        String place = null;
        if (target == PushTargetEnum.HOME) {
            place = "devList";
        } else if (target == PushTargetEnum.USER_CENTER) {
            place = "ty_user_center";
        }
        if (place == null) {
            return null;
        }
        // The lookup is keyed by the abstract class's fully qualified name, so an implementation
        // must be registered under that name to be found.
        AbsAdvertisementService  absAdvertisementService = MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if(absAdvertisementService!=null){
           return absAdvertisementService.getADBannerView(context,place);
        }
        return null;
    }

    /**
     * Returns null when no advertisement service is registered, so callers must treat a missing
     * splash view as "no splash ad".
     */
    public static IAdSplashView getAdSplashView(@NonNull Activity activity){
        AbsAdvertisementService  absAdvertisementService = MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if(absAdvertisementService!=null){
            return absAdvertisementService.getAdSplashView(activity);
        }
        return null;
    }

    public static void initData(){
        AbsAdvertisementService  absAdvertisementService = MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if(absAdvertisementService!=null){
            absAdvertisementService.initData();
        }
    }

    public static void unInit() {
        AbsAdvertisementService  absAdvertisementService = MicroServiceManager.getInstance().findServiceByInterface(AbsAdvertisementService.class.getName());
        if(absAdvertisementService!=null){
            absAdvertisementService.unInit();
        }
    }
}
