package com.calverex.smart.device.sharedevice.matter.view;

/**
 * The Matter share screen, as its presenter updates it.
 */
public interface IMatterShareView {
    void updateCountDown(long time);

    void updateWifiName(String wifi);

    void updateSetUpCode(String code);

    void updateQrCode(String qrunl);

    void updateLayerStatus(int status, String desc);
}
