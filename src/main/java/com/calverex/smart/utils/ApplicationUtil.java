package com.calverex.smart.utils;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;

/** The running application's facts. */
public class ApplicationUtil {

    public static String getAppVersionName() {
        return ThingCommonUtil.getAppVersionName(MicroContext.getApplication());
    }
}
