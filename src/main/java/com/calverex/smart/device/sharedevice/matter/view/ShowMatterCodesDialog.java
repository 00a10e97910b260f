package com.calverex.smart.device.sharedevice.matter.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.calverex.smart.device.sharedevice.matter.utils.MatterShareQrCodeUtils;

/**
 * The dialog that shows the share's QR code, drawn from the setup payload's QR content.
 */
public class ShowMatterCodesDialog {

    private final Dialog mDialog;

    public ShowMatterCodesDialog(Activity activity, String qrUrl) {
        mDialog = new Dialog(activity);
        ImageView qrCode = new ImageView(activity);
        try {
            qrCode.setImageBitmap(MatterShareQrCodeUtils.createQRCode(qrUrl, 600));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.setContentView(qrCode);
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
