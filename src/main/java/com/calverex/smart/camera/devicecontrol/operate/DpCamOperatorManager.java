/*
 * Keeps two lists of data-point operators built for one camera device. It answers lookups, limits,
 * units, support checks and payload generation by delegating to the first matching operator, found
 * by id or by name. Lookups skip any operator whose isSupport is false, so an unsupported point
 * behaves as if it were absent. Incoming device values reach operators through updateDps, while
 * name-based current-value queries first consult DPOfflineManager's cache. For a device whose
 * parent is an nvr or dvr, name-based support checks are answered from the bitmask stored in the
 * sub_dp_report point.
 */
package com.calverex.smart.camera.devicecontrol.operate;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpAPsyncTime;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpAlertSiren;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpAntiFlicker;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpApMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpApSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpBulbSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpCalibration;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpCameraWorkMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpChime;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpChimeTime;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpCloudStorage;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpCrySoundSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDeviceMicSensitivity;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDeviceVolume;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDisplayAdjustBright;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDisplayAdjustContrast;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDisplayAdjustSharpness;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDoorBellPicture;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDoorBellRingExistStatus;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDoorBellRingSounds;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDoorBellRingVolume;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpDoorbellFeedback;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpElectric;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpElectricLock;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpElectricLowPowerTip;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpElectricMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpElectricReport;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpFaceRecognition;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpFlip;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpFullColor;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpHumanFilter;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpHumidity;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpIpcPIR;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpIpcPIRSensitivity;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMirror;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorLinkSupport;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorObjectOutline;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorOpenAllTime;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorOpenTimePiece;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorRecordSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorSensitivity;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorSeparation;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpMotionMonitorTriggerSiren;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpNVRSubDPReport;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpNightMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpNightVisionMode;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpOnvifAuthentication;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpOnvifIP;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpPIR;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpPetFilter;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpPresetAction;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRecordModel;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRemoteUnlock;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRemoteUnlockBluetooth;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRemoteUnlockMonitor;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRemoteUnlockRequest;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRemoteUnlockResult;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRestartDevice;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpRestartStationDevice;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDCardRecordLoopSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDCardRecordMuteSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDCardRecordSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDFormat;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDFormatStatus;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDStatus;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDStorage;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSDUmount;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSirenAdjustDuration;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSirenAdjustVolume;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSirenSound;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSleep;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSoundCheck;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpSoundSensitivity;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationAlertSiren;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationIndicatorLight;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationSDFormatStatus;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationSDStatus;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationSDStorage;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStationStorageSupportType;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpStatusLight;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpTemperature;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpVideoLayout;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpWDR;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpWaterMark;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpWifiSignal;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpWifiSwitch;
import com.calverex.smart.camera.devicecontrol.operate.dp.DpWirelessAwake;
import com.calverex.smart.camera.devicecontrol.operate.dp.TransferWifiSignal;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @Description: Dp操作管理类
 */
@Deprecated
public class DpCamOperatorManager extends CamOperatorManager {
    private static final String TAG = "DpCamOperatorManager";

    /**
     * Device the operator lists were built from; its device id drives the nvr sub-device checks in
     * querySupportByName and isNvrSubReport.
     */
    private CameraDeviceBean mDeviceBean;

    /**
     * Secondary operator set searched only by findFilterOperatorByID; it holds its own instances,
     * and updateDps and updateValueCache only reach operators in mDpOperatorList, not these.
     */
    protected List<IDpOperator> mDpFilterOperatorList;
    /**
     * Main operator set used by every find-by-id and find-by-name lookup; list order matters
     * because a search returns the first supported operator whose id or name matches.
     */
    protected List<IDpOperator> mDpOperatorList;

    /**
     * Held so processDpSDStatus can add and later remove the same object from the filter list; it
     * is a separate instance from the DpSDStatus placed in mDpOperatorList.
     */
    private DpSDStatus statusBean;

    /**
     * Linear scan of mDpOperatorList in which an operator counts only if it reports support, and
     * the first match by id wins. Returns null when nothing matches, which each query method below
     * turns into its own default.
     */
    @Override
    public IDpOperator findOperatorByID(String dpID) {
        for (IDpOperator operator : mDpOperatorList) {
            if (operator.isSupport() && operator.getID().equals(dpID)) {
                return operator;
            }
        }
        return null;
    }

    /**
     * Same first-supported-match scan as findOperatorByID, but comparing the operator's name
     * instead of its id.
     */
    @Override
    public IDpOperator findOperatorByName(String dpName) {
        for (IDpOperator operator : mDpOperatorList) {
            if (operator.isSupport() && operator.getName().equals(dpName)) {
                return operator;
            }
        }
        return null;
    }

    /**
     * The lists must exist before the two fill methods run, because both clear and append to them.
     * statusBean is created here but joins the filter list only after processDpSDStatus(true).
     */
    public DpCamOperatorManager(CameraDeviceBean cameraDeviceBean) {
        mDeviceBean = cameraDeviceBean;
        mDpFilterOperatorList = new ArrayList<>();
        mDpOperatorList = new ArrayList<>();
        statusBean = new DpSDStatus(cameraDeviceBean);
        addDpOperatorList(mDeviceBean);
        addDpFilterOperatorList(mDeviceBean);
    }

    /**
     * Walks from the device to its parent through the SDK home data cache. Returns true only when
     * devId is non-empty, the home proxy exists, the device has a parent id, and that parent is
     * known with product category exactly "nvr" or "dvr". Any missing link returns false.
     */
    public static boolean isNvrSubDevice(String devId) {
        if (TextUtils.isEmpty(devId) || ThingIPCSdk.getHomeProxy() == null) {
            return false;
        }
        DeviceBean subDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);

        if (subDeviceBean != null && subDeviceBean.getParentDevId() != null) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(subDeviceBean.getParentDevId());
            if (deviceBean == null)
                return false;
            String category = deviceBean.getProductBean().getCategory();
            return category.equals("nvr") || category.equals("dvr");
        }
        return false;
    }

    /**
     * Decides support for one named point on an nvr/dvr sub-device by reading the bit for its
     * numeric dp id in the sub_dp_report value. Returns false when the device is not such a
     * sub-device, the named operator is not found or is unsupported, sub_dp_report has no value,
     * or its array is empty.
     */
    private boolean isNvrSubReport(String nameSpace) {
        if (!isNvrSubDevice(mDeviceBean.getDevId())) {
            return false;
        }

        ICameraOperator subDpReportBean = findOperatorByName(nameSpace);
        if (subDpReportBean == null)
            return false;

        try {
            // A non-numeric id makes parseInt throw, which lands in the catch below and yields
            // false; a value that is not a JSON array of numbers ends the same way.
            int value = Integer.parseInt(subDpReportBean.getID());
            boolean ret = false;

            // Goes through queryCurValueByName, so a cached offline value of sub_dp_report takes
            // precedence over the operator's own current value.
            Object o = queryCurValueByName("sub_dp_report");

            if (o == null) {
                return false;
            }

            List<Long> list = JSON.parseArray(o.toString(), Long.class);
            if (list == null || list.size() == 0)
                return false;

            // each entry holds a 32-bit mask of dp ids; dp id N maps to bit (N - 1)
            Collections.reverse(list);
            // After the reverse, list index 0 is the last element of the reported array, so that
            // element covers ids 1 to 32, the one before it ids 33 to 64, and so on. Example: id 5
            // gives index 0, bit 4; id 33 gives index 1, bit 0; id 32 has 32 % 32 == 0, so index
            // becomes 0 and bit 31.
            int index = value / 32;
            int bit = (value % 32) - 1;
            // A multiple of 32 maps to the top bit of the previous word; for id 0 this makes index
            // -1, which the range check below rejects, so the result is false.
            if (value % 32 == 0) {
                index -= 1;
                bit = 31;
            }
            // An id beyond the reported words leaves ret false; for example, id 100 with only two
            // entries gives index 3.
            if (index >= 0 && index < list.size()) {

                long subValue = list.get(index);
                // bit is at most 31 here, so the shifted long is positive and the test is true
                // exactly when that bit is set in the entry. Example: entry 16 (binary 10000) with
                // id 5 gives bit 4, and 16 & 16 = 16 > 0, so the point is supported.
                ret = ((1l << bit) & subValue) > 0;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "isNvrSubReport error");
            return false;
        }
    }

    /**
     * Clears and refills the filter list with fresh operator instances for the given device;
     * calling it again also drops any statusBean that processDpSDStatus added earlier.
     */
    @Deprecated
    public void addDpFilterOperatorList(CameraDeviceBean cameraDeviceBean) {
        mDpFilterOperatorList.clear();
        mDpFilterOperatorList.add(new DpSleep(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpElectric(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpElectricMode(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpAntiFlicker(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpWirelessAwake(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpDoorBellPicture(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpAlertSiren(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpStationIndicatorLight(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpStationSDStorage(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpStationSDStatus(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpStationSDFormatStatus(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpStationAlertSiren(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpRestartStationDevice(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpMotionMonitorSwitch(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpSoundCheck(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpSDCardRecordSwitch(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpElectricReport(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpRemoteUnlockRequest(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpRemoteUnlockResult(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpRemoteUnlockMonitor(cameraDeviceBean));
        mDpFilterOperatorList.add(new DpRemoteUnlockBluetooth(cameraDeviceBean));
    }

    /**
     * Clears and refills the main list with new instances built from the given bean. Because
     * lookups return the first supported match, an earlier entry here shadows a later one that
     * shares its id or name.
     */
    @Deprecated
    public void addDpOperatorList(CameraDeviceBean cameraDeviceBean) {
        mDpOperatorList.clear();
        mDpOperatorList.add(new DpDoorBellPicture(cameraDeviceBean));
        mDpOperatorList.add(new DpWirelessAwake(cameraDeviceBean));
        mDpOperatorList.add(new DpSleep(cameraDeviceBean));
        mDpOperatorList.add(new DpBulbSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpAntiFlicker(cameraDeviceBean));
        mDpOperatorList.add(new DpCalibration(cameraDeviceBean));
        mDpOperatorList.add(new DpMirror(cameraDeviceBean));
        mDpOperatorList.add(new DpFlip(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorOpenAllTime(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorOpenTimePiece(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorRecordSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorSensitivity(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorSeparation(cameraDeviceBean));
        mDpOperatorList.add(new DpNightMode(cameraDeviceBean));
        mDpOperatorList.add(new DpFullColor(cameraDeviceBean));
        mDpOperatorList.add(new DpSDFormat(cameraDeviceBean));
        mDpOperatorList.add(new DpSDFormatStatus(cameraDeviceBean));
        mDpOperatorList.add(new DpSDUmount(cameraDeviceBean));
        mDpOperatorList.add(new DpSDStorage(cameraDeviceBean));
        mDpOperatorList.add(new DpSoundCheck(cameraDeviceBean));
        mDpOperatorList.add(new DpSoundSensitivity(cameraDeviceBean));
        mDpOperatorList.add(new DpStatusLight(cameraDeviceBean));
        mDpOperatorList.add(new DpWaterMark(cameraDeviceBean));
        mDpOperatorList.add(new DpWDR(cameraDeviceBean));
        // This operator is built from the plain DeviceBean inside the camera bean, not from the
        // camera bean itself.
        mDpOperatorList.add(new TransferWifiSignal(cameraDeviceBean.getDeviceBean()));
        mDpOperatorList.add(new DpTemperature(cameraDeviceBean));
        mDpOperatorList.add(new DpHumidity(cameraDeviceBean));
        mDpOperatorList.add(new DpWifiSignal(cameraDeviceBean));
        mDpOperatorList.add(new DpCloudStorage(cameraDeviceBean));
        mDpOperatorList.add(new DpSDStatus(cameraDeviceBean));
        mDpOperatorList.add(new DpElectric(cameraDeviceBean));
        mDpOperatorList.add(new DpElectricMode(cameraDeviceBean));
        mDpOperatorList.add(new DpElectricLowPowerTip(cameraDeviceBean));
        mDpOperatorList.add(new DpRecordModel(cameraDeviceBean));
        mDpOperatorList.add(new DpSDCardRecordSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpElectricLock(cameraDeviceBean));
        mDpOperatorList.add(new DpPIR(cameraDeviceBean));
        mDpOperatorList.add(new DpDoorBellRingExistStatus(cameraDeviceBean));
        mDpOperatorList.add(new DpDoorBellRingSounds(cameraDeviceBean));
        mDpOperatorList.add(new DpDoorBellRingVolume(cameraDeviceBean));
        mDpOperatorList.add(new DpRestartDevice(cameraDeviceBean));
        mDpOperatorList.add(new DpChime(cameraDeviceBean));
        mDpOperatorList.add(new DpChimeTime(cameraDeviceBean));
        mDpOperatorList.add(new DpCrySoundSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpHumanFilter(cameraDeviceBean));
        mDpOperatorList.add(new DpPetFilter(cameraDeviceBean));
        mDpOperatorList.add(new DpAlertSiren(cameraDeviceBean));
        mDpOperatorList.add(new DpFaceRecognition(cameraDeviceBean));
        mDpOperatorList.add(new DpDisplayAdjustBright(cameraDeviceBean));
        mDpOperatorList.add(new DpDisplayAdjustContrast(cameraDeviceBean));
        mDpOperatorList.add(new DpDisplayAdjustSharpness(cameraDeviceBean));
        mDpOperatorList.add(new DpSirenAdjustVolume(cameraDeviceBean));
        mDpOperatorList.add(new DpSirenAdjustDuration(cameraDeviceBean));
        mDpOperatorList.add(new DpVideoLayout(cameraDeviceBean));
        mDpOperatorList.add(new DpSDCardRecordMuteSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpSDCardRecordLoopSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpStationIndicatorLight(cameraDeviceBean));
        mDpOperatorList.add(new DpStationStorageSupportType(cameraDeviceBean));
        mDpOperatorList.add(new DpRestartStationDevice(cameraDeviceBean));
        mDpOperatorList.add(new DpCameraWorkMode(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorObjectOutline(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorTriggerSiren(cameraDeviceBean));
        mDpOperatorList.add(new DpPresetAction(cameraDeviceBean));
        mDpOperatorList.add(new DpWifiSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpNightVisionMode(cameraDeviceBean));
        mDpOperatorList.add(new DpSirenSound(cameraDeviceBean));
        mDpOperatorList.add(new DpElectricReport(cameraDeviceBean));
        mDpOperatorList.add(new DpApMode(cameraDeviceBean));
        mDpOperatorList.add(new DpApSwitch(cameraDeviceBean));
        mDpOperatorList.add(new DpAPsyncTime(cameraDeviceBean));
        mDpOperatorList.add(new DpDeviceMicSensitivity(cameraDeviceBean));
        mDpOperatorList.add(new DpDeviceVolume(cameraDeviceBean));
        mDpOperatorList.add(new DpOnvifIP(cameraDeviceBean));
        mDpOperatorList.add(new DpDoorbellFeedback(cameraDeviceBean));
        mDpOperatorList.add(new DpRemoteUnlock(cameraDeviceBean));
        mDpOperatorList.add(new DpRemoteUnlockRequest(cameraDeviceBean));
        mDpOperatorList.add(new DpRemoteUnlockResult(cameraDeviceBean));
        mDpOperatorList.add(new DpRemoteUnlockMonitor(cameraDeviceBean));
        mDpOperatorList.add(new DpRemoteUnlockBluetooth(cameraDeviceBean));
        mDpOperatorList.add(new DpMotionMonitorLinkSupport(cameraDeviceBean));
        mDpOperatorList.add(new DpIpcPIR(cameraDeviceBean));
        mDpOperatorList.add(new DpIpcPIRSensitivity(cameraDeviceBean));
        mDpOperatorList.add(new DpNVRSubDPReport(cameraDeviceBean));
        mDpOperatorList.add(new DpOnvifAuthentication(cameraDeviceBean));
    }

    /**
     * Same first-supported-match scan as findOperatorByID, but over the filter list, so it can
     * return statusBean once processDpSDStatus(true) has added it.
     */
    @Override
    public IDpOperator findFilterOperatorByID(String dpID) {
        for (IDpOperator operator : mDpFilterOperatorList) {
            if (operator.isSupport() && operator.getID().equals(dpID)) {
                return operator;
            }
        }
        return null;
    }

    /**
     * Despite the parameter name, containDps is a dp name here. The payload string comes from the
     * matched operator's generateDps, or is null when no supported operator has that name.
     */
    public String generateDpName(String containDps, Object containValue) {
        IDpOperator operator = findOperatorByName(containDps);
        if (operator != null) {
            return operator.generateDps(containValue);
        }
        return null;
    }

    /**
     * Id-based counterpart of generateDpName: here containDps is a dp id.
     */
    public String generateDps(String containDps, Object containValue) {
        IDpOperator operator = findOperatorByID(containDps);
        if (operator != null) {
            return operator.generateDps(containValue);
        }
        return null;
    }

    /**
     * Only enum-typed operators have a range list. A non-enum operator and a missing one
     * (instanceof is false for null) both log an error built from a Throwable's text, without
     * throwing, and return null.
     */
    @Deprecated
    public ArrayList<Object> getRangeListByID(String dpID) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator instanceof EnumDpOperator) {
            return ((EnumDpOperator) operator).getRangeList();
        }
        L.e(TAG, (new Throwable("wrong dp type.")).toString());
        return null;
    }

    /**
     * Name-based counterpart with the same enum-only rule and the same null-plus-log result.
     */
    public ArrayList<Object> getRangeListByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator instanceof EnumDpOperator) {
            return ((EnumDpOperator) operator).getRangeList();
        }
        L.e(TAG, (new Throwable("wrong dp type.")).toString());
        return null;
    }

    /**
     * Adds statusBean to the filter list when true and removes it when false. The list allows
     * duplicates, so two true calls in a row add it twice, and a single false call then removes
     * only one copy.
     */
    public void processDpSDStatus(boolean isForeignAccount) {
        if (isForeignAccount) {
            mDpFilterOperatorList.add(statusBean);
        } else {
            mDpFilterOperatorList.remove(statusBean);
        }
    }

    /**
     * Reads the operator's own current value directly, bypassing the DPOfflineManager cache that
     * queryCurValueByName consults.
     */
    @Deprecated
    public Object queryCurValueByID(String dpID) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator != null) {
            return operator.getCurValue();
        }
        return null;
    }

    /**
     * A non-null cached value for this operator's device id and this dp name wins; the operator's
     * own current value is used only when the cache returns null.
     */
    public Object queryCurValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            Object cvalue = DPOfflineManager.INSTANCE.getCurrentCacheValue(operator.getDevId(), dpName);
            if (cvalue != null) {
                L.i(TAG, (dpName + "use cache").toString());
                return cvalue;
            } else {
                return operator.getCurValue();
            }
        }
        return null;
    }

    /**
     * Returns null when no supported operator has this id; the type of the returned value depends
     * on the operator.
     */
    @Deprecated
    public Object queryMaxValueByID(String dpID) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator != null) {
            return operator.getMax();
        }
        return null;
    }

    public Object queryMaxValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            return operator.getMax();
        }
        return null;
    }

    /**
     * Unlike the max variant, a missing operator here also logs an error before returning null.
     */
    @Deprecated
    public Object queryMinValueByID(String dpID) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator != null) {
            return operator.getMin();
        }
        L.e(TAG, (new Throwable("wrong dp type.")).toString());
        return null;
    }

    public Object queryMinValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            return operator.getMin();
        }
        return null;
    }

    /**
     * Returns 0 rather than null when no supported operator has this name, so callers cannot tell
     * a missing point from a multiple of 0.
     */
    public int queryMultipleValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            return operator.getMultiple();
        }
        return 0;
    }

    public Object queryStepValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            return operator.getStep();
        }
        return null;
    }

    /**
     * Because findOperatorByID already skips unsupported operators, this in effect reports whether
     * a supported operator with the id exists.
     */
    @Deprecated
    public boolean querySupportByID(String dpID) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator != null) {
            return operator.isSupport();
        }
        return false;
    }

    /**
     * For an nvr or dvr sub-device that has a supported sub_dp_report operator, the answer comes
     * solely from that bitmask; otherwise it is the operator's own support flag. The operator was
     * found only because it reports support, so the bitmask can turn a true into false but never a
     * false into true.
     */
    public boolean querySupportByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            if (isNvrSubDevice(mDeviceBean.getDevId()) && findOperatorByName("sub_dp_report") != null) {
                return isNvrSubReport(dpName);
            }
            return operator.isSupport();
        }
        return false;
    }

    public String queryUnitValueByName(String dpName) {
        IDpOperator operator = findOperatorByName(dpName);
        if (operator != null) {
            return operator.getUnit();
        }
        return null;
    }

    /**
     * Map keys are dp ids. Each value goes to the supported operator with that id in the main
     * list, keys with no such operator are skipped silently, and a null map does nothing.
     */
    public void updateDps(Map<String, Object> map) {
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                IDpOperator operator = findOperatorByID(entry.getKey());
                if (operator != null) {
                    operator.updateCurValue(entry.getValue());
                }
            }
        }
    }

    /**
     * Despite the name, this writes straight into the current value of the operator with that id
     * and leaves DPOfflineManager's cache alone, so queryCurValueByName still returns a cached
     * value for that name when one exists.
     */
    public void updateValueCache(String dpID, Object obj) {
        IDpOperator operator = findOperatorByID(dpID);
        if (operator != null) {
            operator.updateCurValue(obj);
        }
    }
}
