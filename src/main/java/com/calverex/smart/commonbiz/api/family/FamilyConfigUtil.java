package com.calverex.smart.commonbiz.api.family;

import android.content.Context;

import com.aldano.R;
import com.calverex.smart.api.MicroContext;

/**
 * The app's family configuration: whether homes are managed (more than one home, rooms, members).
 */
public class FamilyConfigUtil {

    public static boolean isSupportHomeManager() {
        Context context = MicroContext.getApplication();
        return context != null && context.getResources().getBoolean(R.bool.is_support_home_manager);
    }
}
