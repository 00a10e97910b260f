package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Opens the network diagnosis pages: the app's network diagnosis and a device's network check.
 */
public abstract class NetDiagnosisService extends MicroService {
    public abstract void gotoNetDiagnosis(Context context);

    public abstract void showNetDiagnosisDialog(Context context);

    public abstract void gotoPanelNetDiagnosis(Context context, String devId);
}
