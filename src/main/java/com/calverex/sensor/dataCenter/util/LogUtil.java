/*
 * Forwards debug, error and info messages to L under the fixed tag ThingChartDemo, prefixing each
 * message with that tag and "--", and only while DEBUG is true.
 */
package com.calverex.sensor.dataCenter.util;

import com.calverex.smart.android.common.utils.L;

public class LogUtil {
    private static final String TAG = "ThingChartDemo";

    /**
     * A compile-time constant; set to false, every call here logs nothing.
     */
    public static final boolean DEBUG = true;

    /**
     * The tag argument is not used, and output always goes under TAG.
     */
    public static void d(String tag,String msg){
        if(DEBUG){
            L.d(TAG,TAG+"--"+msg) ;
        }
    }

    public static void d(String msg){
        if(DEBUG){
            L.d(TAG,TAG+"--"+msg) ;
        }
    }

    public static void e(String tag,String msg){
        if(DEBUG){
            L.e(TAG,TAG+"--"+msg);
        }
    }

    public static void e(String msg){
        if(DEBUG){
            L.e(TAG,TAG+"--"+msg);
        }
    }

    public static void i(String msg){
        if(DEBUG){
            L.i(TAG,TAG+"--"+msg);
        }
    }


}
