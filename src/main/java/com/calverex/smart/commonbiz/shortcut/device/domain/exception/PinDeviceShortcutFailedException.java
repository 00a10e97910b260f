package com.calverex.smart.commonbiz.shortcut.device.domain.exception;

/** The launcher did not take the pin request. */
public class PinDeviceShortcutFailedException extends Exception {
    public PinDeviceShortcutFailedException() {
        super("pin device shortcut failed");
    }
}
