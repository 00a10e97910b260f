package com.calverex.smart.device.evaluation.plug.api;

import android.app.Activity;

/**
 * The product evaluation page of a device.
 */
public interface IDeviceEvaluationService {
    void goToDeviceEvaluationPage(Activity activity, String devId);
}
