// Stand-in for the camera SDK's cloud camera (IThingCloudCamera): a camera's cloud storage service
// state, days, video slices and events come from this machine's cloud (home.sdk.LocalCloudStorage:
// the clips kept with the camera's alarms, once the service is bought); the cloud stand-in sells no
// service, so there is no service page to open. The player plays a stored stretch (no frames are
// decoded: no renderer), snapshots are PNG files, recordings and downloads `.mp4` files with a header
// and no video.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.LocalCloudStorage;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class LocalCloudCamera implements IThingCloudCamera {
    /** The status of a camera whose service was never bought (10010: a service in force). */
    public static final int STATUS_NO_SERVICE = LocalCloudStorage.NO_SERVICE;
    static final String NOT_SOLD = "CLOUD_STORAGE_NOT_SOLD";
    static final int ERR_NO_VIDEO = -20006;
    private static final byte[] FTYP = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    private String devId;
    private boolean playing;
    private File recordFile;

    @Override
    public void getCloudStorageUrlConfig(boolean isNewVersion, String homeId, String devId, String extra, String lang,
                                         Business.ResultListener<JSONObject> listener) {
        BusinessResponse response = new BusinessResponse();
        response.errorCode = NOT_SOLD;
        response.errorMsg = "no cloud storage service is sold here";
        if (listener != null) listener.onFailure(response, null, "cloud.storage.url.config");
    }

    @Override
    public void getCloudStorageUrl(long homeId, String devId, IThingResultCallback<String> callback) {
        if (callback != null) callback.onError(NOT_SOLD, "no cloud storage service is sold here");
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        CloudStatusBean bean = new CloudStatusBean();
        bean.setStatus(LocalCloudStorage.status(devId));
        if (callback != null) callback.onSuccess(bean);
    }

    @Override
    public void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback) {
        List<CloudDayBean> days = new ArrayList<>();
        for (Map.Entry<String, int[]> day : LocalCloudStorage.days(devId, TimeZone.getTimeZone(timeZoneId)).entrySet()) {
            CloudDayBean bean = new CloudDayBean();
            bean.setUploadDay(day.getKey());
            bean.setCurrentStartDayTime(day.getValue()[0]);
            bean.setCurrentDayEndTime(day.getValue()[1]);
            bean.setTimeZoneId(timeZoneId);
            days.add(bean);
        }
        callback.onSuccess(days);
    }

    @Override
    public void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback) {
        List<TimePieceBean> pieces = new ArrayList<>();
        for (LocalCloudStorage.Clip clip : LocalCloudStorage.clips(devId, startTime, endTime)) {
            TimePieceBean piece = new TimePieceBean();
            piece.setStartTime(clip.start);
            piece.setEndTime(clip.end);
            pieces.add(piece);
        }
        callback.onSuccess(pieces);
    }

    @Override
    public void getMotionDetectionInfo(String devId, long startTime, long endTime, int offset, int limit,
                                       IThingResultCallback<List<TimeRangeBean>> callback) {
        List<LocalCloudStorage.Clip> clips = LocalCloudStorage.clips(devId, startTime, endTime);
        List<TimeRangeBean> events = new ArrayList<>();
        for (int i = Math.max(0, offset); i < clips.size() && events.size() < limit; i++) {
            TimeRangeBean event = new TimeRangeBean();
            event.setStartTime(clips.get(i).start);
            event.setEndTime(clips.get(i).end);
            event.setSnapshotUrl(clips.get(i).picture);
            events.add(event);
        }
        callback.onSuccess(events);
    }

    @Override
    public void createCloudDevice(String cachePath, String devId) {
        this.devId = devId;
    }

    @Override
    public void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, OperationCallBack callBack) {
        // A stretch plays when a stored clip covers its start.
        boolean stored = false;
        if (devId != null) {
            for (LocalCloudStorage.Clip c : LocalCloudStorage.clips(devId, startTime - LocalCloudStorage.CLIP_SECONDS, startTime)) {
                stored |= c.start <= startTime && startTime <= c.end;
            }
        }
        playing = stored;
        if (stored) {
            callBack.onSuccess(0, 0, String.valueOf(startTime), this);
        } else {
            callBack.onFailure(0, 0, ERR_NO_VIDEO, this);
        }
    }

    private void answer(boolean ok, OperationDelegateCallBack callBack, String data) {
        if (callBack == null) return;
        if (ok) {
            callBack.onSuccess(0, 0, data);
        } else {
            callBack.onFailure(0, 0, ERR_NO_VIDEO);
        }
    }

    @Override
    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        answer(playing, callBack, "");
    }

    @Override
    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        answer(playing, callBack, "");
    }

    @Override
    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        boolean was = playing;
        playing = false;
        answer(was, callBack, "");
    }

    @Override
    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        answer(playing, callBack, String.valueOf(mute));
    }

    @Override
    public void setPlayCloudDataSpeed(int speed, OperationDelegateCallBack callBack) {
        answer(playing, callBack, String.valueOf(speed));
    }

    private File newFile(String dirPath, String suffix) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    private boolean writeVideo(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FTYP);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void snapshot(String dirPath, OperationDelegateCallBack callBack) {
        if (!playing || dirPath == null) {
            answer(false, callBack, null);
            return;
        }
        File file = newFile(dirPath, ".png");
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            answer(false, callBack, null);
            return;
        }
        answer(true, callBack, file.getAbsolutePath());
    }

    @Override
    public void startRecordLocalMp4(String dirPath, OperationDelegateCallBack callBack) {
        if (!playing || recordFile != null || dirPath == null) {
            answer(false, callBack, null);
            return;
        }
        recordFile = newFile(dirPath, ".mp4");
        answer(true, callBack, recordFile.getAbsolutePath());
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        File file = recordFile;
        recordFile = null;
        answer(file != null && writeVideo(file), callBack, file == null ? null : file.getAbsolutePath());
    }

    @Override
    public boolean isRecording() {
        return recordFile != null;
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime, String folderPath, String fileName,
                                       OperationDelegateCallBack callBack) {
        boolean stored = devId != null && !LocalCloudStorage.clips(devId, startTime - LocalCloudStorage.CLIP_SECONDS, endTime).isEmpty();
        File dir = new File(folderPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        answer(stored && writeVideo(file), callBack, file.getAbsolutePath());
    }

    @Override
    public void deinitCloudCamera() {
        playing = false;
        recordFile = null;
        devId = null;
    }

    @Override
    public void destroy() {
        deinitCloudCamera();
    }

    private com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener p2pListener;
    private String tagConfig;

    @Override
    public void registorOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener) {
        p2pListener = listener;
    }

    @Override
    public void removeOnP2PCameraListener() {
        p2pListener = null;
    }

    @Override
    public void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, String cid, String token, OperationCallBack callBack, OperationCallBack finishCallBack) {
        playCloudDataWithStartTime(startTime, endTime, isEvent, callBack);
    }

    @Override
    public void startRecordLocalMp4(String dirPath, String fileName, OperationDelegateCallBack callBack) {
        if (!playing || recordFile != null || dirPath == null || fileName == null) {
            answer(false, callBack, null);
            return;
        }
        new File(dirPath).mkdirs();
        recordFile = new File(dirPath, fileName.endsWith(".mp4") ? fileName : fileName + ".mp4");
        answer(true, callBack, recordFile.getAbsolutePath());
    }

    @Override
    public void configCloudDataTags(String config, OperationDelegateCallBack callBack) {
        tagConfig = config;
        if (callBack != null) callBack.onSuccess(0, 0, config);
    }

    @Override
    public void configCloudDataTagsV1(String isOpen, OperationDelegateCallBack callBack) {
        configCloudDataTags(isOpen, callBack);
    }
}
