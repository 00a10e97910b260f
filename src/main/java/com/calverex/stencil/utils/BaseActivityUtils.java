package com.calverex.stencil.utils;

/**
 * ActivityUtils under the name the older screens use.
 */
public class BaseActivityUtils extends ActivityUtils {

    private BaseActivityUtils() {
    }
}
