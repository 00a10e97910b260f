package com.calverex.smart.base.utils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * Where the logged-in account lives: a China-region account has its domain in region "AY".
 */
public class ThingCountryUtils {

    public static boolean isChina() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user != null && user.getDomain() != null && "AY".equals(user.getDomain().getRegionCode());
    }
}
