/*
 * Checks the build brand and model against fixed values and returns false when either is null. The
 * brand is lowercased before comparing; the model must match exactly.
 */
package com.calverex.smart.theme.util;

import android.os.Build;

public class SystemUtils {

    public static boolean isSamsungGalaxyZFold3() {
        String manufacturer = Build.BRAND;
        if (manufacturer == null)
            return false;
        String model = Build.MODEL;
        if (model == null)
            return false;
        return manufacturer.toLowerCase().equals("samsung") &&
                model.equals("SM-F926U1");
    }
}
