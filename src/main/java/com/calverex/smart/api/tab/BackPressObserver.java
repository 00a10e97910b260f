package com.calverex.smart.api.tab;

/**
 * A tab page (fragment) that wants the back key first: returning true means it handled it.
 */
public interface BackPressObserver {
    boolean onBackPressed();
}
