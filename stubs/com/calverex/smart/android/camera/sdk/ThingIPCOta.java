// Stand-in for the camera SDK's firmware upgrade of one camera, over the cloud stand-in's firmware
// service (LocalFirmware): the check lists the camera's modules, the start upgrades those the
// cloud holds a newer release for, and the service's status changes reach the listener.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.LocalFirmware;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.ArrayList;
import java.util.List;

class ThingIPCOta implements IThingOta {
    private final IThingOTAService service;
    private IOtaListener listener;

    ThingIPCOta(String devId) {
        service = LocalFirmware.get().service(devId);
        service.registerDevOTAListener(this::tell);
    }

    private void tell(ThingDevUpgradeStatusBean bean) {
        IOtaListener l = listener;
        if (l == null || bean.getStatus() == null) {
            return;
        }
        l.onStatusChanged(bean.getStatus().status, bean.getFirmwareType());
        switch (bean.getStatus()) {
            case UPGRADING:
                l.onProgress(bean.getFirmwareType(), bean.getProgress());
                break;
            case SUCCESS:
                l.onSuccess(bean.getFirmwareType());
                break;
            case FAILURE:
                l.onFailure(bean.getFirmwareType(), bean.getErrorCode(), bean.getErrorMsg());
                break;
            case TIMEOUT:
                l.onTimeout(bean.getFirmwareType());
                break;
            default:
                break;
        }
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        service.getFirmwareUpgradeInfo(callback);
    }

    @Override
    public void startOta() {
        service.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                List<UpgradeInfoBean> todo = new ArrayList<>();
                for (UpgradeInfoBean b : upgradeInfoBeans) {
                    if (b.getUpgradeStatus() == 1) {
                        todo.add(b);
                    }
                }
                service.startFirmwareUpgrade(todo);
            }

            @Override
            public void onFailure(String code, String error) {
                IOtaListener l = listener;
                if (l != null) {
                    l.onFailure(0, code, error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        listener = null;
        service.onDestroy();
    }
}
