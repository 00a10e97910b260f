package com.calverex.smart.panel.newota.check;

import android.content.Context;

import com.calverex.smart.panel.ota.api.IOTACheckResult;

/**
 * Checks one device for new firmware when its page opens: the result goes to the given callback,
 * or, when none is given, the checker prompts the user itself.
 */
public interface IOtaChecker {

    void autoCheck(Context context, String devId, IOTACheckResult otaCheckResult, boolean isNight);

    void onDestroy();
}
