package com.calverex.smart.uispecs.component.mask.listener;

/**
 * Told when its mask is dismissed.
 */
public interface DismissListener {

    void onMaskDismiss();
}
