/*
 * Contract for a micro service that supplies the mini app fragment for an extraId and is told when
 * its host screen gains or loses the foreground.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppFragmentService extends MicroService {

    @Nullable
    public abstract Fragment getMiniAppFragment(@NonNull String extraId);

    /**
     * 用改接口通知小程序宿主界面进入前台
     */
    public abstract void onEnter(@NonNull String extraId);

    /**
     * 用改接口通知小程序宿主界面离开前台
     */
    public abstract void onLeave(@NonNull String extraId);
}
