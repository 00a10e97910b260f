package com.calverex.smart.permission.ui.callback;

/**
 * Told when the permission request is over (answered or dismissed), and of the taps on the
 * "permission refused" explanation's buttons.
 */
public interface PermissionUIDismissListener {
    void onDismiss();

    default void onDenyCancelClick() {
    }

    default void onDenyConfirmClick() {
    }
}
