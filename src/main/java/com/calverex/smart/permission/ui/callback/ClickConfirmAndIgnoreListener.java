package com.calverex.smart.permission.ui.callback;

/**
 * Taps on the permission explanation's confirm and ignore buttons.
 */
public interface ClickConfirmAndIgnoreListener {
    void clickConfirm();

    void clickIgnore();
}
