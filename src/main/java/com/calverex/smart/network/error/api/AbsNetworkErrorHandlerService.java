package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that turns a cloud error code into the tip the user sees.
 */
public abstract class AbsNetworkErrorHandlerService extends MicroService {

    public abstract boolean showErrorTip(Context context, String errorCode);

    public abstract boolean showErrorTip(Context context, String errorCode, String errorTip);

    public abstract String getErrorMessageByCode(Context context, String errorCode);
}
