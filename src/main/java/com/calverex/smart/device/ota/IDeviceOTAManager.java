package com.calverex.smart.device.ota;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;

/**
 * The device business layer's firmware queries.
 */
public interface IDeviceOTAManager {
    /**
     * Asks which devices of the home (relation) [gid] have firmware to upgrade.
     */
    void queryHasUpgradeInfoDeviceList(String gid, Business.ResultListener<UpgradeDevListBean> listener);

    void onDestroy();
}
