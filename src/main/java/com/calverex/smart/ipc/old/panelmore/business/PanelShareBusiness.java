/*
 * Wraps two cloud calls on a shared device. One looks up who shared it and returns a
 * ShareInfoBean. The other removes the share and reports a Boolean. Both log the device id and
 * send it under the key resId.
 */
package com.calverex.smart.ipc.old.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;

public class PanelShareBusiness extends Business {
    public static final String TAG = "PanelShareBusiness";

    //设备分享信息
    public static final String API_SHARE_DEV_FROM = "thing.m.sharing.sharer.resowner.find";
    //移除分享设备
    public static final String API_REMOVE_SHARE_DEV = "thing.m.sharing.sharer.remove.res";

    /**
     * 获取分享设备信息
     * @param devId
     * @param callback
     */
    public void getShareDevFromInfo(String devId, Business.ResultListener<ShareInfoBean> callback) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, callback);
    }

    /**
     * 移除分享设备
     * @param devId
     * @param callback
     */
    public void removeShareDev(String devId, Business.ResultListener<Boolean> callback) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        apiParams.putPostData("resId", devId);
        // Uses the Boolean variant of the request helper, so the listener receives a Boolean
        // rather than a parsed bean.
        asyncRequestBoolean(apiParams, callback);
    }
}
