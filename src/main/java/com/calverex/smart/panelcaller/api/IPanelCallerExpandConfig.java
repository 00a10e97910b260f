package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

/**
 * Extras that every panel launch carries.
 */
public interface IPanelCallerExpandConfig {
    Bundle getExpandLaunchExtra();
}
