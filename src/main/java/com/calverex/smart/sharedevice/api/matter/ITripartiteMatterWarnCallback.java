package com.calverex.smart.sharedevice.api.matter;

/**
 * Answer of the warning shown before sharing an offline third-party Matter device.
 */
public interface ITripartiteMatterWarnCallback {

    void onContinue();

    void onCancel();
}
