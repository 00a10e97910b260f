package com.calverex.smart.panel.ota.api;

import android.app.Activity;

/**
 * The host app's observer of "back" while a forced upgrade runs.
 */
public interface IOtaBehaviorListener {
    void onBackPressedWhenForceUpgrading(Activity activity);
}
