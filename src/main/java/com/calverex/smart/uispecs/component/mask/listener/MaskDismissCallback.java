package com.calverex.smart.uispecs.component.mask.listener;

/**
 * Told of each mask dismissed, by its layout.
 */
public interface MaskDismissCallback {

    void onMaskDismiss(int layoutId);
}
