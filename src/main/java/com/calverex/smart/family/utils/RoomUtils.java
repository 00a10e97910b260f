/*
 * Decides whether the family screens should offer rooms.
 */
package com.calverex.smart.family.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService;

public class RoomUtils {


    public static boolean isSupportRoom(@NonNull Context context) {
        // 判断是否支持全屋
        AbsWholeHouseService wholeHouseService = (AbsWholeHouseService) MicroContext.getServiceManager().findServiceByInterface(AbsWholeHouseService.class.getName());
        // A registered whole-house service that reports support overrides the resource flag.
        if (wholeHouseService != null && wholeHouseService.isSupportWholeHouse()) {
            return true;
        }
        // Otherwise rooms are supported unless the disable_family_room boolean resource is true.
        return !context.getResources().getBoolean(R.bool.disable_family_room);
    }

}
