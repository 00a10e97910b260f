/*
 * Static shortcuts to GZLWrapper for pad and split-screen checks and the pad safe-area size; the
 * calls that need a context pass the Application from MicroContext.
 */
package com.zenlanex.smart.gzlminiapp.core.pad;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.MicroContext;

/**
 * Pad device util
 */

public class GZLPadUtil {


    public static boolean isPad() {

        return GZLWrapper.INSTANCE.isPad();
    }

    public static boolean showAsNormalPad(){
        return GZLWrapper.INSTANCE.showAsNormalPad(MicroContext.getApplication());
    }

    /**
     * True for a pad, or else when split mode is supported; the split check runs only when isPad
     * is false.
     */
    public static boolean isPadOrSplit() {
        return isPad() || GZLWrapper.INSTANCE.isSupportSplit(MicroContext.getApplication());
    }

    /**
     * Return Pad available size.   width/height
     */
    public static int[] getSafeAreaSize(Context context) {
        return GZLWrapper.INSTANCE.getLandscapeContainerSize(context);
    }


}
