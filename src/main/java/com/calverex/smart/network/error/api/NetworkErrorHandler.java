/*
 * Static facade that forwards error-tip calls to whatever AbsNetworkErrorHandlerService
 * implementation MicroServiceManager returns. When none is found, both showErrorTip overloads
 * return false and getErrorMessageByCode returns "".
 */
package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;

public class NetworkErrorHandler {
    /**
     * The lookup runs once, when the class is initialized, and this private field is never
     * reassigned here. A service registered after that point is not picked up.
     */
    private static AbsNetworkErrorHandlerService networkErrorHandlerService = (AbsNetworkErrorHandlerService) MicroServiceManager.getInstance().findServiceByInterface(AbsNetworkErrorHandlerService.class.getName());

    public static boolean showErrorTip(Context context, String errorCode) {
        if (networkErrorHandlerService == null) return false;
        return networkErrorHandlerService.showErrorTip(context, errorCode);
    }

    public static boolean showErrorTip(Context context, String errorCode, String errorTip) {
        if (networkErrorHandlerService == null) return false;
        return networkErrorHandlerService.showErrorTip(context, errorCode, errorTip);
    }


    public static String getErrorMessageByCode(Context context, String errorCode) {
        if (networkErrorHandlerService == null) return "";
        return networkErrorHandlerService.getErrorMessageByCode(context, errorCode);
    }

}
