package com.calverex.smart.camera.floatwindow.permission.rom;

import android.os.Build;

/** Which phone ROM the app runs on. */
public final class RomUtils {

    private RomUtils() {
    }

    /** Meizu's Flyme asks for the overlay permission through its own security app. */
    public static boolean checkIsMeizuRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }
}
