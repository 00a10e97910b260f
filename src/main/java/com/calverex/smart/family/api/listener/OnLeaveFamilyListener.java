package com.calverex.smart.family.api.listener;

/**
 * Told when the user has left a home.
 */
public interface OnLeaveFamilyListener {
    void onLeaveFamily(long homeId);
}
