package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

import java.util.List;

/**
 * The recent-contacts screen: its list, a share with one of them and a deleted contact.
 */
public interface IMoreContractInfoView {

    void queryDevUserListSuccess(List<ShareDevicesContactListResultBean.ContactBean> list);

    void sharedDeviceFailed(String code, String error);

    void sharedDeviceSuccess();

    void deleteSharedContractSuccess(int position);
}
