/*
 * Runs firmware upgrades for one device. startUpgrade keeps the entries with status 1, records
 * them as a batch in pendingUpgrades, and has selectUpgradeTask pick an UpgradeTaskProtocol from
 * the cached DeviceBean's transport: LAN, Bluetooth, mesh, beacon, Wi-Fi or gateway relay.
 * startFirmwareUpdate then runs its checks and hands the first entry to that task. The task
 * reports through taskCallback, and each of its events ends in notifyUpgradeStatus, which sends
 * statistics, updates or clears the task and passes a status bean to the IDevOTAListener. After a
 * non-Wi-Fi success the callback drops the finished entry and calls startUpgrade again until the
 * batch is empty. The shared executor map is read so that only one Bluetooth or mesh upgrade runs
 * at a time.
 */
package com.calverex.sdk.device.presnter;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.BleUpgradeTask;
import com.calverex.sdk.device.DeviceCache;
import com.calverex.sdk.device.DeviceLogger;
import com.calverex.sdk.device.DeviceUtils2;
import com.calverex.sdk.device.GwUpgradeTask;
import com.calverex.sdk.device.LanUpgradeTask;
import com.calverex.sdk.device.MeshGwUpgradeTask;
import com.calverex.sdk.device.MeshSubUpgradeTask;
import com.calverex.sdk.device.OtaExecutorCache;
import com.calverex.sdk.device.StatsReporter;
import com.calverex.sdk.device.TaskProgressCallback;
import com.calverex.sdk.device.UpgradeTaskProtocol;
import com.calverex.sdk.device.WifiUpgradeTask;
import com.calverex.sdk.device.enums.DevFirmwareMethodEnum;
import com.calverex.sdk.device.enums.DevUpgradeStatusEnum;
import com.calverex.sdk.device.enums.UpgradeModeEnum;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 固件升级
 */
public class OtaExecutor {

    public static final String TAG = "ThingOTAExecutor";

    /**
     * Key of this executor in the shared executor map, and the device looked up in DeviceCache for
     * transport selection and statistics.
     */
    public String devId;
    /**
     * Shared map of device id to executor, refreshed from OtaExecutorCache at each startUpgrade;
     * read by hasOtherBleOrMeshUpgrading and emptied of this device once a batch completes.
     */
    public Map<String, OtaExecutor> executorCache;
    /**
     * Passed to every BleUpgradeTask this class creates, so it must be set before startUpgrade.
     */
    public String bleAddress;
    /**
     * When null, notifyUpgradeStatus still sends statistics but returns before it clears the task
     * or delivers any status.
     */
    public IDevOTAListener otaListener;
    /**
     * Transport task chosen by selectUpgradeTask; destroy sets it to null, and several methods
     * return early when it is null.
     */
    public UpgradeTaskProtocol taskProtocol;
    /**
     * Entries not yet started in the current task; startFirmwareUpdate removes index 0, and
     * selectUpgradeTask or chooseWifiTask may replace the whole list with a reordered one.
     */
    public List<UpgradeInfoBean> upgradeList = new CopyOnWriteArrayList<>();
    /**
     * Snapshot of the whole batch, rebuilt only when null or empty so that re-entering
     * startUpgrade for the next firmware keeps it; finished entries are removed and the remaining
     * size yields the success count.
     */
    public List<UpgradeInfoBean> pendingUpgrades;
    /**
     * Entry now being upgraded; the callbacks read its upgrade mode and fall back to OTA when it
     * is null.
     */
    public UpgradeInfoBean currentUpgradeInfo;
    /**
     * Filled by canUpgradeAll from the first blocked entry and sent as the message of the 5013
     * failure.
     */
    public String remindMessage;
    /**
     * Set when a failure carries code 5005; resumeSuspendedTask reads and clears it.
     */
    public boolean suspended = false;
    /**
     * Batch size when pendingUpgrades is created; with 3 entries and 2 still pending, the failure
     * report gives successNum 1.
     */
    public int totalCount = 0;
    /**
     * Last percentage from onProgress, sent with the failure result report.
     */
    public int progress = 0;
    /**
     * Set together with the task's own startTime each time a firmware starts, and reported as the
     * start time.
     */
    public long startTime;
    /**
     * Attached to the task in startFirmwareUpdate just before beginUpgrade; every task event
     * passes through notifyUpgradeStatus.
     */
    public TaskProgressCallback taskCallback = new TaskProgressCallback() {

        @Override
        public void onProgress(int firmwareType, int progress, int remainTime) {
            // Stored so that a later failure report carries the percentage reached.
            OtaExecutor.this.progress = progress;
            UpgradeModeEnum mode = currentUpgradeInfo == null ? UpgradeModeEnum.OTA : currentUpgradeInfo.getUpgradeMode();
            notifyUpgradeStatus(firmwareType, DevUpgradeStatusEnum.UPGRADING, progress, "", "", "", "", remainTime, mode);
        }

        @Override
        public void onFailure(int type, String errorCode, String errorMag) {
            // Code 5005 marks the task as suspended, not ended; notifyUpgradeStatus then keeps the
            // task and skips the result report.
            if (TextUtils.equals(errorCode, "5005")) {
                suspended = true;
            }
            UpgradeModeEnum mode = currentUpgradeInfo == null ? UpgradeModeEnum.OTA : currentUpgradeInfo.getUpgradeMode();
            notifyUpgradeStatus(type, DevUpgradeStatusEnum.FAILURE, 0, errorCode, "", "", "", -1, mode);
        }

        @Override
        public void onSuccess(int type) {
            DeviceLogger.info(TAG, "firmware upgraded success");
            UpgradeModeEnum mode = currentUpgradeInfo == null ? UpgradeModeEnum.OTA : currentUpgradeInfo.getUpgradeMode();
            // This status value is also used as a firmware type; such a result is forwarded with
            // that status instead of SUCCESS, so the batch does not advance.
            if (type == DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE.status) {
                notifyUpgradeStatus(type, DevUpgradeStatusEnum.OTA_DEVICE_PID_TYPE, -1, "", "", "", "", -1, mode);
            } else {
                // Captured first because the SUCCESS path in notifyUpgradeStatus calls destroy,
                // which sets taskProtocol to null before the instanceof check below.
                UpgradeTaskProtocol finishedTask = taskProtocol;
                notifyUpgradeStatus(type, DevUpgradeStatusEnum.SUCCESS, -1, "", "", "", "", -1, mode);
                // A Wi-Fi task is given all firmware types at once through setFirmwareTypes, so no
                // entry is advanced and no batch report is sent here.
                if (finishedTask instanceof WifiUpgradeTask) {
                    DeviceLogger.info(TAG, " The device batch ota");
                } else {
                    // Removes the finished entry so that the next startUpgrade call sees only the
                    // remaining firmware.
                    pendingUpgrades.remove(currentUpgradeInfo);
                    if (pendingUpgrades != null && pendingUpgrades.size() > 0) {
                        DeviceLogger.info(TAG, "start next firmware update");
                        // Re-enters startUpgrade; because pendingUpgrades is not empty, the batch
                        // and totalCount are kept and a task is chosen afresh for the remainder.
                        startUpgrade(pendingUpgrades);
                    } else {
                        DeviceLogger.debug(TAG, "all firmwares upgraded");
                        if (executorCache != null && executorCache.size() > 0) {
                            // Drops this executor so that later lookups for this device in the
                            // shared map find nothing.
                            executorCache.remove(devId);
                        }
                        // Cleared so that the next startUpgrade records a new batch.
                        pendingUpgrades = null;
                    }
                    // Sent after every non-Wi-Fi success, including ones that start the next
                    // firmware.
                    reportBatchFinished();
                }
            }
        }
    };

    public void setOtaListener(IDevOTAListener otaListener) {
        this.otaListener = otaListener;
    }

    /**
     * Checks only when this executor's own task is BLE or mesh-sub; it then returns true if any
     * cached executor whose task belongs to another device uses the BLE, BLE mesh or SIG mesh
     * method. Executors with no task, or with a task for this device, are ignored.
     */
    public final boolean hasOtherBleOrMeshUpgrading() {
        if (taskProtocol instanceof BleUpgradeTask || taskProtocol instanceof MeshSubUpgradeTask) {
            if (executorCache != null && executorCache.size() > 0) {
                for (OtaExecutor value : executorCache.values()) {
                    UpgradeTaskProtocol existTask = value.getTaskProtocol();
                    if (existTask != null && !TextUtils.equals(devId, existTask.getDevId())) {
                        DevFirmwareMethodEnum otherUpgradeMethod = existTask.getFirmwareMethod();
                        if (otherUpgradeMethod != null && (otherUpgradeMethod == DevFirmwareMethodEnum.OTA_METHOD_BLE ||
                                otherUpgradeMethod == DevFirmwareMethodEnum.OTA_METHOD_BLE_MESH ||
                                otherUpgradeMethod == DevFirmwareMethodEnum.OTA_METHOD_SIG_MESH)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public UpgradeInfoBean getCurrentUpgradeInfo() {
        return currentUpgradeInfo;
    }

    public UpgradeTaskProtocol getTaskProtocol() {
        return taskProtocol;
    }

    /**
     * Reports the firmware count of the batch each time startFirmwareUpdate passes its checks;
     * exceptions are swallowed so that statistics cannot stop an upgrade.
     */
    public final void reportBatchTotal() {
        try {
            Map<String, Object> actionData = new HashMap<>();
            // An empty string replaces a missing product id.
            actionData.put("pid", DeviceUtils2.getPid(devId) == null ? "" : DeviceUtils2.getPid(devId));
            actionData.put("device_id", devId);
            actionData.put("total", totalCount);
            StatsReporter.report("thing_jm48x1p6tz3mjb2fb3ii000p40k5mfh2", actionData);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Confirms a task that was suspended by a 5005 failure and clears the flag; when the task is
     * not suspended, it is torn down instead.
     */
    public void resumeSuspendedTask() {
        if (taskProtocol == null) {
            DeviceLogger.info(TAG, "confirmWarningUpgradeTask thingOtaTaskProtocol is null");
            return;
        }

        if (suspended) {
            suspended = false;
            ((WifiUpgradeTask) taskProtocol).confirmUpgrade();
        } else {
            DeviceLogger.debug(TAG, "task is not suspend devId");
            destroy();
        }

    }

    /**
     * 获取可升级列表：筛选状态为可以升级的固件
     *
     * @param upgradeInfoBeanList
     */
    public final List<UpgradeInfoBean> filterReadyUpgrades(List<UpgradeInfoBean> upgradeInfoBeanList) {
        // This local list hides the field of the same name; the field is not changed here.
        List<UpgradeInfoBean> upgradeList = new ArrayList<>();
        if (upgradeInfoBeanList != null && upgradeInfoBeanList.size() > 0) {
            for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
                DeviceLogger.info(TAG, "type = " + upgradeInfoBean.getType() + "---current="
                        + upgradeInfoBean.getCurrentVersion() + "--version=" + upgradeInfoBean.getVersion() + "---status="
                        + upgradeInfoBean.getUpgradeStatus());
                if (upgradeInfoBean.getUpgradeStatus() == 1) {// 可升级状态
                    DeviceLogger.debug(TAG, "obtainReadyUpgradeDevList " + upgradeInfoBean.toString());
                    upgradeList.add(upgradeInfoBean);
                }
            }
        }
        return upgradeList;
    }

    /**
     * Runs its checks in order: nothing left (5000), no task, no cached executor for this device,
     * another Bluetooth or mesh upgrade running (5002), and an entry that cannot be upgraded
     * (5013). Only then does it start the head entry. It must run after a task has been chosen.
     */
    public final void startFirmwareUpdate() {
        if (upgradeList != null && upgradeList.size() == 0) {
            DeviceLogger.info(TAG, "method = " + (taskProtocol != null ? taskProtocol.getFirmwareMethod() : null) + " No need to upgrade the firmware ");
            notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, "5000", "No need to upgrade the firmware", "", "", -1, null);
        } else {
            if (taskProtocol == null) {
                DeviceLogger.info(TAG, "startFirmwareUpdate thingOtaTaskProtocol == null");
                return;
            }

            // The caller must have registered this executor in OtaExecutorCache under devId;
            // otherwise it returns with only a log and the listener hears nothing.
            OtaExecutor cachedExecutor = getCachedExecutor();
            if (cachedExecutor == null) {
                DeviceLogger.error(TAG, "There are no executors in the current cache");
                return;
            }

            if (hasOtherBleOrMeshUpgrading()) {
                DeviceLogger.info(TAG, "The currently upgraded device type already exists");
                String errCode = "5002";
                String errMsg = "Bluetooth and Mesh only support 1 device upgrade at the same time";
                notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, errCode, errMsg, "", "", -1, null);
                return;
            }

            // canUpgradeAll fills remindMessage, which becomes the failure text below.
            if (!canUpgradeAll(upgradeList)) {
                DeviceLogger.info(TAG, "method = " + (taskProtocol != null ? taskProtocol.getFirmwareMethod() : null) + " Does not meet the dp update conditions ");
                notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, "5013", remindMessage, "", "", -1, null);
                return;
            }

            // 上报本次待升级固件总数
            reportBatchTotal();

            for (UpgradeInfoBean upgradeInfoBean : upgradeList) {
                DeviceLogger.info(TAG, "[startFirmwareUpdate] upgradeInfoBeanList before upgrade, type:"
                        + upgradeInfoBean.getType() + ",version:" + upgradeInfoBean.getVersion());
            }
            // Taking the head shortens upgradeList, which reportUpgradeFailure falls back on for
            // the success count when pendingUpgrades is null.
            currentUpgradeInfo = upgradeList.remove(0);
            if (currentUpgradeInfo != null) {
                notifyUpgradeStatus(currentUpgradeInfo.getType(), DevUpgradeStatusEnum.LOCALPREPARE, 0, "", "", "", "", -1, currentUpgradeInfo.getUpgradeMode());

                // The callback is set before beginUpgrade so that the task's first events are not
                // lost.
                taskProtocol.setCallback(taskCallback);

                DeviceLogger.info(TAG, "current task: " + taskProtocol.getClass().getName() + " ota type: " + currentUpgradeInfo.getType());

                taskProtocol.setUpgradeMode(currentUpgradeInfo.getUpgradeMode());
                startTime = taskProtocol.startTime = System.currentTimeMillis();
                // Placed after the mode and start time are set, because the report reads
                // currentUpgradeInfo and the task's method.
                reportChannelTrack();
                taskProtocol.beginUpgrade(currentUpgradeInfo);
            }
        }
    }

    /**
     * Returns the entries' types sorted ascending and joined by commas; types 9, 1, 3 give
     * "1,3,9", and null or empty input gives "".
     */
    public final String joinFirmwareTypes(List<UpgradeInfoBean> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            List<Integer> types = new ArrayList<>();
            for (UpgradeInfoBean upgradeInfoBean : list) {
                types.add(upgradeInfoBean.getType());
            }
            Collections.sort(types);
            for (int i = 0; i < types.size(); i++) {
                builder.append(types.get(i));
                if (i < types.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends nothing unless currentUpgradeInfo is set; version, mode and method are added only when
     * present.
     */
    public final void reportChannelTrack() {
        try {
            DeviceLogger.info(TAG, "channel track event");
            Map<String, Object> actionData = new HashMap<>();
            actionData.put("pid", DeviceUtils2.getPid(devId) == null ? "" : DeviceUtils2.getPid(devId));
            actionData.put("device_id", devId);

            if (currentUpgradeInfo != null) {
                actionData.put("firmwareType", currentUpgradeInfo.getType());
                if (currentUpgradeInfo.getVersion() != null) {
                    actionData.put("firmwareVersion", currentUpgradeInfo.getVersion());
                }

                if (currentUpgradeInfo.getUpgradeMode() != null) {
                    actionData.put("upgradeMode", currentUpgradeInfo.getUpgradeMode().getMode());
                }

                if (taskProtocol != null && taskProtocol.getFirmwareMethod() != null) {
                    actionData.put("upgradeMethod", taskProtocol.getFirmwareMethod().getMethodType());
                }

                StatsReporter.report("thing_w31f84b3t1xu8g4gntksbvyr7oqjt84r", actionData);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 升级顺序：按固件类型排序
     */
    public final void sortByType(List<UpgradeInfoBean> upgeadList) {
        if (upgeadList != null && upgeadList.size() > 1) {
            List<UpgradeInfoBean> tempList = upgeadList;
            if (upgeadList instanceof CopyOnWriteArrayList) {
                tempList = new ArrayList<>(upgeadList);
            }
            Collections.sort(tempList, new Comparator<UpgradeInfoBean>() {
                @Override
                public int compare(UpgradeInfoBean lhs, UpgradeInfoBean rhs) {
                    // Subtracting the types orders them, e.g. type 1 against type 9 gives -8, so
                    // type 1 comes first.
                    return lhs.getType() - rhs.getType();
                }
            });
        }
    }

    /**
     * Entry point for each batch and for each follow-up firmware. It is synchronized with
     * notifyUpgradeStatus, and any exception becomes a 5099 failure for type -1.
     */
    public synchronized void startUpgrade(List<UpgradeInfoBean> upgradeInfoBeanList) {
        try {
            // 筛选可升级固件列表
            List<UpgradeInfoBean> upgradeList = filterReadyUpgrades(upgradeInfoBeanList);

            // Mid-batch calls pass a non-empty pendingUpgrades, so the original batch and total
            // are kept.
            if (null == pendingUpgrades || pendingUpgrades.size() == 0) {
                // 保存一次更新所有固件数据
                DeviceLogger.info(TAG, "startFirmwareUpdate Record all firmware information. " + upgradeList.size());
                pendingUpgrades = new CopyOnWriteArrayList<UpgradeInfoBean>(upgradeList);
                totalCount = pendingUpgrades.size();
            }
            executorCache = getExecutorMap();

            // With no entry at status 1 the listener gets a 5000 failure; type -1 means no
            // statistics are sent.
            if (upgradeList.size() == 0) {
                DeviceLogger.warn(TAG, "No need to upgrade the firmware ");
                notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, "5000", "No need to upgrade the firmware", "", "", -1, null);
            } else {
                // 判断多通道升级
                selectUpgradeTask(upgradeList);
                startFirmwareUpdate();
            }
        } catch (Exception e) {
            DeviceLogger.error(TAG, "startFirmwareUpdate Exception : " + e.toString());
            notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, "5099", "firmware update fail", "", "", -1, null);
        }
    }

    /**
     * 按 type 9、蓝牙固件、type 1 的顺序整理状态为 1 或 2 的固件
     */
    public final List<UpgradeInfoBean> wrapUpgradeInfo(List<UpgradeInfoBean> upgradeInfoBeanList) {
        if (upgradeInfoBeanList == null) {
            return null;
        }

        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            DeviceLogger.info(TAG, "[wrapperUpgradeInfo] info, type:" + upgradeInfoBean.getType()
                    + ", UpgradeStatus:" + upgradeInfoBean.getUpgradeStatus() + ",version:" + upgradeInfoBean.getVersion());
        }

        List<UpgradeInfoBean> updateBeanList = new ArrayList<>();

        // type 9
        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
            if (bean.getType() == 9) {
                if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                    updateBeanList.add(bean);
                    DeviceLogger.info(TAG, "[wrapperUpgradeInfo] updateBeanList add,type:9 " + ",version:" + bean.getVersion());
                }
                // The loop stops at the first type 9 entry even when its status excludes it, so
                // later type 9 entries are never considered.
                break;
            }
        }

        // ble 升级添加
        List<BLEUpgradeBean> bleUpgradeInfoBean = filterBleUpgrades(upgradeInfoBeanList);
        if (bleUpgradeInfoBean != null && bleUpgradeInfoBean.size() != 0) {
            updateBeanList.addAll(bleUpgradeInfoBean);
        }

        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
            if (bean.getType() == 1) {
                if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                    updateBeanList.add(bean);
                    DeviceLogger.info(TAG, "[wrapperUpgradeInfo] updateBeanList add,type: 1 " + ",version:" + bean.getVersion());
                }
                break;
            }
        }
        DeviceLogger.info(TAG, "[wrapperUpgradeInfo] updateBeanList size: " + updateBeanList.size());

        return updateBeanList;
    }

    /**
     * False when the Bluetooth plugin service is not registered.
     */
    public final boolean isBleLocalOnline2(DeviceBean deviceBean) {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        return service != null && service.getThingBleManager().isBleLocalOnline(deviceBean.getDevId());
    }

    public final boolean isMeshLocalOnline(DeviceBean deviceBean) {
        IThingBlueMeshPlugin service = PluginManager.service(IThingBlueMeshPlugin.class);
        // Local mesh status is looked up by the device's mesh id and node id; false without the
        // mesh plugin.
        return service != null && service.getMeshStatusInstance().getMeshDeviceLocalStatus(deviceBean.getMeshId(), deviceBean.getNodeId());
    }

    /**
     * Reachable over either local Bluetooth or local mesh; a null device counts as unreachable.
     */
    public final boolean isLocalOnline(DeviceBean deviceBean) {
        if (deviceBean == null) return false;
        return isBleLocalOnline2(deviceBean) || isMeshLocalOnline(deviceBean);
    }

    /**
     * True only when the device is online through the cloud but not locally reachable, its
     * communication-id device is cached with biz properties, and bit `type` of gwBTSubDevOtaCap is
     * set. selectUpgradeTask passes 0 for Bluetooth, 1 for mesh and 3 for beacon.
     */
    public final boolean canOtaFromGateway(DeviceBean device, int type) {
        if (device == null) {
            DeviceLogger.error(TAG, "canOtaFromGw deviceBean is null");
            return false;
        }
        boolean localOnline = isLocalOnline(device);
        // A locally reachable device is upgraded directly, and an offline one cannot be reached
        // through a gateway.
        if (localOnline || !device.getIsOnline()) {
            DeviceLogger.error(TAG, "canOtaFromGw deviceBean id = "
                    + device.getDevId() + ",LocalOnline = " + localOnline
                    + ",IsOnline = " + device.getIsOnline());
            return false;
        }
        // This local devId is the gateway's id and hides the field.
        String devId = device.getCommunicationId();
        DeviceBean gatewayDevice = DeviceCache.getDevice(devId);
        if (gatewayDevice == null) {
            DeviceLogger.error(TAG, "canOtaFromGw gateway is null,devId = " + device.getDevId());
            return false;
        }
        DeviceBizPropBean propBean = gatewayDevice.getDeviceBizPropBean();
        if (propBean == null) {
            DeviceLogger.error(TAG,
                    "canOtaFromGw DeviceBizPropBean is null,gateway id =  "
                            + gatewayDevice.getDevId());
            return false;
        }
        try {
            int bitInt = propBean.getGwBTSubDevOtaCap();
            DeviceLogger.info(TAG,
                    "canOtaFromGw gateway gwBTSubDevOtaCap = " + bitInt + ",query type = " + type);
            // Bit test: a capability of 5 (binary 101) gives true for type 0 and false for type 1.
            return ((bitInt >> type) & 1) == 1;
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    /**
     * Sent for failures with a real firmware type, except suspension code 5005.
     */
    public final void reportUpgradeResult(int type, String errorCode, String errorMag, UpgradeModeEnum mode) {
        try {
            Map<String, Object> actionData = new HashMap<>();
            actionData.put("pid", DeviceUtils2.getPid(devId) == null ? "" : DeviceUtils2.getPid(devId));
            actionData.put("device_id", devId);
            actionData.put("firmwareType", type);
            if (currentUpgradeInfo != null) {
                actionData.put("firmwareVersion", currentUpgradeInfo.getVersion());
            }

            if (mode != null) {
                actionData.put("upgradeMode", mode.getMode());
            }
            // Last reported percentage, so a failure at 40 percent reports 40.
            actionData.put("progress", progress);

            if (taskProtocol != null && taskProtocol.getFirmwareMethod() != null) {
                actionData.put("upgradeMethod", taskProtocol.getFirmwareMethod().getMethodType());
            }
            actionData.put("errorCode", errorCode);
            actionData.put("errorMsg", errorMag);
            //固件升级开始时间
            actionData.put("starttime", startTime);
            //固件升级结束时间
            actionData.put("endTime", System.currentTimeMillis());

            StatsReporter.report("thing_xrlntvxjpox9e8z2lbay6je4uwtgg29z", actionData);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 筛选类型为 10-19 且状态为 1 或 2 的蓝牙固件
     *
     * @return
     */
    public final List<BLEUpgradeBean> filterBleUpgrades(List<UpgradeInfoBean> list) {
        List<BLEUpgradeBean> bleUpgradeInfoBean = new ArrayList<>();
        for (UpgradeInfoBean infoBean : list) {
            if (infoBean.getType() < 10 || infoBean.getType() > 19) continue;
            if (infoBean.getUpgradeStatus() != 1 && infoBean.getUpgradeStatus() != 2) continue;
            bleUpgradeInfoBean.add((BLEUpgradeBean) infoBean);
        }
        return bleUpgradeInfoBean;
    }

    /**
     * The gateway check answers asynchronously; the callback picks a Wi-Fi task with the
     * gateway-sub method or a BLE task, then starts the upgrade itself.
     */
    public final void checkGatewayUpgrade(DeviceBean deviceBean, List<UpgradeInfoBean> upgradeList) {
        DeviceLogger.info(TAG, "upgrade task is ThingGwOTATask");
        ThingGwOTACheck.INSTANCE.check(deviceBean, new ThingGwOTACheck.CheckListener() {
            @Override
            public void onCheckResult(boolean canOTA) {
                if (canOTA) {
                    chooseWifiTask(upgradeList);
                    // Set after chooseWifiTask because that call creates a new task, which
                    // replaces any method set earlier.
                    taskProtocol.setFirmwareMethod(DevFirmwareMethodEnum.OTA_METHOD_GW_SUB);
                } else {
                    taskProtocol = new BleUpgradeTask(devId, bleAddress);
                }
                startFirmwareUpdate();
            }
        });
    }

    /**
     * The type string is built before sorting, though joinFirmwareTypes sorts its own copy anyway;
     * upgradeList is then replaced with the given list.
     */
    public final void chooseWifiTask(List<UpgradeInfoBean> upgradeList) {
        taskProtocol = new WifiUpgradeTask(devId);
        DeviceLogger.info(TAG, "upgrade task is ThingOTAWIFITask");
        String types = joinFirmwareTypes(upgradeList);
        ((WifiUpgradeTask) taskProtocol).setFirmwareTypes(types);
        sortByType(upgradeList);
        this.upgradeList = upgradeList;
    }

    public final Map<String, OtaExecutor> getExecutorMap() {
        return OtaExecutorCache.getInstance().getExecutors();
    }

    /**
     * Null when the shared map is empty or has no executor for this device.
     */
    public final OtaExecutor getCachedExecutor() {
        Map<String, OtaExecutor> executorCache = getExecutorMap();
        if (executorCache != null && executorCache.size() > 0) {
            return executorCache.get(devId);
        } else {
            return null;
        }
    }

    /**
     * Chooses the task from the cached device, checking in order: LAN device, upgradable Bluetooth
     * device, single BLE, non-Wi-Fi mesh node, private mesh Wi-Fi gateway, beacon, and everything
     * else. If the device is not cached it returns without changing anything.
     */
    public void selectUpgradeTask(List<UpgradeInfoBean> upgradeList) {
        DeviceBean deviceBean = DeviceCache.getDevice(devId);
        if (deviceBean == null) {
            DeviceLogger.error(TAG, "Device not found in cache.");
            return;
        }
        // Default list, which the Bluetooth and mesh branches below may replace with a reordered
        // one.
        this.upgradeList = upgradeList;
        if (DeviceUtils2.isLanDevice(devId)) {
            // Local lan
            taskProtocol = new LanUpgradeTask(devId);
            DeviceLogger.info(TAG, "upgrade task is ThingOTALocalLANTask");
        } else {
            if (deviceBean.isBluetooth() && DeviceCache.isBleUpgradable(deviceBean)) {
                // Bluetooth or bluetooth gateway
                if (deviceBean.getIsLocalOnline() &&
                        DeviceCache.hasBleUpgrades(upgradeList)) {
                    // Locally reachable with Bluetooth firmware, so the list is reordered to the
                    // type 9, Bluetooth, type 1 order for a direct BLE task.
                    this.upgradeList = wrapUpgradeInfo(upgradeList);
                    taskProtocol = new BleUpgradeTask(devId, bleAddress);
                    DeviceLogger.info(TAG, "upgrade task is ThingOTABLETask");
                } else {
                    chooseWifiTask(upgradeList);
                }

                // A device with no parent whose communication id is empty or its own id keeps the
                // choice above; other devices go on to the gateway checks.
                if (TextUtils.isEmpty(deviceBean.getParentDevId()) &&
                        (TextUtils.isEmpty(deviceBean.getCommunicationId()) ||
                                TextUtils.equals(deviceBean.getCommunicationId(), devId))) {
                    return;
                }

                // Any Wi-Fi firmware in the list forces a Wi-Fi task for the whole batch.
                if (DeviceUtils2.containsWifiUpgrade(upgradeList)) {
                    //含有wifi升级，使用wifi升级任务
                    if (taskProtocol instanceof WifiUpgradeTask) {
                        DeviceLogger.info(TAG, "upgrade task is ThingOTAWIFITask ble+x");
                    } else {
                        chooseWifiTask(upgradeList);
                        DeviceLogger.info(TAG, "upgrade task  ble+x " + taskProtocol);
                    }
                } else {
                    if (canOtaFromGateway(deviceBean, 0)) {
                        DeviceLogger.info(TAG, "upgrade task is ThingGwOTATask ble+x");
                        // The task chosen above is wrapped so that the gateway relays it.
                        taskProtocol = new GwUpgradeTask(deviceBean, taskProtocol);
                        // With the Wi-Fi method, shouldClearWifiTask destroys this task on success
                        // or on error 10202.
                        taskProtocol.setFirmwareMethod(DevFirmwareMethodEnum.OTA_METHOD_WIFI);
                    }
                }
            } else if (deviceBean.isSingleBle()) {
                // Reordered before either branch, so the gateway-relayed and direct BLE tasks get
                // the same order.
                this.upgradeList = wrapUpgradeInfo(upgradeList);
                if (canOtaFromGateway(deviceBean, 0)) {
                    DeviceLogger.info(TAG, "upgrade task is ThingGwOTATask ble");
                    taskProtocol = new GwUpgradeTask(deviceBean, new BleUpgradeTask(devId, bleAddress));
                } else {
                    DeviceLogger.info(TAG, "upgrade task is ThingOTABLETask");
                    taskProtocol = new BleUpgradeTask(devId, bleAddress);
                }
            } else if ((deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi())
                    || (deviceBean.isBlueMesh() && !deviceBean.isBlueMeshWifi())) {
                // Mesh firmware is started in ascending type order.
                sortByType(upgradeList);
                this.upgradeList = upgradeList;
                if (DeviceUtils2.isMeshGateway(deviceBean)) {
                    DeviceLogger.info(TAG, "upgrade task is ThingOTAMeshGwTask");
                    taskProtocol = new MeshGwUpgradeTask(devId);
                } else {
                    if (canOtaFromGateway(deviceBean, 1)) {
                        DeviceLogger.info(TAG, "upgrade task is ThingGwOTATask mesh");
                        taskProtocol = new GwUpgradeTask(deviceBean, new MeshSubUpgradeTask(devId));
                    } else {
                        DeviceLogger.info(TAG, "upgrade task is ThingOTAMeshSubTask");
                        taskProtocol = new MeshSubUpgradeTask(devId);
                    }
                }
            } else if (deviceBean.isBlueMeshWifi()) {
                // private mesh gateway
                if (DeviceCache.hasBleUpgrades(upgradeList)) {
                    this.upgradeList = wrapUpgradeInfo(upgradeList);
                    taskProtocol = new MeshSubUpgradeTask(devId);
                    DeviceLogger.info(TAG, "upgrade task is ThingOTAMeshSubTask");
                    DeviceLogger.info(TAG, "private mesh gateway");
                } else {
                    chooseWifiTask(upgradeList);
                }
            } else if (deviceBean.isBeacon()) {
                if (canOtaFromGateway(deviceBean, 3)) {
                    DeviceLogger.info(TAG, "upgrade task is ThingGwOTATask beacon");
                    // Beacon upgrades run only through a gateway, with no inner task.
                    taskProtocol = new GwUpgradeTask(deviceBean, null);
                } else {
                    // Without gateway support this reports a failure but leaves the task
                    // unchanged, and startUpgrade still calls startFirmwareUpdate.
                    notifyUpgradeStatus(-1, DevUpgradeStatusEnum.FAILURE, 0, "5000", "Not Support", "", "", -1, null);
                }
            } else {
                sortByType(upgradeList);
                this.upgradeList = upgradeList;
                if (DeviceUtils2.isMeshGateway(deviceBean)) {
                    // Mesh gateway
                    taskProtocol = new MeshGwUpgradeTask(devId);
                    DeviceLogger.info(TAG, "upgrade task is ThingOTAMeshGwTask");
                } else {
                    chooseWifiTask(upgradeList);
                    DeviceLogger.info(TAG, "upgrade task is ThingOTAWIFITask");
                }
            }
        }
    }

    /**
     * 升级成功上报
     *
     * @param type
     * @param mode
     */
    public final void reportUpgradeSuccess(int type, UpgradeModeEnum mode) {
        try {
            Map<String, Object> actionData = new HashMap<>();
            actionData.put("pid", DeviceUtils2.getPid(devId) == null ? "" : DeviceUtils2.getPid(devId));
            actionData.put("device_id", devId);
            actionData.put("firmwareType", type);

            if (currentUpgradeInfo != null) {
                actionData.put("firmwareVersion", currentUpgradeInfo.getVersion());
            }

            if (mode != null) {
                actionData.put("upgradeMode", mode.getMode());
            }

            if (taskProtocol != null && taskProtocol.getFirmwareMethod() != null) {
                actionData.put("upgradeMethod", taskProtocol.getFirmwareMethod().getMethodType());
            }
            //固件升级开始时间
            actionData.put("starttime", startTime);
            //固件升级结束时间
            actionData.put("endTime", System.currentTimeMillis());

            StatsReporter.report("thing_e832lpxc4e56pjnp3fy3s6uyuuws28eg", actionData);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 升级失败上报
     *
     * @param type
     * @param errorCode
     * @param errorMag
     */
    public final void reportUpgradeFailure(int type, String errorCode, String errorMag, UpgradeModeEnum mode) {
        try {
            Map<String, Object> actionData = new HashMap<>();
            if (DeviceUtils2.getPid(devId) != null) {
                actionData.put("pid", DeviceUtils2.getPid(devId));
            }


            actionData.put("device_id", devId);
            actionData.put("total", totalCount);
            if (pendingUpgrades != null) {
                actionData.put("successNum", totalCount - pendingUpgrades.size());
            } else if (upgradeList != null) {
                actionData.put("successNum", totalCount - upgradeList.size());
            }

            actionData.put("firmwareType", type);
            if (currentUpgradeInfo != null) {
                actionData.put("firmwareVersion", currentUpgradeInfo.getVersion());
            }

            if (mode != null) {
                actionData.put("upgradeMode", mode.getMode());
            }

            if (taskProtocol != null && taskProtocol.getFirmwareMethod() != null) {
                actionData.put("upgradeMethod", taskProtocol.getFirmwareMethod().getMethodType());
            }
            actionData.put("errorCode", errorCode);
            actionData.put("errorMsg", errorMag);
            //固件升级开始时间
            actionData.put("starttime", startTime);
            //固件升级结束时间
            actionData.put("endTime", System.currentTimeMillis());

            StatsReporter.report("thing_m0mgxrqpjizfm6dglulhsyba1yyo0ebw", actionData);
        } catch (Exception e) {
            //do nothing
        }
    }


    /**
     * Runs in order: statistics, listener check, Wi-Fi clear, status bean, task update or
     * teardown, delivery. Failures with type -1 come from checks before any firmware started and
     * send no statistics.
     */
    public final synchronized void notifyUpgradeStatus(int type, DevUpgradeStatusEnum status, int progress, String errorCode, String errorMag, String title, String desc, int remaindTime, UpgradeModeEnum mode) {
        if (status == DevUpgradeStatusEnum.SUCCESS) {
            reportUpgradeSuccess(type, mode);

        } else if (status == DevUpgradeStatusEnum.FAILURE) {
            if (type != -1) {
                reportUpgradeFailure(type, errorCode, errorMag, mode);
                if (!"5005".equals(errorCode)) {
                    reportUpgradeResult(type, errorCode, errorMag, mode);
                }
            }
        }

        if (otaListener == null) {
            DeviceLogger.error(TAG, "No listening available");
            return;
        }

        // When the Wi-Fi-method task succeeds or gets 10202, it is destroyed and the listener gets
        // no event for this status.
        if (shouldClearWifiTask(status, errorCode)) {
            DeviceLogger.info(TAG, "clear wifi task");
            destroy();
            return;
        }
        ThingDevUpgradeStatusBean statusBean = new ThingDevUpgradeStatusBean();
        statusBean.setDevId(devId);
        statusBean.setFirmwareType(type);
        statusBean.setStatus(status);
        statusBean.setProgress(progress);
        statusBean.setErrorCode(errorCode);
        statusBean.setErrorMsg(errorMag);
        statusBean.setStatusTitle(title);
        statusBean.setStatusText(desc);
        statusBean.setUpgradeModelEnum(mode);
        statusBean.setRemainTime(remaindTime);
        // Progress-type statuses and 5005 suspensions only update the task, so it can continue; a
        // final success or failure tears it down.
        if ((status != DevUpgradeStatusEnum.FAILURE && status != DevUpgradeStatusEnum.SUCCESS)
                || errorCode.equals("5005")) {
            applyTaskStatus(type, status, progress);
        } else {
            //获取完成之后，清空任务
            DeviceLogger.info(TAG, "thingOtaTaskProtocol clearTask.");
            // A BLE task with no entries left also removes the device from DeviceCache.
            if (taskProtocol instanceof BleUpgradeTask) {
                if (upgradeList == null || upgradeList.size() == 0) {
                    DeviceLogger.info(TAG, "thingOtaTaskProtocol instanceof ThingOTABLETask");
                    DeviceCache.removeDevice(devId);
                }
            }
            destroy();
        }
        // Delivered last, after the task has been updated or destroyed.
        otaListener.firmwareUpgradeStatus(statusBean);
    }

    /**
     * 固件升级成功后上报批次信息
     */
    public final void reportBatchFinished() {
        try {
            Map<String, Object> actionData = new HashMap<>();
            actionData.put("pid", DeviceUtils2.getPid(devId) == null ? "" : DeviceUtils2.getPid(devId));
            actionData.put("device_id", devId);
            actionData.put("total", totalCount);
            //固件升级开始时间
            actionData.put("starttime", startTime);
            //固件升级结束时间
            actionData.put("endTime", System.currentTimeMillis());
            StatsReporter.report("thing_0t1xtp2f8ibl7fvlx0yu23wpn2obi9al", actionData);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Example: method OTA_METHOD_WIFI with status SUCCESS gives true, while a BLE method gives
     * false for any status.
     */
    public final boolean shouldClearWifiTask(DevUpgradeStatusEnum status, String errorCode) {
        return taskProtocol != null && taskProtocol.getFirmwareMethod() == DevFirmwareMethodEnum.OTA_METHOD_WIFI &&
                (status == DevUpgradeStatusEnum.SUCCESS || "10202".equals(errorCode));
    }

    /**
     * Copies the status's numeric value, type and progress into the task; does nothing when there
     * is no task.
     */
    public final void applyTaskStatus(int firmwareType, DevUpgradeStatusEnum status, int progress) {
        if (taskProtocol == null) return;
        taskProtocol.setStatus(status.status);
        taskProtocol.setFirmwareType(firmwareType);
        taskProtocol.setProgress(progress);
    }

    /**
     * An entry whose canUpgrade is null counts as allowed; the first entry with false stores its
     * remind text and stops the scan, and a null or empty list passes.
     */
    public final boolean canUpgradeAll(List<UpgradeInfoBean> dpVersionList) {
        //如果任何一个升级项不可升级，则返回 false
        if (dpVersionList != null && dpVersionList.size() > 0) {
            for (UpgradeInfoBean ota : dpVersionList) {
                DeviceLogger.debug(TAG, "type = " + ota.getUpgradeType() + "---current="
                        + ota.getCurrentVersion() + "--version=" + ota.getVersion() + "---status="
                        + ota.getUpgradeStatus());
                if (ota.getCanUpgrade() != null && !ota.getCanUpgrade()) {
                    remindMessage = ota.getRemind();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Must be called before selectUpgradeTask, which passes this address into BLE tasks.
     */
    public void setBleAddress(String address) {
        bleAddress = address;
    }

    public OtaExecutor(String devId) {
        this.devId = devId;
    }

    /**
     * Clears and drops only the task; pendingUpgrades, upgradeList and the counters stay, and a
     * second call does nothing.
     */
    public void destroy() {
        DeviceLogger.info(TAG, "destroy...");
        if (taskProtocol != null) {
            DeviceLogger.info(TAG, taskProtocol.getClass().getName() + " task clear");
            taskProtocol.clearTask();
            taskProtocol = null;
        }
    }
}
