package com.calverex.smart.jsbridge.utils;

public class AnonymousUtil {

    private static final String PARAM_PREFIX = "_thing_";

    /**
     * The name a container parameter carries in a page URL (as the "_thing_navTitle" extra).
     */
    public static String getParamName(String name) {
        return PARAM_PREFIX + name;
    }
}
