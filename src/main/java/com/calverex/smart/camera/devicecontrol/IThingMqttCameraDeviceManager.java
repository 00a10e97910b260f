package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import java.util.List;

/**
 * The data points of one camera, reached through the device channel: what the camera supports,
 * its current values and their limits, and the setters. The result of a setter comes back as a
 * CameraNotifyModel on the SDK event bus.
 */
public interface IThingMqttCameraDeviceManager {

    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();

    void onDestroy();

    IThingIPCPTZ getPTZManager();

    boolean querySupportByDPCode(String dpCode);

    <T> T queryValueByDPCode(String dpCode, Class<T> tClass);

    <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> tClass);

    void publishDP(String dpCode, Object value, IPublishDpsCallback callback);

    void enableFaceRecognition(boolean open);

    void enableMirror(boolean open);

    void requestWifiSignal();

    void sendRemoteUnlockRequest();

    void setMotionMonitorAllTime(boolean allTime);

    void setMotionMonitorTimePiece(String timePiece);

    void setSoundSensitivity(SoundSensitivityMode mode);

    void startCalibrate();

    void setIRNightMode(NightStatusMode mode);

    void setVideoLayoutMode(VideoLayoutMode mode);

    Object getAntiFlicker();

    Object getCameraModeValue();

    Object getDeviceVolumeValue();

    Object getDoorBellRingSounds();

    Object getElectricModeValue();

    /** The battery level ("wireless_electricity"). */
    Object getElectricValue();

    /** Whether the camera wakes up on a wireless wake-up ("wireless_awake"). */
    Object isWirelessAwakeValue();

    /** Wakes the sleeping (battery) camera up. */
    void enableWirelessWake();

    Object getElectricLowPowerTipValue();

    /** The bounds of the low-battery alert ("wireless_lowpower"), and setting it. */
    int getMaxElectricTip();

    int getMinElectricTip();

    void setElectricLowPowerTipValue(int value);

    /** The doorbell's paired ring ("doorbell_ring_exist"), its ringtone and its volume. */
    Object getDoorBellRingStatus();

    void setDoorBellRingExistStatus(DoorBellRingMode mode);

    void setDoorBellRingSounds(DoorBellRingSoundsMode mode);

    void setDoorBellRingVolume(int value);

    Object getFPSValue();

    Object getMaxDeviceVolumeValue();

    Object getMinDeviceVolumeValue();

    Object getMirrorFlipMode();

    Object getMotionMonitorSensitivityValue();

    Object getNightModeValue();

    Object getNightVisionModeValue();

    Object getOnvifAuthenticationMode();

    Object getPIR();

    Object getPIRSensitivity();

    Object getSDCardStatusValue();

    Object getSDCardStorageValue();

    Object getSirenSoundValue();

    Object getSoundSensitivityValue();

    Object getStationDoorbellVolume();

    Object getStationDoorbellDuration();

    Object getStationDetectionAlarmVolume();

    Object getVideoLayoutValue();

    Object getWifiSignalValue();

    List<String> getAntiFlickerModeRange();

    List<String> getBellRingSoundModeRange();

    List<String> getNightVisionModeRange();

    List<String> getOnvifAuthenticationRange();

    List<String> getSirenSoundRange();

    List<String> getVideoLayoutRange();

    int getDeviceVolumeValueStep();

    int getMaxValuePIRSensitivity();

    int getMinValuePIRSensitivity();

    int getStepPIRSensitivity();

    int getMaxValueStationDoorbellVolume();

    int getMinValueStationDoorbellVolume();

    int getStepStationDoorbellVolume();

    int getMaxValueStationDoorbellDuration();

    int getMinValueStationDoorbellDuration();

    int getStepStationDoorbellDuration();

    int getMaxValueStationDetectionAlarmVolume();

    int getMinValueStationDetectionAlarmVolume();

    int getStepStationDetectionAlarmVolume();

    String getUnitPIRSensitivity();

    String getUnitStationDoorbellVolume();

    String getUnitStationDoorbellDuration();

    String getUnitStationDetectionAlarmVolume();

    boolean isSupportAIValueAddedService();

    boolean isSupportAntiFlicker();

    boolean isSupportBulb();

    boolean isSupportCameraMode();

    boolean isSupportDoorBellRingSounds();

    boolean isSupportElectricLowPowerTip();

    boolean isSupportElectricMode();

    boolean isSupportElectric();

    boolean isSupportWirelessAwake();

    boolean isSupportFPSSet();

    boolean isSupportFaceRecognition();

    boolean isSupportMirror();

    boolean isSupportMirrorFlip();

    boolean isSupportMotionMonitor();

    boolean isSupportMotionMonitorSensitivity();

    boolean isSupportMotionMonitorTimePiece();

    String getMotionMonitorTimePieceValue();

    boolean isSupportMotionMonitorAllTimeOpen();

    boolean isMotionMonitorAllTimeOpen();

    boolean isSupportNightMode();

    boolean isSupportNightVisionMode();

    boolean isSupportPIR();

    boolean isSupportPIRSensitivity();

    boolean isSupportRemoteUnlockBluetooth();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportSDcardStatus();

    boolean isSupportSdCardRecordMuteSwitch();

    boolean isSupportSdCardRecordSwitch();

    boolean isSupportSirenSound();

    boolean isSupportStationDetectionAlarmVolume();

    boolean isSupportStationDoorbellDuration();

    boolean isSupportStationDoorbellVolume();

    boolean isSupportStorage();

    boolean isSupportVideoLayout();

    boolean isMirrorEnable();

    boolean isMotionMonitorOpen();

    boolean isOpenFaceRecognition();

    boolean isSDCardRecordMuteSwitch();

    boolean isSDCardRecordSwitch();

    boolean isSupportTemperature();

    Object getTemperatureSignalValue();

    boolean isSupportHumidity();

    Object getHumiditySignalValue();

    void formatSdcard();

    void requestFormatStatus();

    void requestSDStatus();

    void requestSDStorage();

    boolean isSupportChime();

    Object getChimeValue();

    void setChimeValue(ChimeMode mode);

    boolean isSupportChimeTime();

    Object getChimeTimeValue();

    void setChimeTimeValue(int time);

    Object getChimeMaxRunTime();

    Object getChimeMinRunTime();

    boolean isSleepOpen();

    void enableSleep(boolean enable);

    /** The sleep (privacy) switch, the "basic_private" data point. */
    boolean isSupportSleep();

    /** Asks the battery camera whether it is awake ("wireless_awake"). */
    void requestWirelessWakeValue();

    /** The camera's siren ("siren_switch"). */
    boolean isSupportAlertSiren();

    boolean isOpenAlertSiren();

    void requestAlertSiren(boolean isOpen);

    /** The human filter of motion detection ("humanoid_filter"). */
    boolean isSupportHumanFilter();

    boolean isHumanFilterOpen();

    void enableHumanFilterSwitch(boolean enable);

    boolean isSupportPresetAction();

    void setPresetAction(String point);

    /** Asks the device itself for a data point; the answer (or the failure) comes to the callback. */
    <T> void queryValueByDPCodeRemoteWithTimeout(String dpCode, long timeoutMillis, com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback<T> callback, Class<T> tClass);

    boolean isSupportStationStorageType();

    boolean isSupportStationStorageCurSet();

    boolean isSupportStationSDState();

    Object getStationStorageType();

    Object getStationStorageCurSet();

    Object getStationSDState();

    boolean isSupportMicSensitivity();

    List<String> getMicSensitivityRange();

    Object getMicSensitivityValue();

    void setMicSensitivity(String value);

    /** Sets the device's speaker volume ("basic_device_volume"). */
    void setMicVolume(int volume);

    boolean isSupportDisplayAdjustBright();

    boolean isSupportDisplayAdjustContrast();

    boolean isSupportDisplayAdjustSharpness();

    Object getDisplayAdjustBrightProgress();

    Object getDisplayAdjustContrastProgress();

    Object getDisplayAdjustSharpnessProgress();

    int getMinDisplayAdjustBright();

    int getMaxDisplayAdjustBright();

    int getMinDpDisplayAdjustContrast();

    int getMaxDpDisplayAdjustContrast();

    int getMinDpDisplayAdjustSharpness();

    int getMaxDpDisplayAdjustSharpness();

    int getDisplayBrightStep();

    int getDisplayContrastStep();

    int getDisplaySharpnessStep();

    String getDisplayBrightUnit();

    String getDisplayContrastUnit();

    String getDisplaySharpnessUnit();

    void setDisplayAdjustBrightProgress(int progress);

    void setDisplayAdjustContrastProgress(int progress);

    void setDisplayAdjustSharpnessProgress(int progress);

    /** The base station's siren ("station_siren_switch"). */
    boolean isSupportStationAlertSiren();

    boolean isOpenStationAlertSiren();

    void requestStationAlertSiren(boolean isOpen);

    /** The base station's storage: its state, capacity, format and ejection, and the storage used. */
    void requestStationSDState();

    boolean isSupportStationSDStorage();

    void requestStationSDStorage();

    boolean isSupportStationSDFormat();

    void formatStationSdcard();

    boolean isSupportStationSDFormatStatus();

    void requestStationSDFormatStatus();

    boolean isSupportStationSDUninstall();

    void uninstallStationSdcard();

    void setStationStorageCurSet(int location);

    /** Whether the camera can keep its videos in the cloud (the SDK's cloud side says). */
    boolean isSupportCloudStorage();

    /** The camera as a device of the home (rename, remove). */
    com.calverex.smart.sdk.api.IThingDevice getThingDevice();
}
