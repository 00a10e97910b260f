/*
 * Implementation of the error-handler service. The @ThingService value is the abstract class's
 * full name, which is the same key NetworkErrorHandler passes to findServiceByInterface. Every
 * call delegates to the NetworkErrorTipManager singleton. onDestroy also empties that manager's
 * list of showing tips, so later show calls start as if no tip were on screen.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;

import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService")
public class NetworkErrorHandlerServiceImpl extends AbsNetworkErrorHandlerService {

    @Override
    public boolean showErrorTip(Context context, String errorCode) { return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode); }

    @Override
    public boolean showErrorTip(Context context, String errorCode, String errorTip) {
        return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode, errorTip);
    }

    @Override
    public String getErrorMessageByCode(Context context, String errorCode) {
        return NetworkErrorTipManager.getInstance().getErrorMessage(context, errorCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkErrorTipManager.getInstance().onDestroy();
    }
}
