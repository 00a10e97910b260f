/*
 * Clears the React Native AsyncStorage database for the application by asking
 * ReactDatabaseSupplier to clear and close it.
 */
package com.calverex.smart.panel.service;

import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelapi.AbsRNContainerClearCacheService;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.panelapi.AbsRNContainerClearCacheService")
public class RNContainerClearCacheServiceImp extends AbsRNContainerClearCacheService {

    @Override
    public void clearCache() {
        // A RuntimeException from the clear is logged and swallowed, so clearCache returns
        // normally even when the database was not cleared.
        try {
            ReactDatabaseSupplier.getInstance(MicroContext.getApplication()).clearAndCloseDatabase();
        } catch (RuntimeException e) {
            RNLog.e("RNContainerClearCacheServiceImp", "error clearCache,error=" + e);
        }
    }
}
