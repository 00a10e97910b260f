// Stand-in for the camera SDK's P2P camera: a session with a camera of the cloud stand-in (its
// data file). It connects when the device is there and online (and tells the camera settings
// store its audio capability), keeps the session state (preview, the phone camera and its video sent in a call,
// mute per play mode, clarity, talk, recording), writes a snapshot as a PNG and a recording as an
// .mp4 file (no frames: there is no video here) into the folder the caller gives, and answers
// playback queries from the clips stored on the camera (kept in memory, none until added): the
// days of a month, a day's slices, playing from a time, speed, downloading a stretch into an .mp4
// file (a header, no frames) and deleting a day's clips.
package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalCameraP2P implements IThingSmartCameraP2P<Object> {

    /** Error code of an operation that needs a session or a running preview. */
    public static final int ERR_NO_SESSION = -3;

    private static final AtomicInteger SESSIONS = new AtomicInteger(1);
    /** Clips stored on each camera: start/end seconds (UTC). */
    private static final Map<String, List<int[]>> CLIPS = new ConcurrentHashMap<>();

    private final String devId;
    private volatile int sessionId = -1;
    private volatile boolean previewing;
    private boolean playingBack;
    private boolean talking;
    private int liveMute = 1;
    private int playbackMute = 1;
    private int clarity = 4;
    private int audioEffect;
    private int playbackSpeed = 1;
    private int playTime;
    private File recordFile;
    private String monthKey = "";
    private String dayKey = "";
    private Object cameraTag;
    private final List<com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener> p2pListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The phone camera's capture and its video sent to the camera (two-way video call). */
    private boolean capturing;
    private boolean frontCamera = true;
    private boolean videoTalking;
    private boolean videoTalkPaused;

    public LocalCameraP2P(String devId) {
        this.devId = devId;
    }

    /** Stores a clip on the camera (as its SD card would hold it). */
    public static void storeClip(String devId, int startTime, int endTime) {
        CLIPS.computeIfAbsent(devId, k -> new ArrayList<>()).add(new int[]{startTime, endTime});
    }

    private boolean deviceOnline(String id) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(id);
        return bean != null && bean.getIsOnline();
    }

    private boolean fail(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onFailure(sessionId, 0, ERR_NO_SESSION);
        }
        return false;
    }

    private void ok(OperationDelegateCallBack callBack, String data) {
        if (callBack != null) {
            callBack.onSuccess(sessionId, 0, data);
        }
    }

    @Override
    public void connect(String id, OperationDelegateCallBack callBack) {
        if (!devId.equals(id) || !deviceOnline(id)) {
            fail(callBack);
            return;
        }
        if (sessionId < 0) {
            sessionId = SESSIONS.getAndIncrement();
            storeAudioCapability(id);
            statusUpdated();
        }
        ok(callBack, "");
    }

    /**
     * What the camera tells on connecting about its audio, kept in the camera settings store:
     * "hardwareCapability_count" 2 (sound and talk) for a camera that picks up sound, else 0, and
     * "localStorage", the card playback's abilities, from the camera's "skills" in the data file.
     */
    private void storeAudioCapability(String id) {
        Context context = com.calverex.smart.home.sdk.ThingHomeSdk.getApplication();
        if (context == null) {
            return;
        }
        com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo config = ThingIPCSdk.getCameraInstance().getCameraConfig(id);
        int count = config != null && config.isSupportPickup() ? 2 : 0;
        String spName = ThingIPCSdk.getCameraInstance().getBuilderInstance().getSpName();
        android.content.SharedPreferences.Editor edit = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
                .putInt("hardwareCapability_count" + id, count)
                .putInt("hardwareCapability" + id, count == 2 ? 2 : -1);
        // What the card's playback offers (download, delete by day, speeds), from the camera's skills.
        Object localStorage = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(id).getSkills().get("localStorage");
        if (localStorage instanceof Number) {
            edit.putInt("localStorage" + id, ((Number) localStorage).intValue());
        }
        edit.apply();
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        previewing = false;
        playingBack = false;
        talking = false;
        videoTalking = false;
        sessionId = -1;
        statusUpdated();
        ok(callBack, "");
    }

    @Override
    public boolean isConnecting() {
        return sessionId >= 0;
    }

    @Override
    public void generateCameraView(Object view) {
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        playingBack = false;
        previewing = true;
        statusUpdated();
        ok(callBack, "");
    }

    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        this.clarity = clarity;
        startPreview(callBack);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        previewing = false;
        statusUpdated();
        ok(callBack, "");
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE mode) {
        return mode == ICameraP2P.PLAYMODE.PLAYBACK ? playbackMute : liveMute;
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        if (mode == ICameraP2P.PLAYMODE.PLAYBACK) {
            playbackMute = mute;
        } else {
            liveMute = mute;
        }
        ok(callBack, String.valueOf(mute));
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        ok(callBack, String.valueOf(clarity));
    }

    @Override
    public void setVideoClarity(int value, OperationDelegateCallBack callBack) {
        if (!previewing) {
            fail(callBack);
            return;
        }
        clarity = value;
        ok(callBack, String.valueOf(clarity));
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!previewing) {
            fail(callBack);
            return;
        }
        talking = true;
        ok(callBack, "");
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        ok(callBack, "");
    }

    @Override
    public boolean isRecording() {
        return recordFile != null;
    }

    /** Playback runs over the same session as the preview on this camera: nothing more to open. */
    @Override
    public void connectPlayback() {
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isPlayingBack() {
        return playingBack;
    }

    /** Where the playback started (seconds). */
    public int getPlayTime() {
        return playTime;
    }

    private File newFile(String dirPath, String suffix) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    @Override
    public void snapshot(String dirPath, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack) {
        boolean playing = mode == ICameraP2P.PLAYMODE.PLAYBACK ? playingBack : previewing;
        if (!playing || dirPath == null) {
            fail(callBack);
            return;
        }
        File file = newFile(dirPath, ".png");
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fail(callBack);
            return;
        }
        ok(callBack, file.getAbsolutePath());
    }

    @Override
    public void snapshotWithConfig(Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config, OperationDelegateCallBack callBack) {
        snapshot(config.getDictionary(), context, playingBack ? ICameraP2P.PLAYMODE.PLAYBACK : ICameraP2P.PLAYMODE.LIVE, callBack);
    }

    @Override
    public void startRecordLocalMp4(String dirPath, Context context, OperationDelegateCallBack callBack) {
        if (!(previewing || playingBack) || recordFile != null || dirPath == null) {
            fail(callBack);
            return;
        }
        recordFile = newFile(dirPath, ".mp4");
        ok(callBack, recordFile.getAbsolutePath());
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (recordFile == null) {
            fail(callBack);
            return;
        }
        File file = recordFile;
        recordFile = null;
        // An MP4 file type box and nothing else: no frames came from the camera.
        byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
        } catch (IOException e) {
            fail(callBack);
            return;
        }
        ok(callBack, file.getAbsolutePath());
    }

    private Calendar day(int seconds) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(seconds * 1000L);
        return c;
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        monthKey = String.format(Locale.US, "%d%02d", year, month);
        JSONArray days = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (int[] clip : CLIPS.getOrDefault(devId, new ArrayList<>())) {
            Calendar c = day(clip[0]);
            String d = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && !seen.contains(d)) {
                seen.add(d);
                days.put(d);
            }
        }
        try {
            ok(callBack, new JSONObject().put("dataDays", days).toString());
        } catch (org.json.JSONException e) {
            fail(callBack);
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int dayOfMonth, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        dayKey = String.format(Locale.US, "%d%02d%02d", year, month, dayOfMonth);
        JSONArray items = new JSONArray();
        try {
            for (int[] clip : CLIPS.getOrDefault(devId, new ArrayList<>())) {
                Calendar c = day(clip[0]);
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && c.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
                    items.put(new JSONObject().put("startTime", clip[0]).put("endTime", clip[1]));
                }
            }
            ok(callBack, new JSONObject().put("count", items.length()).put("items", items).toString());
        } catch (org.json.JSONException e) {
            fail(callBack);
        }
    }

    @Override
    public String getMonthKey() {
        return monthKey;
    }

    @Override
    public String getDayKey() {
        return dayKey;
    }

    @Override
    public void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        boolean stored = false;
        for (int[] clip : CLIPS.getOrDefault(devId, new ArrayList<>())) {
            stored |= clip[0] <= playTime && playTime <= clip[1];
        }
        if (!isConnecting() || !stored) {
            fail(callBack);
            return;
        }
        previewing = false;
        playingBack = true;
        this.playTime = playTime;
        ok(callBack, String.valueOf(playTime));
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (!playingBack) {
            fail(callBack);
            return;
        }
        ok(callBack, "");
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (!playingBack) {
            fail(callBack);
            return;
        }
        ok(callBack, "");
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        playingBack = false;
        ok(callBack, "");
    }

    @Override
    public void setMute(int mute, OperationDelegateCallBack callBack) {
        setMute(ICameraP2P.PLAYMODE.LIVE, mute, callBack);
    }

    @Override
    public int getMute() {
        return liveMute;
    }

    @Override
    public void setAudioEffect(int effect) {
        audioEffect = effect;
    }

    @Override
    public void destroyCameraBusiness() {
        previewing = false;
        talking = false;
    }

    @Override
    public void destroyP2P() {
        disconnect(null);
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack callBack) {
        disconnect(callBack);
    }

    /** The cameras here never sleep: nothing to leave asleep. */
    @Override
    public void setIgnoreAwaking(boolean ignore) {
    }

    /** The picture is not turned: no frames come from the camera. */
    @Override
    public void snapshot(String dirPath, Context context, ICameraP2P.PLAYMODE mode, int rotateMode, OperationDelegateCallBack callBack) {
        snapshot(dirPath, context, mode, callBack);
    }

    @Override
    public void startRecordLocalMp4(String dirPath, Context context, int rotateMode, OperationDelegateCallBack callBack) {
        startRecordLocalMp4(dirPath, context, callBack);
    }

    /** All slices of the day come in the first page; a later page is empty. */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int dayOfMonth, int page, OperationDelegateCallBack callBack) {
        if (page == 0) {
            queryRecordTimeSliceByDay(year, month, dayOfMonth, callBack);
        } else {
            ok(callBack, "");
        }
    }

    /** The clips here are plain recordings: a day has no event slices. */
    @Override
    public void queryEventRecordTimeSliceByDay(int year, int month, int dayOfMonth, int page, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        ok(callBack, "");
    }

    @Override
    public void startPlayBack(int playTime, int type, String fragmentsJson, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        startPlayBack(playTime, playTime, playTime, callBack, finishCallBack);
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        playbackSpeed = speed;
        ok(callBack, String.valueOf(speed));
    }

    public int getPlayBackSpeed() {
        return playbackSpeed;
    }

    /** Copies the stored stretch into an .mp4 file (a header, no frames: there is no video here). */
    @Override
    public void startPlayBackDownload(int startTime, int stopTime, String folderPath, String fileName, OperationDelegateCallBack callBack,
                                      com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                      OperationDelegateCallBack finishCallBack) {
        boolean stored = false;
        for (int[] clip : CLIPS.getOrDefault(devId, new ArrayList<>())) {
            stored |= clip[0] < stopTime && startTime < clip[1];
        }
        if (!isConnecting() || !stored || folderPath == null) {
            fail(callBack);
            return;
        }
        ok(callBack, "");
        recordFile = new File(folderPath, fileName);
        recordFile.getParentFile().mkdirs();
        if (progressCallBack != null) {
            progressCallBack.onProgress(sessionId, 0, 100, this);
        }
        stopRecordLocalMp4(finishCallBack);
    }

    /** A download ends within its start here: nothing is left to stop. */
    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack callBack) {
        ok(callBack, "");
    }

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        if (!isConnecting()) {
            fail(callBack);
            return;
        }
        ok(callBack, "");
        List<int[]> clips = CLIPS.getOrDefault(devId, new ArrayList<>());
        synchronized (clips) {
            clips.removeIf(clip -> {
                Calendar c = day(clip[0]);
                return String.format(Locale.US, "%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).equals(day);
            });
        }
        ok(finishCallBack, "");
    }

    @Override
    public Object getCameraTag() {
        return cameraTag;
    }

    @Override
    public void setCameraTag(Object tag) {
        cameraTag = tag;
    }

    @Override
    public void registerP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener) {
        if (listener != null && !p2pListeners.contains(listener)) {
            p2pListeners.add(listener);
        }
    }

    @Override
    public void removeOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener) {
        p2pListeners.remove(listener);
    }

    @Override
    public boolean startVideoCapture() {
        capturing = true;
        return true;
    }

    @Override
    public void stopVideoCapture() {
        capturing = false;
    }

    @Override
    public boolean switchCamera() {
        if (!capturing) {
            return false;
        }
        frontCamera = !frontCamera;
        return true;
    }

    @Override
    public void startVideoTalk(OperationDelegateCallBack callBack) {
        if (!isConnecting() || !capturing) {
            fail(callBack);
            return;
        }
        videoTalking = true;
        videoTalkPaused = false;
        ok(callBack, "");
    }

    @Override
    public void pauseVideoTalk(OperationDelegateCallBack callBack) {
        if (!videoTalking) {
            fail(callBack);
            return;
        }
        videoTalkPaused = true;
        ok(callBack, "");
    }

    @Override
    public void resumeVideoTalk(OperationDelegateCallBack callBack) {
        if (!videoTalking) {
            fail(callBack);
            return;
        }
        videoTalkPaused = false;
        ok(callBack, "");
    }

    @Override
    public void stopVideoTalk(OperationDelegateCallBack callBack) {
        videoTalking = false;
        videoTalkPaused = false;
        ok(callBack, "");
    }

    /** The lens shown (0: the camera's only or first lens). */
    private int channel;
    /** The sound setting a recording takes (1: silent). */
    private int recordMute = 1;

    @Override
    public CameraStatus getCameraStatus() {
        return new CameraStatus() {
            @Override
            public boolean isPreview() {
                return previewing;
            }

            @Override
            public boolean isDoingConnect() {
                return false;
            }

            @Override
            public boolean isConnected() {
                return isConnecting();
            }

            @Override
            public boolean isRequestPreview() {
                return false;
            }
        };
    }

    private volatile CameraStatusUpdateCallback statusUpdateCallback;
    /** The session's operations run on one thread of the camera, until the caller gives another. */
    private volatile java.util.concurrent.Executor executor;

    private void statusUpdated() {
        CameraStatusUpdateCallback callback = statusUpdateCallback;
        if (callback != null) {
            callback.onStatusUpdate();
        }
    }

    @Override
    public void setCameraStatusUpdateCallback(CameraStatusUpdateCallback callback) {
        statusUpdateCallback = callback;
    }

    @Override
    public synchronized java.util.concurrent.Executor getExecutor() {
        if (executor == null) {
            executor = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "camera-" + devId);
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    @Override
    public void setSync(java.util.concurrent.Executor executor) {
        this.executor = executor;
    }

    /** A download ends within its start here: there is nothing to pause or resume. */
    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack callBack) {
        ok(callBack, "");
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack callBack) {
        ok(callBack, "");
    }

    @Override
    public void connectWithDevId(String id, OperationDelegateCallBack callBack) {
        connect(id, callBack);
    }

    @Override
    public void disconnect(boolean inBackground, OperationDelegateCallBack callBack) {
        disconnect(callBack);
    }

    @Override
    public void setRecordMute(ICameraP2P.PLAYMODE mode) {
        recordMute = getMute(mode);
    }

    @Override
    public void startRecordLocalMp4(String dirPath, String fileName, Context context, OperationDelegateCallBack callBack) {
        if (!(previewing || playingBack) || recordFile != null || dirPath == null || fileName == null) {
            fail(callBack);
            return;
        }
        new File(dirPath).mkdirs();
        recordFile = new File(dirPath, fileName.endsWith(".mp4") ? fileName : fileName + ".mp4");
        ok(callBack, recordFile.getAbsolutePath());
    }

    @Override
    public void snapshot(String dirPath, String fileName, Context context, OperationDelegateCallBack callBack) {
        if (!(previewing || playingBack) || dirPath == null || fileName == null) {
            fail(callBack);
            return;
        }
        new File(dirPath).mkdirs();
        File file = new File(dirPath, fileName);
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fail(callBack);
            return;
        }
        ok(callBack, file.getAbsolutePath());
    }

    @Override
    public void snapshotSilence(String dirPath, String fileName) {
        if (!previewing || dirPath == null || fileName == null) {
            return;
        }
        new File(dirPath).mkdirs();
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /** The data file's cameras have one lens; only channel 0 is there. */
    @Override
    public void switchChannel(int channel, OperationDelegateCallBack callBack) {
        if (!isConnecting() || channel != 0) {
            fail(callBack);
            return;
        }
        this.channel = channel;
        ok(callBack, String.valueOf(channel));
    }

    /** No video flows here. */
    @Override
    public int getVideoBitRateKbps() {
        return 0;
    }
}
