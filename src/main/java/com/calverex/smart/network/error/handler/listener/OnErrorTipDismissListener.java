package com.calverex.smart.network.error.handler.listener;

/**
 * Told when a shown error tip goes away, so the tip manager can drop it from its list.
 */
public interface OnErrorTipDismissListener {
    void onDismiss();
}
