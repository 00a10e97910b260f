/*
 * Tracks firmware upgrade state for one camera device through a single shared instance.
 * getInstance creates it on its first call, looking up the device record and an OTA handle for the
 * given id and registering the shared listener. checkFirmwareVersionUpdate asks the handle for
 * upgrade info, caches the entries marked status 1 plus a summary of the first entry, and
 * broadcasts a request-status event. requestFirmwareUpgrade starts the OTA and broadcasts a start
 * event. The listener then records progress, and on success or failure it clears the cache and
 * broadcasts the outcome; onDestroy releases the handle and drops the shared instance.
 */
package com.calverex.smart.camera.devicecontrol.ota;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 升级单例
 */
@Deprecated
public final class IPCOTAManager implements IIPCOTAManager {

    private static final String TAG = "IPCOTAManager";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile IPCOTAManager ipcotaManager;
    /**
     * Summary of the first entry from the last info query. It is null until a query returns
     * entries, and it is reset to null after the upgrade succeeds or fails.
     */
    private CameraUpgradeInfoBean mUpgradeInfoBean;
    private DeviceBean mDeviceBean;
    private IThingOta thingOta;
    /**
     * Latest progress value reported by the listener; it is reset to 0 on success or failure.
     */
    private int mFirmwarePrecess = 0;
    /**
     * Entries with upgrade status 1 from the last non-empty info query. The list is created
     * lazily, so it is null before the first such query.
     */
    private List<CameraUpgradeInfoBean> mAllUpgradeInfoBean;
    private long otaStartTimeStamp = 0;

    /**
     * When the id is null or no device record is found, the device record and the OTA handle stay
     * null, and the methods that check them skip their work.
     */
    private IPCOTAManager(String devid) {
        if (null == devid) {
            return;
        }
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devid);
        if (null == mDeviceBean) {
            return;
        }
        thingOta = ThingIPCSdk.getHomeProxy().newOTAInstance(devid);
        if (thingOta != null) {
            thingOta.setOtaListener(iOtaListener);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it; checkFirmwareVersionUpdate registers the same object on any handle
     * it creates.
     */
    private IOtaListener iOtaListener = new IOtaListener() {

        @Override
        public void onFailure(int otaType, String code, String error) {
            L.d(TAG, "onFailure: " + otaType + ", code: " + code + ", error: " + error);
            // Clears progress and cached info so a later query starts from empty state; the
            // failure event uses the START sub-action with the reported code and message.
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            if (mAllUpgradeInfoBean != null) {
                mAllUpgradeInfoBean.clear();
            }
            if (null != mDeviceBean) {
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.START,
                        code,
                        error,
                        System.identityHashCode(IPCOTAManager.this));
            }
        }

        @Override
        public void onFailureWithText(int otaType, String code, OTAErrorMessageBean otaErrorMessageBean) {
            // Only logs; unlike onFailure, it resets no state and sends no event.
            L.d(TAG, "onFailureWithText: " + otaType + ", code: " + code);
        }

        @Override
        public void onProgress(int otaType, int progress) {
            mFirmwarePrecess = progress;
            L.d(TAG, " getOTA onProgress " + mFirmwarePrecess + ", type: " + otaType);
        }

        @Override
        public void onStatusChanged(int otaStatus, int otaType) {
            L.d(TAG, "onStatusChanged: " + otaStatus + ", otaType: " + otaType);
        }

        @Override
        public void onSuccess(int otaType) {
            L.d(TAG, "onSuccess: " + otaType);

            // Same reset as onFailure, followed by an OVER success event with no payload.
            mFirmwarePrecess = 0;
            mUpgradeInfoBean = null;
            if (mAllUpgradeInfoBean != null) {
                mAllUpgradeInfoBean.clear();
            }
            if (null != mDeviceBean) {
                CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                        CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                        CameraNotifyModel.SUB_ACTION.OVER,
                        null,
                        System.identityHashCode(IPCOTAManager.this));
            }

        }

        @Override
        public void onTimeout(int otaType) {
            L.d(TAG, "onTimeout: " + otaType);
        }
    };

    /**
     * Double-checked locking. devid is used only when the instance is created, so later calls
     * return the existing instance whatever id they pass, until onDestroy clears it.
     */
    public static IPCOTAManager getInstance(String devid) {
        if (null == ipcotaManager) {
            synchronized (IPCOTAManager.class) {
                if (null == ipcotaManager) {
                    ipcotaManager = new IPCOTAManager(devid);
                }
            }
        }
        return ipcotaManager;
    }

    public static void setIpcOtaManager(IPCOTAManager ipcOtaManager) {
        ipcotaManager = ipcOtaManager;

    }

    @Override
    public void checkFirmwareVersionUpdate() {
        if (null != mDeviceBean) {
            // Recreates the OTA handle if the constructor could not get one, and registers the
            // same listener on it.
            if (null == thingOta) {
                thingOta = ThingIPCSdk.getHomeProxy().newOTAInstance(mDeviceBean.getDevId());
                if (null != thingOta) {
                    thingOta.setOtaListener(iOtaListener);
                }
            }
            if (null != thingOta) {
                thingOta.getOtaInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onFailure(String code, String error) {
                        L.d(TAG, "onFailure s " + code + " s1 " + error);

                    }

                    @Override
                    public void onSuccess(List<UpgradeInfoBean> list) {
                        L.d(TAG, "getOtaInfo onSuccess");
                        // Rebuilds the list from scratch on each non-empty result; for entries
                        // with statuses 1, 2, 1 it ends with two items. A null or empty result
                        // leaves the previous list as it was.
                        if (null != list && !list.isEmpty()) {
                            if (mAllUpgradeInfoBean == null) {
                                mAllUpgradeInfoBean = new ArrayList<>();
                            }
                            mAllUpgradeInfoBean.clear();
                            for (UpgradeInfoBean upgradeInfoBean : list) {
                                if (upgradeInfoBean.getUpgradeStatus() == 1) {
                                    mAllUpgradeInfoBean.add(createCameraUpgradeInfoBean(upgradeInfoBean));
                                }
                            }
                        }
                        if (null == list || list.isEmpty()) {
                            return;
                        }
                        // Only the first entry feeds the summary and the event, whatever its
                        // status.
                        UpgradeInfoBean upgradeInfoBean = list.get(0);
                        if (null != upgradeInfoBean) {
                            // The summary is rebuilt when none exists or when the first entry has
                            // status 1. Otherwise the existing summary keeps its fields, and only
                            // its raw info bean is replaced on the next line.
                            if (mUpgradeInfoBean == null || upgradeInfoBean.getUpgradeStatus() == 1) {
                                mUpgradeInfoBean = new CameraUpgradeInfoBean.Builder()
                                    .lastUpgradeTime(upgradeInfoBean.getLastUpgradeTime())
                                    .currentVersion(upgradeInfoBean.getCurrentVersion())
                                    .version(upgradeInfoBean.getVersion())
                                    .desc(upgradeInfoBean.getDesc())
                                    .firmwareDeployTime(upgradeInfoBean.getFirmwareDeployTime())
                                    .build();
                            }
                            mUpgradeInfoBean.setInfoBean(upgradeInfoBean);
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                                    CameraNotifyModel.SUB_ACTION.REQUEST_STATUS,
                                    upgradeInfoBean,
                                    System.identityHashCode(IPCOTAManager.this));

                        }


                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public List<CameraUpgradeInfoBean> getAllUpGradeInfo() {
        // May be null before any non-empty query. Callers receive the list itself, which later
        // queries and OTA outcomes clear.
        return mAllUpgradeInfoBean;
    }

    @Override
    public int getFirewareUpgradePercent() {
        return mFirmwarePrecess;
    }

    @Override
    public CameraUpgradeInfoBean getUpGradeInfo() {
        return mUpgradeInfoBean;
    }

    @Override
    public void onDestroy() {
        if (null != thingOta) {
            thingOta.onDestroy();
        }
        // Clears the shared reference so the next getInstance call builds a new instance; this
        // object's own fields are left as they are.
        setIpcOtaManager(null);
    }


    @Override
    public void requestFirmwareUpgrade() {
        if (null != thingOta) {
            thingOta.startOta();
        }
        otaStartTimeStamp = System.currentTimeMillis();
        if (mUpgradeInfoBean != null) {
            // Marks the cached entry as status 2 at once, so getUpGradeInfo shows the new status
            // before any progress arrives.
            mUpgradeInfoBean.getInfoBean().setUpgradeStatus(2);
        }

        if (null != mDeviceBean) {
            // The START success event goes out immediately, before the OTA reports any progress or
            // outcome.
            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(),
                    CameraNotifyModel.ACTION.FIRMWARE_UPGRADE,
                    CameraNotifyModel.SUB_ACTION.START,
                    System.identityHashCode(IPCOTAManager.this));
        }
    }

    @NotNull
    private CameraUpgradeInfoBean createCameraUpgradeInfoBean(UpgradeInfoBean upgradeInfoBean) {
        CameraUpgradeInfoBean cameraUpgradeInfoBean = new CameraUpgradeInfoBean.Builder()
                .lastUpgradeTime(upgradeInfoBean.getLastUpgradeTime())
                .currentVersion(upgradeInfoBean.getCurrentVersion())
                .version(upgradeInfoBean.getVersion())
                .desc(upgradeInfoBean.getDesc())
                .firmwareDeployTime(upgradeInfoBean.getFirmwareDeployTime())
                .build();

        cameraUpgradeInfoBean.setInfoBean(upgradeInfoBean);
        return cameraUpgradeInfoBean;
    }
}
