package com.calverex.smart.activator.core.kit.constant;

/**
 * Matter commissioning states told to third-party listeners.
 */
public enum ActiveStateEnum {
    COMMISSION_STATE_NOCSIGNING,
    COMMISSION_STATE_COMMISSION,
    COMMISSION_STATE_ACTIVATING
}
