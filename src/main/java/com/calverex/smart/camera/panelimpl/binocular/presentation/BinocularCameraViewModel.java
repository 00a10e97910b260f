package com.calverex.smart.camera.panelimpl.binocular.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.camera.base.utils.BinocularUtils;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The two-lens playback page's state: one playback model per sub camera (the lenses the device
 * lists as its sub-devices), and what the page shows of them. Snapshot, record, delete and
 * download act on the selected lenses; pause, mute and the day's choice on all of them; the
 * calendar and the memory card are the first lens's (the card is the device's).
 */
public class BinocularCameraViewModel extends ViewModel {
    public final MutableLiveData<Map<String, List<String>>> monthInfo = new MutableLiveData<>();
    public final MutableLiveData<List<PlayBackDateBean>> monthPlayBackData = new MutableLiveData<>();
    public final MutableLiveData<CameraDevOnlineStatus> cameraDevOnlineStatus = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, String>> snapshotState = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, Long>> osdInfo = new MutableLiveData<>();
    public final MutableLiveData<PlayBackDownLoadStatus> playBackDownLoadStatus = new MutableLiveData<>();
    public final MutableLiveData<PlayBackRecordStatus> playBackRecordStatus = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, Boolean>> muteState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isWakingUp = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSleepOpen = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteDataResult = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, String>> sdcardFormatResult = new MutableLiveData<>();
    public final MutableLiveData<Pair<Boolean, Integer>> sdcardFormatPercentResult = new MutableLiveData<>();
    private final MutableLiveData<PlayBackConfigBean> playBackConfigBean = new MutableLiveData<>();

    private final String devId;
    private final List<BinocularSubCamPlaybackModel> subCamModels = new ArrayList<>();
    private final IThingMqttCameraDeviceManager mqttCamera;
    private boolean muted;

    public BinocularCameraViewModel(String devId, int startPlayTime, Lifecycle lifecycle) {
        this.devId = devId;
        mqttCamera = new MqttIPCCameraDeviceManager(devId, this);
        BinocularUtils.getSubDevList(devId, subDevs -> {
            for (DeviceBean subDev : subDevs) {
                subCamModels.add(subCamModel(subDev.getDevId(), startPlayTime, lifecycle));
            }
            return Unit.INSTANCE;
        }, null);
    }

    private BinocularSubCamPlaybackModel subCamModel(String subDevId, int startPlayTime, Lifecycle lifecycle) {
        BinocularSubCamPlaybackModel model = new BinocularSubCamPlaybackModel(subDevId, startPlayTime, lifecycle);
        model.setMDeviceBean(DeviceInfoUtils.getDeviceBean(subDevId));
        model.setOnOsdInfoChanged(info -> {
            if (model == first()) {
                osdInfo.setValue(new Pair<>(info.isShowOsd(), info.getTimestamp()));
            }
            return Unit.INSTANCE;
        });
        model.setOnDownloadStateChanged(status -> set(playBackDownLoadStatus, status));
        model.setOnRecordStateChanged(status -> set(playBackRecordStatus, status));
        model.setOnDevOnlineStateChanged(status -> set(cameraDevOnlineStatus, status));
        model.setOnDevSleepOpen(open -> set(isSleepOpen, open));
        model.setOnDevWakingUp(waking -> set(isWakingUp, waking));
        return model;
    }

    private static <T> Unit set(MutableLiveData<T> liveData, T value) {
        liveData.setValue(value);
        return Unit.INSTANCE;
    }

    private BinocularSubCamPlaybackModel first() {
        return subCamModels.isEmpty() ? null : subCamModels.get(0);
    }

    private List<BinocularSubCamPlaybackModel> selected() {
        List<BinocularSubCamPlaybackModel> list = new ArrayList<>();
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            if (model.isSelected()) {
                list.add(model);
            }
        }
        return list;
    }

    public List<BinocularSubCamPlaybackModel> getSubCamModelList() {
        return subCamModels;
    }

    /**
     * The playback config of the first lens; then each lens connects and plays by its card state,
     * once the page has bound its monitors to the lenses (the page loads before it binds them).
     */
    public void loadData() {
        if (first() != null) {
            playBackConfigBean.setValue(first().obtainPlayBackConfig());
        }
        new Handler(Looper.getMainLooper()).post(this::retryPlay);
    }

    public void retryPlay() {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.handSdCardState(DeviceExtendsKt.sdCardState(model.getMDeviceBean()));
        }
    }

    public LiveData<PlayBackConfigBean> getPlayBackConfigBean() {
        return playBackConfigBean;
    }

    public LiveData<PlayBackDownLoadStatus> getPlayBackDownLoadStatus() {
        return playBackDownLoadStatus;
    }

    public void getPlayBackCalendarDataFromMonth(boolean byUser, int year, int month) {
        if (first() == null) {
            return;
        }
        first().getPlayBackCalendarDataFromMonth(year, month, result -> {
            monthInfo.setValue(result.getMonthDayMap());
            monthPlayBackData.setValue(result.getDayList());
            return Unit.INSTANCE;
        });
    }

    public void startPlayBack(String day, boolean byChoose) {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.startPlayBack(day, byChoose);
        }
    }

    public void playBackPauseOrResume(boolean isPause) {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.playBackPauseOrResume(isPause);
        }
    }

    /** A seek on the time line plays every lens from that time of the piece. */
    public void playBackSeek(long startTime, long playTime, long endTime, long type, boolean isEvent) {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            TimePieceBean piece = new TimePieceBean();
            piece.setStartTime((int) startTime);
            piece.setPlayTime((int) playTime);
            piece.setEndTime((int) endTime);
            piece.setType(type);
            model.seekPlayVideo(piece);
        }
    }

    public QuickPlayBackConfigBean getQuickPlayConfig() {
        return first() == null ? null : first().getQuickPlayConfig();
    }

    public boolean isRecording() {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            if (model.isRecording()) {
                return true;
            }
        }
        return false;
    }

    public void snapshot(Context context, int rotate) {
        for (BinocularSubCamPlaybackModel model : selected()) {
            model.snapshot(rotate, state -> set(snapshotState, new Pair<>(state.isSuccess(), state.getMsg())));
        }
    }

    public void startVideoRecord(Context context, int rotate, String path, String fileName) {
        for (BinocularSubCamPlaybackModel model : selected()) {
            model.startVideoRecord(context, rotate, path, fileName, status -> set(playBackRecordStatus, status));
        }
    }

    public void stopRecordVideo() {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.stopRecordVideo();
        }
    }

    /** Mutes or unmutes every lens's playback sound. */
    public void switchMute() {
        muted = !muted;
        boolean mute = muted;
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            IThingSmartCameraP2P<Object> camera = model.getMCameraRepos().obtainCameraP2P();
            if (camera == null) {
                continue;
            }
            camera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute ? 1 : 0, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    muteState.setValue(new Pair<>(true, mute));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    muted = !mute;
                    muteState.setValue(new Pair<>(false, mute));
                }
            });
        }
    }

    /** The day is deleted on the card of each selected lens. */
    public void deleteCurrentDayData() {
        for (BinocularSubCamPlaybackModel model : selected()) {
            model.deleteCurrentDayData(success -> set(deleteDataResult, success));
        }
    }

    public void startDownload(long startTime, long endTime) {
        for (BinocularSubCamPlaybackModel model : selected()) {
            model.startDownload(startTime, endTime, status -> set(playBackDownLoadStatus, status));
        }
    }

    public void stopDownLoad() {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.stopDownLoad();
        }
    }

    /** Formats the device's memory card (its "sd_format" data point). */
    public void formatSdCard() {
        mqttCamera.publishDP("sd_format", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                sdcardFormatResult.postValue(new Pair<>(true, null));
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                sdcardFormatResult.postValue(new Pair<>(false, msg));
            }
        });
    }

    /** The format's progress, the device's "sd_format_state" data point. */
    public void requestSDFormatPercent() {
        mqttCamera.requestFormatStatus();
        Integer percent = mqttCamera.queryValueByDPCode("sd_format_state", Integer.class);
        sdcardFormatPercentResult.setValue(new Pair<>(percent != null, percent == null ? 0 : percent));
    }

    @Override
    protected void onCleared() {
        for (BinocularSubCamPlaybackModel model : subCamModels) {
            model.disConnectDevice();
        }
    }
}
