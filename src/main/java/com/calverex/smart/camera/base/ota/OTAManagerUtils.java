package com.calverex.smart.camera.base.ota;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;

/**
 * Asks the cloud for a camera's firmware upgrades; an upgrade waiting to be installed is told to
 * the camera panels as a FIRMWARE_UPGRADE event.
 */
public final class OTAManagerUtils {
    private static final String API_UPGRADE_INFO = "thing.m.device.upgrade.info";

    private OTAManagerUtils() {
    }

    public static void checkUpgradeFirmware(Context context, final String devId) {
        ThingApiParams params = new ThingApiParams(API_UPGRADE_INFO, "1.0");
        params.putPostData("devId", devId);
        new Business().asyncArrayList(params, UpgradeInfoBean.class, new Business.ResultListener<ArrayList<UpgradeInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UpgradeInfoBean> bizResult, String apiName) {
                if (bizResult == null) {
                    return;
                }
                for (UpgradeInfoBean bean : bizResult) {
                    if (bean.getUpgradeStatus() == 1) {
                        CameraEventSender.sendSuccessEvent(devId, CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                CameraNotifyModel.SUB_ACTION.REQUEST_STATUS, bean, System.identityHashCode(OTAManagerUtils.class));
                        return;
                    }
                }
            }
        });
    }
}
