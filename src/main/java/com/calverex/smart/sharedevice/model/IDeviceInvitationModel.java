package com.calverex.smart.sharedevice.model;

import com.calverex.smart.device.share.bean.AcceptShareRequestBean;

public interface IDeviceInvitationModel {
    void resolveShortLinkInfo(String shortLink);

    void acceptDeviceInvitation(AcceptShareRequestBean acceptShareRequestBean, String devId);

    void fetchDeviceInvitationInfo(String invitationCode);

    void onDestroy();
}
