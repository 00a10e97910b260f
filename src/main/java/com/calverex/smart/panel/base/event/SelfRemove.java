package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK event bus when the user removes the device or group a panel shows; the panel
 * knows the removal was its own.
 */
public class SelfRemove {
}
