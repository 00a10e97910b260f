/*
 * Exposes a single lazily created instance through a nested holder class and defines no operations
 * beyond obtaining that instance.
 */
package com.calverex.smart.dynamic.string.loader;

/**
 *
 *
 *
 * 多语言包管理
 *
 **/
public class StringPackageManager {

    private static String mPackageUrl;

    public static StringPackageManager getInstance() {
        return StringPackageManager.InstanceHolder.INSTANCE;
    }

    private StringPackageManager(){

    }


    public static final class InstanceHolder {
        private static final StringPackageManager INSTANCE = new StringPackageManager();

        private InstanceHolder() {}
    }


}
