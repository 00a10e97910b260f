/*
 * Bridges a React Native camera-message panel to a cloud video-message player and a message query
 * service for one device, whose id is read from the current activity's intent. On the first host
 * resume with an activity, initCamera checks that the device is known, creates the shared player
 * lazily and registers a listener that forwards decoded audio and video frame details to
 * JavaScript as device events. The playback, mute and download methods need that player to exist
 * and fail at once otherwise, turning the player's callbacks into JavaScript callbacks plus
 * progress and finish events. The message methods build fastjson requests and convert the results
 * into writable arrays. The isCreated flag is set by createMediaDevice, read by shareMedia and
 * cleared on host destroy.
 */
package com.calverex.smart.rnplugin.trctcameramessagemanager;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.UIMediaScannerUtils;
import com.calverex.smart.camera.utils.TimeZoneUtils;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.business.CameraMessageBusiness;
import com.calverex.smart.ipc.messagecenter.utils.ShareMessageUtil;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class TRCTCameraMessageManager extends ReactContextBaseJavaModule
    implements ITRCTCameraMessageManagerSpec, LifecycleEventListener {
  private static final String TAG = "IPC_TRCTCameraMessageManager";
  /**
   * Created in initialize and released in onHostDestroy; the message methods check it for null and
   * invoke failure with no argument when it is absent.
   */
  private CameraMessageBusiness mCameraBusiness;
  /**
   * Volatile so that the unlocked first check in getCloudVideoCamera sees a player published by
   * another thread; it stays null until initCamera or shareMedia runs, which is why most playback
   * methods guard on it.
   */
  private volatile IThingCloudVideo mCloudVideoCamera;
  /**
   * True only after createMediaDevice's callback reports success; shareMedia reads it to decide
   * whether to create the cloud device again before sharing.
   */
  private boolean isCreated;
  /**
   * Intent extra key whose value getDevId returns as the device id used in every request.
   */
  public static final String EXTRA_DEVID   = "devId";
  /**
   * Makes initCamera run at most once per module instance, however many times the host resumes.
   */
  private boolean mIsInitial = false;

  public TRCTCameraMessageManager(
      ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "TYRCTCameraMessageManager";
  }

  @Override
  public void initialize() {
    super.initialize();
    getReactApplicationContext().addLifecycleEventListener(this);
    // The business object exists from initialize onward, so message queries can work even before
    // any player has been created.
    mCameraBusiness = new CameraMessageBusiness();
  }

  /**
   * 创建回掉类
   */
  private OperationCallBack createOperationCallBack(Callback success, Callback failure) {

    // Adapts the player's four-argument callbacks to JavaScript: success is invoked with no
    // arguments, and failure with only the integer errorCode, dropping code, subCode and extra.
    return new OperationCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data, Object extra) {
        if (success != null) {
          success.invoke();
        }
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode, Object extra) {
        if (failure != null) {
          failure.invoke(errorCode);
        }
      }
    };
  }

  /**
   * 获取IThingCloudVideo对象
   */
  private IThingCloudVideo getCloudVideoCamera() {
    // Double-checked locking: the outer check skips the lock once a player exists, and the inner
    // check stops two threads that both saw null from creating two players.
    if (mCloudVideoCamera == null) {
      synchronized (this) {
        if (mCloudVideoCamera == null) {
          mCloudVideoCamera = ThingIPCSdk.getMessage().createVideoMessagePlayer();
        }
        // This sits inside the outer null check, so the link is made only on calls that found no
        // player; later calls return the cached instance without linking it again.
        RNThingCameraManager.getInstance().linkThingCloudVideoInstance(mCloudVideoCamera);
      }
    }
    return mCloudVideoCamera;
  }

  /**
   * 获取设备DevId
   */
  private String getDevId() {
    // Falls back to an empty string with no activity; with an activity whose intent lacks the
    // extra, getStringExtra yields null, so callers can receive either value.
    if (getCurrentActivity() != null) {
      return getCurrentActivity().getIntent().getStringExtra(EXTRA_DEVID);
    }
    return "";
  }

  @Override
  public void onHostResume() {
    // The listener is re-registered on every resume because onHostPause removes it; before
    // initCamera has created a player there is nothing to register on.
    if (mCloudVideoCamera != null){
      mCloudVideoCamera.registorOnP2PCameraListener(listener);
    }
    // mIsInitial is set even when initCamera returns early because the device is unknown, so a
    // later resume does not try again.
    if (getCurrentActivity() != null && !mIsInitial){
      initCamera();
      mIsInitial = true;
    }
  }

  @Override
  public void onHostPause() {
    if (mCloudVideoCamera != null){
      // Detaching while paused stops frame and audio callbacks from emitting events to JavaScript
      // in the background; onHostResume attaches the same listener again.
      mCloudVideoCamera.removeOnDelegateP2PCameraListener();
    }
  }

  @Override
  public void onHostDestroy() {
    // Clearing isCreated makes a later shareMedia call create the cloud device again; the player
    // itself is unlinked here but the field still holds it.
    isCreated = false;
    if (null != mCameraBusiness) mCameraBusiness.onDestroy();
    if (mCloudVideoCamera != null){
      RNThingCameraManager.getInstance().unlinkThingCloudVideoInstance(mCloudVideoCamera);
    }
  }

  /**
   * 初始化p2p通道
   */
  private void initCamera() {
    // Bails out when the home data has no device bean for the intent's id, leaving the player
    // uncreated, so the playback methods will report failure.
    if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId()) == null) {
      L.e(TAG,"deviceBean is null");
      return;
    }
    // 创建Message
    mCloudVideoCamera = getCloudVideoCamera();
    // 注册监听
    if (mCloudVideoCamera != null) {
      mCloudVideoCamera.registorOnP2PCameraListener(listener);
    }
  }

  private void sendEvent(
      ReactContext reactContext, String eventName, @Nullable WritableMap params) {
    // Events are emitted through React Native's RCTDeviceEventEmitter; with no context the event
    // is logged and dropped instead of raising an exception.
    if (reactContext == null) {
      L.i(TAG,"reactContext==null");
      return;
    }
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, params);
  }

  /**
   * Shared single listener instance, so registering and removing it on resume and pause always
   * refer to the same object.
   */
  private final AbsP2pCameraListener listener =
      new AbsP2pCameraListener() {
        @Override
        public void onReceiveAudioBufferData(
            int sampleRate, int channel, int type, long timestamp, long curTimestamp, long totalTime) {
          WritableMap callbackMap = Arguments.createMap();
          callbackMap.putInt("sampleRate", sampleRate);
          callbackMap.putInt("channelNum", channel);
          callbackMap.putInt("bitWidth", type);
          // Long values go in as strings because WritableMap has no putLong; a string keeps every
          // digit of a 64-bit timestamp that a double could round.
          callbackMap.putString("timestamp", String.valueOf(timestamp));
          callbackMap.putString("progress", String.valueOf(curTimestamp));
          callbackMap.putString("duration", String.valueOf(totalTime));
          sendEvent(getReactApplicationContext(), "playMediaAudioInfo", callbackMap);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int frameRate, int isKeyFrame, long timestamp,
            long present, long duration, Object extra) {
          // Each decoded frame sends only its metadata to JavaScript; the Y, U and V buffers are
          // not forwarded.
          WritableMap callbackMap = Arguments.createMap();
          callbackMap.putInt("width", width);
          callbackMap.putInt("height", height);
          callbackMap.putInt("frameRate", frameRate);
          callbackMap.putInt("isKeyFrame", isKeyFrame);
          callbackMap.putString("timestamp", String.valueOf(timestamp));
          callbackMap.putString("progress", String.valueOf(present));
          callbackMap.putString("duration", String.valueOf(duration));
          sendEvent(getReactApplicationContext(), "playMediaVideoInfo", callbackMap);
        }
      };


  @ReactMethod
  @Override
  public void startDownloadVideoMessageAttachmentWithUrl(
      String url, String encryptKey, int savePath, Callback success, Callback failure) {
    // Legacy entry point: it packs its arguments into a map without rotateMode, so the V1 method's
    // read of that key fails inside the try and rotateMode stays 0.
    WritableMap paramsMap = Arguments.createMap();
    paramsMap.putString("url", url);
    paramsMap.putString("encryptKey", encryptKey);
    paramsMap.putInt("savePath", savePath);
    startDownloadVideoMessageAttachmentWithUrlV1(paramsMap, success, failure);
  }

  @ReactMethod
  @Override
  public void startDownloadVideoMessageAttachmentWithUrlV1(ReadableMap paramsMap, Callback success, Callback failure) {
    // Defaults apply when paramsMap is null or a key is missing; keys are read in order, so a
    // missing key keeps the values read before it and leaves later ones at their defaults.
    String url = null;
    String encryptKey = null;
    int savePath = 0;
    int rotateMode = 0;
    if (paramsMap != null) {
      try {
        url = paramsMap.getString("url"); // 媒体文件的链接
        encryptKey = paramsMap.getString("encryptKey"); // url解密Key
        // savePath 0 selects the download folder, any other value the device's recording folder;
        // values 0 and 2 also trigger the album notification after success.
        savePath = paramsMap.getInt("savePath"); // 保存路径类型 0为DOWNLOAD_PATH 其他为设备录像目录
        rotateMode = paramsMap.getInt("rotateMode");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    final int finalSavePath = savePath;

    // An empty or missing url ends the call after logging, without invoking either callback.
    if (TextUtils.isEmpty(url)) {
      L.e(TAG, "startDownloadVideoMessageAttachmentWithUrlV1 params error: " +
          url + " ; " + encryptKey);
      return;
    }

    // Download needs both the player and a current activity, the latter for the permission request
    // below.
    if (mCloudVideoCamera==null || getCurrentActivity() == null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }

    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // The download goes ahead only when requestPermission returns true; a second check still fails
    // with a localized message if storage access is not actually granted.
    if (PermissionUtils.requestPermission(
        getCurrentActivity(),
        permission,
        10)) {
      // 获取权限
      if (!PermissionUtils.hasStoragePermission()) {
        if (failure != null) {
          failure.invoke(getReactApplicationContext().getString(R.string.pps_not_storage));
        }
        return;
      }

      final String filePath =
          (savePath == 0
              ? IPCCameraUtils.DOWNLOAD_PATH
              : IPCCameraUtils.recordPath(getDevId())); // 保存文件的文件夹
      // 文件名只取链接中"?"之前的部分，下载仍使用完整链接
      String nameUrl = url;
      // Only the part before the last question mark is hashed, so the same resource with different
      // query strings gets the same hash; for example "path/a.mp4?t=1" hashes "path/a.mp4", while
      // the full url is still used to download.
      if (nameUrl.contains("?")) {
        nameUrl = nameUrl.substring(0, nameUrl.lastIndexOf('?'));
      }
      // The millisecond suffix keeps repeated downloads of the same resource from overwriting each
      // other; the video and its thumbnail share this base name and differ only in extension.
      String nameoffile = MD5Utils.str2md5(nameUrl) + "_" +
          System.currentTimeMillis();

      final String fileName = nameoffile + ".mp4";
      final String fileImageName = nameoffile + ".jpg";

      mCloudVideoCamera.startVideoMessageDownload(
          url,
          encryptKey,
          filePath,
          fileName,
          fileImageName,
          rotateMode, new OperationCallBack() {
            // This first callback covers starting the download: its failure passes errorCode to
            // JavaScript, and its success only logs, because the JavaScript success callback waits
            // for the finish callback below.
            @Override
            public void onFailure(int code, int subCode, int errorCode, Object data) {
              L.i(TAG, "startVideoMessageDownload failed");
              if (failure!=null) {
                failure.invoke(errorCode);
              }
            }

            @Override
            public void onSuccess(int code, int subCode, String data, Object extra) {
              L.i(TAG, "startVideoMessageDownload start");
            }
          },
          new ProgressCallBack() {
            @Override
            public void onProgress(int code, int subCode, int progress, Object data) {
              L.i(TAG, "startVideoMessageDownload progress:" +
                  progress);
              WritableMap map = Arguments.createMap();
              map.putInt("progress", progress);
              sendEvent(getReactApplicationContext(), "downloadMediaVideoProgress", map);
            }
          },
          new OperationCallBack() {
            @Override
            public void onFailure(int code, int subCode, int errorCode, Object data) {
              // A failure after the download has started calls failure with no argument, unlike a
              // start failure, which passes errorCode.
              L.i(TAG, "startVideoMessageDownload failure");
              if (failure!=null) {
                failure.invoke();
              }
            }

            @Override
            public void onSuccess(int code, int subCode, String data, Object extra) {
              // Folder and file name are joined directly with no separator added.
              String filePathFinish = filePath + fileName;
              L.i(TAG, "startVideoMessageDownload success:" +
                  filePathFinish);
              WritableMap map = Arguments.createMap();
              map.putString("filePath", filePathFinish);
              sendEvent(getReactApplicationContext(), "downloadMediaVideoFinished", map);
              // For save types 0 and 2 the path returned by notifyAlbum replaces the local path
              // given to success, while the downloadMediaVideoFinished event already carries the
              // local path.
              if (finalSavePath == 0 || finalSavePath == 2) {
                // 通知相册
                filePathFinish =
                    new UIMediaScannerUtils(AppUtils.getContext())
                        .notifyAlbum(filePathFinish, "video/mp4");
              }
              if (success!=null) {
                success.invoke(filePathFinish);
              }
            }
          });
    }
  }

  @ReactMethod
  @Override
  public void pauseVideoPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    // Pause, stop and resume for video and audio all follow the same shape: fail without arguments
    // when no player exists, otherwise hand the shared callback adapter to the player.
    mCloudVideoCamera.pauseVideo(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void stopVideoPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }

    mCloudVideoCamera.stopVideo(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void resumeVideoPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    mCloudVideoCamera.resumeVideo(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void pauseAudioPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    mCloudVideoCamera.pauseAudio(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void stopAudioPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    mCloudVideoCamera.stopAudio(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void resumeAudioPlay(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    mCloudVideoCamera.resumeAudio(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void deleteMessage(ReadableArray msgIdArray, Callback success, Callback failure) {
    if (mCameraBusiness != null) {
      // Joins ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c"; a null or
      // empty array sends an empty string.
      StringBuilder builder = new StringBuilder();
      if (msgIdArray != null) {
        for (int i = 0; i < msgIdArray.size(); i++) {
          builder.append(msgIdArray.getString(i));
          if (i != msgIdArray.size() - 1) {
            builder.append(",");
          }
        }
      }

      mCameraBusiness.deleteAlarmDetectionMessageList(
          builder.toString(),
          new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String message) {
              if (failure != null) {
                // Business failures pass the server message string, while a missing business
                // object passes nothing, so JavaScript may receive either form.
                failure.invoke(message);
              }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String message) {
              if (success != null) {
                success.invoke();
              }
            }
          });
    } else {
      if (failure != null) {
        failure.invoke();
      }
    }
  }

  @ReactMethod
  @Override
  public void obtainMessageDaysFor(int month, int year, Callback success, Callback failure) {
    if (mCameraBusiness != null) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("msgSrcId", getDevId());
      // The time zone is taken from the device's default zone at call time and converted by
      // TimeZoneUtils, so the days returned depend on the phone's current zone setting.
      jsonObject.put("timeZone", TimeZoneUtils.getTimezoneGCMById(TimeZone.getDefault().getID()));
      // Month comes first, then year, joined by a hyphen with no zero padding, so month 7 is sent
      // as "7-" followed by the year.
      jsonObject.put("month", month + "-" + year);
      mCameraBusiness.queryAlarmDetectionDaysByMonth(jsonObject.toJSONString(), new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONArray jsonArray, String message) {
                  if (failure != null) {
                    failure.invoke(message);
                  }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONArray jsonArray, String message) {
                  if (success != null) {
                    success.invoke(TRCTCommonUtil.parseToWritableArray(jsonArray));
                  }
                }
              }
      );
    } else {
      if (failure != null) {
        failure.invoke();
      }
    }
  }

  @ReactMethod
  @Override
  public void shareMedia(ReadableMap paramsMap) {
    // Unlike the playback methods, sharing creates the player on demand instead of failing when it
    // is missing.
    mCloudVideoCamera = getCloudVideoCamera();
    // Creates the cloud device only when createMediaDevice has not succeeded yet; this call passes
    // no callback, so isCreated stays false afterwards.
    if (mCloudVideoCamera != null && !isCreated){
      String cacheDir = AppUtils.getContext().getCacheDir().getPath();
      mCloudVideoCamera.createCloudDevice(
          cacheDir,
          getDevId(),
          null);
    }
    if (paramsMap!=null){
      try {
        // The cast to ReadableNativeMap and the conversion sit inside the try, so a failure in
        // either is caught and only logged, without sharing.
        HashMap<String, Object> params = ((ReadableNativeMap) paramsMap).toHashMap();
        ShareMessageUtil.INSTANCE.shareMediaWithParams(getReactApplicationContext(),params,mCloudVideoCamera);
      } catch(Exception e){
        L.e(TAG,"shareMedia params parse error");
      }
    } else {
      L.e(TAG,"shareMedia params is empty");
    }
  }

  @ReactMethod
  @Override
  public void playMediaAudioWithPath(String url, String encryptKey, int sleepTime, Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }

    // Two callbacks: the first settles the JavaScript callbacks when playback starts, and the
    // second fires playMediaAudioFinished when playback ends; a failure at the end is ignored.
    mCloudVideoCamera.playAudio(url, sleepTime, encryptKey, new OperationCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data, Object extra) {
        if (success != null) {
          success.invoke();
        }
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode, Object extra) {
        // The audio start failure passes no argument, whereas the video counterpart passes
        // errorCode.
        if (failure != null) {
          failure.invoke();
        }
      }
    }, new OperationCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data, Object extra) {
        sendEvent(getReactApplicationContext(), "playMediaAudioFinished",null);
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode, Object extra) {

      }
    });
  }

  @ReactMethod
  @Override
  public void playMediaVideoWithPath(String url, String encryptKey, int sleepTime, Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }

    // Same two-stage callback scheme as audio playback, but a start failure passes errorCode and
    // the end of playback emits playMediaVideoFinished.
    mCloudVideoCamera.playVideo(url, sleepTime, encryptKey, new OperationCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data, Object extra) {
        if (success != null) {
          success.invoke();
        }
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode, Object extra) {
        if (failure != null) {
          failure.invoke(errorCode);
        }
      }
    }, new OperationCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data, Object extra) {
        sendEvent(getReactApplicationContext(), "playMediaVideoFinished",null);
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode, Object extra) {

      }
    });
  }

  @ReactMethod
  @Override
  public void enableMute(boolean isMute, Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }

    // The player takes mute as an integer, so true maps to 1 and false to 0; success forwards the
    // player's data string to JavaScript.
    mCloudVideoCamera.setCloudVideoMute(isMute?1:0, new OperationDelegateCallBack() {
      @Override
      public void onSuccess(int code, int subCode, String data) {
        if (success != null) {
          success.invoke(data);
        }
      }

      @Override
      public void onFailure(int code, int subCode, int errorCode) {
        if (failure != null) {
          failure.invoke(errorCode);
        }
      }
    });
  }


  @ReactMethod
  @Override
  public void obtainMessageList(
          ReadableArray msgCodeArray, int offset, int limit, int startTime, int endTime, Callback success, Callback failure) {
    if (mCameraBusiness != null) {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("msgSrcId", getDevId());
      jsonObject.put("startTime", startTime);
      jsonObject.put("endTime", endTime);
      // msgType is fixed at 4 for every request, and keepOrig is always true; only the device id,
      // window, paging values and optional codes vary.
      jsonObject.put("msgType", 4);
      jsonObject.put("limit", limit);
      jsonObject.put("keepOrig", true);
      jsonObject.put("offset", offset);

      // msgCodes is added only for a non-empty array, so a null or empty array sends no code
      // filter at all.
      if (msgCodeArray != null && msgCodeArray.size()!=0) {
        String[] array = new String[msgCodeArray.size()];
        for (int i = 0; i < msgCodeArray.size(); i++) {
          array[i] = msgCodeArray.getString(i);
        }
        jsonObject.put("msgCodes", array);
      }

      mCameraBusiness.getAlarmDetectionMessageList(
              jsonObject.toJSONString(),
              new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(
                        BusinessResponse businessResponse, JSONObject result, String message) {
                  if (failure != null) {
                    failure.invoke(message);
                  }
                }

                @Override
                public void onSuccess(BusinessResponse bean, JSONObject result, String message) {
                  if (success != null) {
                    List<CameraMessageBean> beanList = null;
                    try{
                      // Parse errors on the "datas" field are swallowed, leaving beanList null,
                      // and the result still goes to success instead of failure.
                      beanList = JSON.parseArray(result.getString("datas"), CameraMessageBean.class);
                    }catch (Exception e) {

                    }
                    // Round-trips the beans through a JSON string so fastjson turns them into
                    // plain JSON arrays and objects that TRCTCommonUtil can convert to a
                    // WritableArray.
                    success.invoke(
                            TRCTCommonUtil.parseToWritableArray(
                                    JSON.parseArray(JSON.toJSONString(beanList))));
                  }
                }
              });
    } else {
      if (failure != null) {
        failure.invoke();
      }
    }
  }

  @ReactMethod
  @Override
  public void obtainMessageSchemes(Callback success, Callback failure) {
    if (mCameraBusiness != null) {

      mCameraBusiness.queryAlarmDetectionClassify(
          getDevId(),
          new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
            @Override
            public void onFailure(
                BusinessResponse businessResponse,
                ArrayList<CameraMessageClassifyBean> thingIPCAlarmQueryBean1,
                String message) {
              if (failure != null) {
                failure.invoke(message);
              }
            }

            @Override
            public void onSuccess(
                BusinessResponse businessResponse,
                ArrayList<CameraMessageClassifyBean> thingIPCAlarmQueryBean,
                String message) {
              if (success != null) {
                // The classify beans take the same serialize-then-parse route as the message list
                // before being handed to JavaScript.
                success.invoke(
                    TRCTCommonUtil.parseToWritableArray(
                        JSON.parseArray(JSON.toJSONString(thingIPCAlarmQueryBean))));
              }
            }
          });
    } else {
      if (failure != null) {
        failure.invoke();
      }
    }
  }


  /**
   * Spec methods named after the events this module emits through sendEvent; their bodies are
   * empty and they do nothing when called.
   */
  @Override
  public void downloadMediaVideoProgress(ReadableMap map) {

  }

  @Override
  public void downloadMediaVideoFinished(ReadableMap map) {

  }

  @Override
  @ReactMethod
  public void playMediaVideoInfo(ReadableMap map) {

  }

  @Override
  public void playMediaVideoFinished(ReadableMap map) {

  }

  @Override
  public void playMediaAudioInfo(ReadableMap map) {

  }

  @Override
  public void playMediaAudioFinished(ReadableMap map) {

  }

  @Override
  @ReactMethod
  public void cancelDownloadVideoMessageAttachment(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    // Uses the shared adapter, so a cancel failure reports only errorCode; progress and finish for
    // the cancelled download arrive through the download's own callbacks.
    mCloudVideoCamera.cancelCloudDataDownload(createOperationCallBack(success, failure));
  }

  @ReactMethod
  @Override
  public void createMediaDevice(Callback success, Callback failure) {
    if (mCloudVideoCamera==null) {
      L.e(TAG, "IThingCloudVideo is unCreated");
      if (failure != null) {
        failure.invoke();
      }
      return;
    }
    // The app cache directory is handed to the player as its working folder, the same folder
    // shareMedia passes.
    String cacheDir = AppUtils.getContext().getCacheDir().getPath();
    mCloudVideoCamera.createCloudDevice(
        cacheDir,
          getDevId(),
        new OperationDelegateCallBack() {
          @Override
          public void onSuccess(int code, int subCode, String data) {
            // isCreated is updated from the player's callback thread, so its new value is visible
            // to shareMedia only once this callback has run.
            isCreated = true;
            if (success!=null){
              success.invoke();
            }
          }

          @Override
          public void onFailure(int code, int subCode, int errorCode) {
            isCreated = false;
            if (failure!=null){
              failure.invoke(errorCode);
            }
          }
        });
  }

}
