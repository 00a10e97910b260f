package ota;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.ota.api.ThingOtaSdkProxy;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.api.IThingOtaServicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device business layer's firmware queries: a home's devices whose firmware modules have a
 * new version, read from each device's firmware service.
 */
public class DeviceOTAManagerImpl implements IDeviceOTAManager {
    private volatile boolean destroyed;

    @Override
    public void queryHasUpgradeInfoDeviceList(String gid, Business.ResultListener<UpgradeDevListBean> listener) {
        if (destroyed || listener == null) return;
        long homeId;
        try {
            homeId = Long.parseLong(gid);
        } catch (NumberFormatException e) {
            listener.onFailure(response(false, "PARAM_ILLEGAL", "no home " + gid), null, null);
            return;
        }
        IThingOtaServicePlugin plugin = ThingOtaSdkProxy.getThingOtaServerPlugin();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        List<UpgradeDevListBean.UpgradeDeviceBean> list = new ArrayList<>();
        AtomicInteger pending = new AtomicInteger(1);
        if (plugin != null && devices != null) {
            for (DeviceBean device : devices) {
                IThingOTAService service = plugin.newOTAServiceInstance(device.getDevId());
                if (service == null) continue;
                List<UpgradeInfoBean> upgrades = new ArrayList<>();
                pending.incrementAndGet();
                service.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                        if (upgradeInfoBeans != null) {
                            for (UpgradeInfoBean bean : upgradeInfoBeans) {
                                // 1: a new version waits, 2: upgrading.
                                if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) upgrades.add(bean);
                            }
                        }
                        service.onDestroy();
                        if (!upgrades.isEmpty()) {
                            UpgradeDevListBean.UpgradeDeviceBean bean = new UpgradeDevListBean.UpgradeDeviceBean();
                            bean.setDevId(device.getDevId());
                            bean.setName(device.getName());
                            bean.setIcon(device.getIconUrl());
                            bean.setUpgradeList(upgrades);
                            synchronized (list) {
                                list.add(bean);
                            }
                        }
                        finish(pending, list, listener);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        service.onDestroy();
                        finish(pending, list, listener);
                    }
                });
            }
        }
        finish(pending, list, listener);
    }

    private static void finish(AtomicInteger pending, List<UpgradeDevListBean.UpgradeDeviceBean> list,
                               Business.ResultListener<UpgradeDevListBean> listener) {
        if (pending.decrementAndGet() != 0) return;
        UpgradeDevListBean result = new UpgradeDevListBean();
        result.setStatus(true);
        synchronized (list) {
            result.setList(list);
        }
        listener.onSuccess(response(true, null, null), result, null);
    }

    private static BusinessResponse response(boolean ok, String code, String msg) {
        BusinessResponse r = new BusinessResponse();
        r.setSuccess(ok);
        r.setErrorCode(code);
        r.setErrorMsg(msg);
        return r;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
