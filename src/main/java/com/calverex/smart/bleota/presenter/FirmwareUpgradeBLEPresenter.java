package com.calverex.smart.bleota.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bleota.R;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Firmware of one single-BLE device, read through the app's OTA logic. The automatic check offers
 * the BLE upgrade page when a module has a new version.
 */
public class FirmwareUpgradeBLEPresenter implements IFirmwareUpgrade {
    private static final String TAG = "FirmwareUpgradeBLEPresenter";

    protected final Context mContext;
    protected final String mDevId;
    protected final IOtaLogicPlugin mOtaLogic;

    public FirmwareUpgradeBLEPresenter(Context context, String devId) {
        mContext = context;
        mDevId = devId;
        mOtaLogic = OtaUseCaseManager.getInstance().getOtaUseCase().obtainOtaLogicPlugin(devId);
    }

    protected IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    /** The module that has a new version (upgrade status 1), or null. */
    protected static UpgradeInfoBean newVersionOf(List<UpgradeInfoBean> firmware) {
        if (firmware == null) return null;
        for (UpgradeInfoBean bean : firmware) {
            if (bean.getUpgradeStatus() == 1) return bean;
        }
        return null;
    }

    @Override
    public void autoCheck() {
        mOtaLogic.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                UpgradeInfoBean upgrade = newVersionOf(result);
                if (upgrade == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) return;
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                        mContext.getString(R.string.ota_has_new_version),
                        upgrade.getDesc(),
                        mContext.getString(R.string.ota_update_begin),
                        mContext.getString(R.string.cancel),
                        true, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                Bundle bundle = new Bundle();
                                bundle.putString("devId", mDevId);
                                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "single_ble_ota_upgrade", bundle));
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                return true;
                            }
                        });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG, "autoCheck: " + errorCode + " " + errorMessage);
            }
        });
    }

    public void onDestroy() {
        mOtaLogic.onDestroy();
    }
}
