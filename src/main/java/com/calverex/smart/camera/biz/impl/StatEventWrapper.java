/*
 * Forwards camera statistics events to a StatService and free-form log text to a
 * LogUploaderService, both looked up from the service manager when an instance is created. Stat
 * events and native logs are queued onto one shared single-thread executor, so they leave the
 * caller's thread and are sent in submission order. Stat events are dropped when the StatService
 * lookup returned null or setEnabled(false) was called, and this is checked at submit time. The
 * constructor registers a callback with the camera UI service, so each map-based event can be
 * tagged with the latest foreground state.
 */
package com.calverex.smart.camera.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.smart.android.camera.sdk.api.ICameraStatEvent;
import com.calverex.smart.android.camera.sdk.bean.CameraLinkLogBean;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.chaos.middleware.log.CameraLinkLogUtil;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.SdkAppUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.toolkit.api.IStatEvent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A report tracker used by IPC SDK or panel. When the StatService is not available the statService
 * will be null and nothing is reported.
 */
@ThingRequireApi(
  types = {StatService.class, LogUploaderService.class}
)
@SuppressWarnings("unchecked")
public class StatEventWrapper
    implements IStatEvent, com.calverex.smart.camera.toolkit.api.IStatEvent, ICameraStatEvent {

  public static final String TAG = "StatEventImpl";
  private static final String TYPE_EVENT_NOTE = "Event";
  // Shared by all instances; tasks run one at a time in submission order, so a later event never
  // overtakes an earlier one.
  private static final ExecutorService executorService =
      Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "IPCCameraLog"));

  // Resolved once per instance; when no StatService is registered this stays null, and isEnabled()
  // then reports false permanently.
  protected final StatService statService =
      (StatService) MicroContext.getServiceManager()
          .findServiceByInterface(StatService.class.getName());

  protected final LogUploaderService logUploaderService =
      (LogUploaderService) MicroContext.getServiceManager()
          .findServiceByInterface(LogUploaderService.class.getName());
  // Read on the caller's thread before a task is queued, so a change only affects events submitted
  // afterwards; tasks already queued still run.
  private boolean isEnabled = true;
  protected final AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.getServiceManager().findServiceByInterface(AbsCameraUiService.class.getName());
  // Starts true and is updated by the UI service callback. Queued tasks read it when they run, so
  // an event carries the value current at send time, not at submission.
  private boolean isForeground = true;
  private static void sendIPCSDKVisionLog() {

  }

  // Kept in a field because the UI service receives only a weak reference to it; without this
  // strong reference the callback could be collected and foreground updates would stop. Results
  // other than ForeGroundStatusModel are ignored.
  private IPCEventCallback callback = new IPCEventCallback<Object>() {
    @Override
    public void onResult(Object o) {
      if (o instanceof ForeGroundStatusModel) {
        isForeground = ((ForeGroundStatusModel) o).isForeground();
        L.d(TAG, "isForeground=" + isForeground);
      }
    }
  };

  // Parses the JSON text into a map; if parsing or the cast throws, the raw text is sent under the
  // key apmLog instead. Example: {"a":1} is sent as {a=1, isForeground=1}, while the text abc is
  // sent as {apmLog=abc, isForeground=1}.
  @Override
  public void sendAPMLog(String eventName, String jsonContent) {
    Map map = new HashMap();
    try {
      map = (Map) JSON.parse(jsonContent);
    } catch (Exception e) {
      L.e(TAG, "sdk log parse error: "+jsonContent);
      map.put("apmLog",jsonContent);
    }
    eventObjectMap(eventName, map);
  }

  // Builds a payload with the app name, package name and app version, plus a one-element sdks list
  // holding this SDK's name and the given sdkVersion. If gathering this data throws, the exception
  // is printed and nothing is sent.
  @Override
  public void sendIPCSDKVisionLog(String sdkVersion) {
    try {
      Map<String, Object> logMap = new HashMap<>(4);
      logMap.put("app", SdkAppUtils.getAppName(getContext()));
      logMap.put("bundleId", SdkAppUtils.getPackageName(getContext()));
      logMap.put("version", SdkAppUtils.getVersionName(getContext()));
      Map<String, Object> sdkMap = new HashMap<>(2);
      sdkMap.put("sdk", "ipc-camera-v2");
      sdkMap.put("version", sdkVersion);
      List<Map<String, Object>> jsonArray = new ArrayList<>();
      jsonArray.add(sdkMap);
      logMap.put("sdks", jsonArray);
      sendCameraLog("06b261b59a72651eea56b25ad8750a96", logMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Treats the map as String-valued: isForeground is added as "1" or "0", and the entries are
  // copied into an Object-valued map before reporting.
  @Override
  public void sendAPMLog(String eventName, Map map) {
    try {
      eventStringMap(eventName, map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    L.i(TAG, "StatEventWrapper setEnabled=" + enabled);
    isEnabled = enabled;
  }

  public StatEventWrapper() {
    if (cameraUiService != null) {
      cameraUiService.addWeakCallback(new WeakReference<>(callback));
    }
  }

  @Override
  public void sendLog(String eventName) {
    try {
      event(eventName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void sendIPCExtraDataLog(Map<String, Object> map) {
    sendCameraLog("6373a341d61c14a618387a409549afa6",map);
  }

  // Unlike the stat events, this ignores isEnabled and needs only a LogUploaderService; the upload
  // still runs on the shared executor.
  @Override
  public void sendNativeLog(final String content) {
    execute(
        new Runnable() {
          @Override
          public void run() {
            LogUploaderService logUploaderService = StatEventWrapper.this.logUploaderService;
            if (logUploaderService != null) {
              logUploaderService.customLog(getContext(), content);
            }
          }
        });
  }

  // Example: traceTag play at time t in milliseconds gives ipc_p2p_android_play_t.
  @Override
  public String getClientTraceId(String traceTag) {
    return "ipc_p2p_android_" + traceTag + "_" + System.currentTimeMillis();
  }

  @Override
  @Deprecated
  public void sendFullLinkStartLog(String linkCode, Object traceId) {
    if (isEnabled()) {
      L.d(TAG, "sendFullLinkStartLog clientTraceId: " + traceId);
    }
  }

  @Override
  @Deprecated
  public void sendFullLinkLog(
      String linkCode,
      String extra,
      Object traceId,
      String eventName,
      String reason,
      long value) {
    if (isEnabled()) {
      L.d(
          TAG,
          "sendFullLinkLog eventName: "
              + linkCode
              + " eventName: "
              + extra
              + " traceId:"
              + traceId);
    }
  }

  @Override
  @Deprecated()
  public void sendConnectFullLinkLog(
      String linkCode,
      String extra,
      Object traceId,
      String eventName,
      String timeConsuming) {
    L.d(
        TAG,
        "ConnectFullLinkLog trackType: "
            + extra
            + " step :"
            + eventName
            + " sessionTraceId:"
            + timeConsuming);
    isEnabled();
  }

  // Forwards only when the string resource camera_link_log_switch is exactly "true"; this path
  // skips both isEnabled and the executor.
  @Override
  public void sendCameraLinkLog(CameraLinkLogBean body) {
    if (TextUtils.equals("true", getContext().getString(R.string.camera_link_log_switch))) {
      CameraLinkLogUtil.sendCameraLinkLog(body);
    }
  }

  @Override
  public void uploadCameraLog(int type, String content) {

  }

  @Override
  public void sendCameraLog(String event, Map<String, Object> map) {
    try {
      eventObjectMap(event, map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Every call with a StatService present also switches it to debug mode. The id follows the
  // getClientTraceId pattern with the ipc_connect_android_ prefix.
  @Override
  public String getConnectTraceId(String eventName) {
    if (statService != null) {
      statService.setDebug(true);
    }
    return "ipc_connect_android_" + eventName + "_" + System.currentTimeMillis();
  }


  // The task dereferences statService without a null check and relies on the isEnabled test made
  // here before queuing.
  private void event(String eventName) {
    if (isEnabled()) {
      execute(
          () -> {
            L.d(TAG, "reportEventSync: " + eventName);
            statService.reportEventSync(eventName, TYPE_EVENT_NOTE, null);
          });
    }
  }

  // The caller's map is changed on the executor thread when isForeground is added as 1 or 0, so a
  // map passed here should not be reused or shared with other code.
  private void eventObjectMap(String eventName, Map<String, Object> map) {
    if (isEnabled()) {
      execute(
          () -> {
            map.put("isForeground", isForeground ? 1 : 0);
            L.d(TAG, "reportEventSync: " + eventName + " " + map.toString());
            statService.reportEventSync(eventName, TYPE_EVENT_NOTE, map);
          });
    }
  }

  private void eventStringMap(String eventName, Map<String, String> map) {
    if (isEnabled()) {
      execute(() -> {
        map.put("isForeground", isForeground ? "1" : "0");
        L.d(TAG, "reportEventSync: " + eventName + " " + map.toString());
        statService.reportEventSync(eventName, TYPE_EVENT_NOTE, transformMap(map));
      });
    }
  }

  private static void execute(Runnable runnable) {
    executorService.execute(runnable);
  }

  private Context getContext() {
    return ThingSdk.getApplication();
  }

  // Both conditions must hold, so a missing StatService turns reporting off whatever setEnabled
  // was given.
  private boolean isEnabled() {
    return statService != null && isEnabled;
  }

  // Copies the entries into a new map; a null or empty input yields an empty map, never null.
  private static Map<String, Object> transformMap(Map<String, String> data) {
    Map<String, Object> target = new HashMap<>(8);
    if (data != null && data.size() > 0) {
      for (Map.Entry<String, String> entry : data.entrySet()) {
        target.put(entry.getKey(), entry.getValue());
      }
    }
    return target;
  }
}
