/*
 * Callbacks for a device-sharing screen: it supplies the number to share with and receives the
 * results of sharing, listing the device's users, deleting a contact and the share quota.
 */
package com.calverex.smart.sharedevice.view;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;

public interface IAddShareMainView {

    String getSharedNum();

    void sharedDeviceSuccess();

    void sharedDeviceFailed(String code, String error);

    void queryDevUserListSuccess(ShareDevicesContactListResultBean bean);

    void queryDevUserListFailed(String errorMsg);

    void deleteSharedContractSuccess(int position);

    void setDeviceCanSharedCount(Long projectDeviceQuotaTotal);
}
