package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareShortLinkResult;

public interface ISharedDeviceInvitationView {
    void finishActivity();

    void showLoading();

    void hideLoading();

    void showDeviceInvitationDialog(ShareShortLinkResult res);

    void showToast(String tip);

    void showToast(int resId);

    void showLoading(int resId);

    void showReceivedSuccessTip();
}
