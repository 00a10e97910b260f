package com.calverex.smart.commonbiz.api.family;

/**
 * Told whether a tool bar shows the family name (true) or the user's head (false).
 */
public interface OnFamilyUpdateToolBarObserver {
    void onUpdate(boolean showName);
}
