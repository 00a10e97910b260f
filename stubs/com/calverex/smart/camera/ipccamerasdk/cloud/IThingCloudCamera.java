// Stand-in for the camera SDK's cloud storage camera (IThingCloudCamera): the addresses of a
// camera's cloud storage service page, from the camera's home and id; the days, video slices and
// events the cloud holds, and the player of the cloud videos (no video: no frames are decoded).
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

public interface IThingCloudCamera {
    /** The service page's configuration (for cube devices), as JSON. */
    void getCloudStorageUrlConfig(boolean isNewVersion, String homeId, String devId, String extra, String lang,
                                  Business.ResultListener<JSONObject> listener);

    /** The service page's address. */
    void getCloudStorageUrl(long homeId, String devId, IThingResultCallback<String> callback);

    /** The camera's cloud storage service status. */
    void queryCloudServiceStatus(String devId, IThingResultCallback<com.calverex.smart.android.camera.sdk.bean.CloudStatusBean> callback);

    /** The days with cloud videos, in the time zone. */
    void getCloudDays(String devId, String timeZoneId, IThingResultCallback<List<CloudDayBean>> callback);

    /** The video slices between two times (seconds). */
    void getTimeLineInfo(String devId, long startTime, long endTime, IThingResultCallback<List<TimePieceBean>> callback);

    /** The alarm events between two times (seconds), a page of them. */
    void getMotionDetectionInfo(String devId, long startTime, long endTime, int offset, int limit,
                                IThingResultCallback<List<TimeRangeBean>> callback);

    /** Binds the player to the camera's cloud videos. */
    void createCloudDevice(String cachePath, String devId);

    void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, OperationCallBack callBack);

    void pausePlayCloudVideo(OperationDelegateCallBack callBack);

    void resumePlayCloudVideo(OperationDelegateCallBack callBack);

    void stopPlayCloudVideo(OperationDelegateCallBack callBack);

    void setCloudMute(int mute, OperationDelegateCallBack callBack);

    void setPlayCloudDataSpeed(int speed, OperationDelegateCallBack callBack);

    void snapshot(String dirPath, OperationDelegateCallBack callBack);

    void startRecordLocalMp4(String dirPath, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    /** Downloads the videos between two times (seconds) into a file of the folder. */
    void startCloudDataDownload(long startTime, long endTime, String folderPath, String fileName,
                                OperationDelegateCallBack callBack);

    void deinitCloudCamera();

    /** Releases the cloud camera (as deinitCloudCamera). */
    void destroy();

    void registorOnP2PCameraListener(com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener listener);

    void removeOnP2PCameraListener();

    /** Plays as playCloudDataWithStartTime, for a clip the cloud names by its id and token; finishCallBack when it ends. */
    void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent, String cid, String token, OperationCallBack callBack, OperationCallBack finishCallBack);

    /** Records into the named file of the folder. */
    void startRecordLocalMp4(String dirPath, String fileName, OperationDelegateCallBack callBack);

    /** Which event tags (AI labels) the timeline shows, as JSON. */
    void configCloudDataTags(String config, OperationDelegateCallBack callBack);

    /** Shows the timeline's event tags ("1") or not. */
    void configCloudDataTagsV1(String isOpen, OperationDelegateCallBack callBack);
}
