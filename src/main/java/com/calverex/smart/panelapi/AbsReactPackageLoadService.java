/*
 * Abstract micro service that supplies a React Native package through getLoadReactPackage, with a
 * single-load flag that callers set and read; the flag starts false.
 */
package com.calverex.smart.panelapi;

import com.facebook.react.ReactPackage;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsReactPackageLoadService extends MicroService {

    private boolean isSingleLoad;

    public abstract ReactPackage getLoadReactPackage();

    public boolean isSingleLoad() {
        return isSingleLoad;
    }

    public void setSingleLoad(boolean singleLoad) {
        this.isSingleLoad = singleLoad;
    }
}
