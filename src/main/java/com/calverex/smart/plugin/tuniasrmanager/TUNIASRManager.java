/*
 * Bridges a plugin container to speech recognition instances obtained from WSChannelService, with
 * each instance keyed by an integer managerId. getAsrListenerManager must be called first. It
 * stores the ManagerContext, connects the websocket channel, then initializes, creates and
 * registers an IThingASRManager. onDetect attaches a ThingASRListener. startDetect begins
 * recognition with options from the stored context, and stopDetect or offDetect end it. Listener
 * callbacks turn partial text, final text and failures into Received objects, which Detect sends
 * as "TUNIASRManager.Detect" events. The three maps share the managerId key, and
 * onContainerDestroy stops and disposes every stored instance and clears the instance and listener
 * maps.
 */
package com.calverex.smart.plugin.tuniasrmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Active;
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tuniasrmanager.bean.Received;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.ws.channel.api.IThingASRManager;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.listener.IThingASRListener;

import java.util.HashMap;
import java.util.Map;

public class TUNIASRManager extends ThingBaseUniPlugin implements ITUNIASRManagerSpec {

    /**
     * Holds an instance only after both init and create have succeeded, so its presence here is
     * what the other calls check before acting.
     */
    private final Map<Integer, IThingASRManager> asrManagerMap;
    /**
     * Holds at most one listener per managerId. onDetect replaces it, while offDetect and
     * re-creation through getAsrListenerManager remove it.
     */
    private final Map<Integer, ThingASRListener> asrListenerMap;
    /**
     * Written at the very start of getAsrListenerManager, before any failure check, so a context
     * can exist here with no matching instance; startDetect requires both.
     */
    private final Map<Integer, ManagerContext> managerContextMap;

    private final WSChannelService channelService;

    public static String TAG = "THING_AIDB";

    public TUNIASRManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
        asrManagerMap = new HashMap<>();
        asrListenerMap = new HashMap<>();
        managerContextMap = new HashMap<>();
        // The service lookup can yield null; getAsrListenerManager checks for it, and the later
        // calls depend on that method having succeeded first.
        channelService = MicroContext.findServiceByInterface(WSChannelService.class.getName());
    }

    @WorkerThread
    @Override
    public void Detect(Received param) {
        // Without a live container context, the result is dropped and no event is sent.
        if (null != getUniContext()) {
            L.d(TAG, "TUNIASRManager.Detect " + JSON.toJSONString(param));
            // The managerId is passed as a string that tags the event, so managerId 7 is sent as
            // "7" together with the Received payload.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIASRManager.Detect", String.valueOf(param.managerId), param);
        }
    }

    @Override
    public void getAsrActive(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult<Active>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "getAsrActive managerContext = " + managerContext);
        Active active = new Active();
        // isActive is only read from an instance that getAsrListenerManager has registered;
        // otherwise the caller is told to create one first.
        if (asrManagerMap.containsKey(managerContext.managerId)) {
            IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
            active.isActive = asrInstance.isActive();
            TUNIResultUtil.success(callback, active);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "please call getAsrListenerManager first");
        }
    }

    @WorkerThread
    @Override
    public void getAsrListenerManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "getAsrListenerManager managerContext=" + managerContext);
        // Stored before the service and channel checks, so a failed attempt still leaves this
        // context behind for onDetect and startDetect to read.
        managerContextMap.put(managerContext.managerId, managerContext);
        if (null == channelService) {
            L.d(TAG, "WSChannelService == null");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "WSChannelService == null");
            return;
        }
        // A fresh instance is created on every call, even when one is already stored for this
        // managerId.
        IThingASRManager asrInstance = channelService.newAsrManager();
        IWSChannel mWsChannel = channelService.getWSChannel();
        if (null != mWsChannel) {
            L.d(TAG, "start connect: ws status = " + mWsChannel.getStatus());
            // The channel is connected before init receives it; the status is logged before and
            // after connecting.
            mWsChannel.connect();
            L.d(TAG, "end connect: ws status = " + mWsChannel.getStatus());
            try {
                L.d(TAG, "getAsrListenerManager init start =");
                // homeId and codec arrive as strings and are parsed here. A non-numeric value such
                // as "abc" throws NumberFormatException, which is reported as a params error, and
                // the new instance is not stored.
                asrInstance.init(mWsChannel, Long.parseLong(managerContext.homeId), managerContext.sampleRate, managerContext.channels, Integer.parseInt(managerContext.codec));
                L.d(TAG, "getAsrListenerManager init end =");
            } catch (Exception e) {
                L.e(TAG, "getAsrListenerManager params error = " + e);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "params error = " + e);
                return;
            }
            L.d(TAG, "getAsrListenerManager  start create");
            // If create returns false, the method ends with an error, and any previously stored
            // instance for this managerId stays in place.
            boolean isCreate = asrInstance.create();
            L.d(TAG, "getAsrListenerManager  end create");
            if (!isCreate) {
                L.e(TAG, "getAsrListenerManager asrInstance.create failed");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "asrInstance create error");
                return;
            }
        } else {
            L.e(TAG, "getAsrListenerManager WSChannel == null");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "WSChannel == null");
            return;
        }
        // A repeat call with the same managerId releases and replaces the stored instance.
        IThingASRManager oldInstance = asrManagerMap.get(managerContext.managerId);
        if (null != oldInstance) {
            // The old listener is detached and dropped, so results from the new instance reach the
            // page only after onDetect is called again.
            ThingASRListener oldListener = asrListenerMap.remove(managerContext.managerId);
            if (null != oldListener) {
                oldInstance.removeListener(oldListener);
            }
            oldInstance.stopDetect();
            oldInstance.dispose();
        }
        asrManagerMap.put(managerContext.managerId, asrInstance);
        TUNIResultUtil.success(callback);
    }

    @WorkerThread
    @Override
    public void offDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "offDetect");
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        if (null != asrInstance) {
            // Recognition is stopped before the listener is detached. Success is reported even
            // when no listener had been attached.
            asrInstance.stopDetect();
            ThingASRListener thingASRListener = asrListenerMap.get(managerContext.managerId);
            if (null != thingASRListener) {
                asrInstance.removeListener(thingASRListener);
                asrListenerMap.remove(managerContext.managerId);
            }
            TUNIResultUtil.success(callback);
        } else {
            L.e(TAG, "error:offDetect asrInstance==null");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "please call getAsrListenerManager first");
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        L.d(TAG, "onContainerDestroy");
        // For each stored instance, the listener is detached first, then recognition is stopped
        // and the instance disposed.
        for (Map.Entry<Integer, IThingASRManager> entry : asrManagerMap.entrySet()) {
            IThingASRManager asrInstance = entry.getValue();
            if (null != asrInstance) {
                ThingASRListener thingASRListener = asrListenerMap.get(entry.getKey());
                if (null != thingASRListener) {
                    asrInstance.removeListener(thingASRListener);
                }
                asrInstance.stopDetect();
                asrInstance.dispose();
            }
        }
        asrManagerMap.clear();
        asrListenerMap.clear();
    }

    @WorkerThread
    @Override
    public void onDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "onDetect");
        // The detect event for the stored homeId is emitted before the instance check, so it is
        // sent even when the call then fails.
        ManagerContext managerContext1 = managerContextMap.get(managerContext.managerId);
        if (managerContext1 != null) {
            EventUtils.getInstance().eventAsrOnDetect(managerContext1.homeId);
        }
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        if (null == asrInstance) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "please call getAsrListenerManager first");
            return;
        }
        ThingASRListener thingASRListener = new ThingASRListener(managerContext.managerId);
        // put returns the listener it replaced; removing that one from the instance keeps a single
        // listener per managerId, so each result is delivered once.
        ThingASRListener oldListener = asrListenerMap.put(managerContext.managerId, thingASRListener);
        if (null != oldListener) {
            asrInstance.removeListener(oldListener);
        }
        asrInstance.addListener(thingASRListener);
        TUNIResultUtil.success(callback);
    }

    @Override
    public void startDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "startDetect");
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        ManagerContext managerContext1 = managerContextMap.get(managerContext.managerId);
        if (null == asrInstance || managerContext1 == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "please call getAsrListenerManager first");
            L.e(TAG, "error:onDetect asrInstance == null or managerContext == null");
            return;
        }
        try {
            // A session that is still active is stopped and reported as an error; the caller has
            // to call startDetect again after the previous session ends.
            if (asrInstance.isActive()) {
                asrInstance.stopDetect();
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "waiting last asr end");
                return;
            }
            IWSChannel mWsChannel = channelService.getWSChannel();
            // status 2 means the websocket is connected
            if (mWsChannel.getStatus() != 2) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_WS_ERROR, "websocket does not be connected, status = " + mWsChannel.getStatus());
                L.e(TAG, "error:onDetect ws status = " + mWsChannel.getStatus());
                return;
            }
            // options is a JSON string kept in the stored ManagerContext and parsed into a Map
            // here. A parse failure or a non-object value throws and is reported through the catch
            // below.
            boolean canStart = asrInstance.startDetect((Map) JSON.parse(managerContext1.options));
            if (canStart) {
                TUNIResultUtil.success(callback);
            } else {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "startDetect fail");
            }

        } catch (Exception e) {
            L.e(TAG, "error:onDetect " + e);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, e.toString());
        }
    }

    @Override
    public void stopDetect(@NonNull AsrManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d(TAG, "stopDetect");
        IThingASRManager asrInstance = asrManagerMap.get(managerContext.managerId);
        if (null == asrInstance) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BizKIT_AI_ASR_ERROR, "please call getAsrListenerManager first");
            return;
        }
        // Stops whatever is running and reports success whether or not recognition was active.
        asrInstance.stopDetect();
        TUNIResultUtil.success(callback);
    }

    /**
     * Bound to one managerId; it converts recognition callbacks into Received objects and hands
     * them to Detect, which reads managerContextMap for the homeId.
     */
    public class ThingASRListener implements IThingASRListener {

        private final Integer managerId;

        public ThingASRListener(Integer managerId) {
            this.managerId = managerId;
        }

        @Override
        public void asrDidDetected(@NonNull String result, boolean isLastText) {
            L.d(TAG, "asrDidDetected text=" + result + ",finish=" + isLastText);
            Received received = new Received();
            received.managerId = this.managerId;
            received.text = result;
            // Final text is sent with state 2 and also triggers the finish event for the stored
            // homeId; partial text is sent with state 1.
            if (isLastText) {
                // 2: detection finished
                received.state = 2;
                ManagerContext managerContext = managerContextMap.get(this.managerId);
                if (null != managerContext) {
                    EventUtils.getInstance().eventAsrFinish(managerContext.homeId);
                }
            } else {
                // 1: detection in progress
                received.state = 1;
            }
            Detect(received);
        }

        @Override
        public void asrDidFailure(@NonNull String errorCode, @NonNull String errorMessage) {
            L.w(TAG, "asrDidFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
            Received received = new Received();
            received.managerId = this.managerId;
            try {
                // A non-numeric code such as "E01" leaves errorCode unset, but the state 3 event
                // is still sent.
                received.errorCode = Integer.valueOf(errorCode);
            } catch (NumberFormatException e) {
                L.e(TAG, "asrDidFailure error: " + e);
            }
            // 3: detection failed
            received.state = 3;
            // The page receives the failure event before the fail event with the raw code and
            // message is emitted for the homeId.
            Detect(received);
            ManagerContext managerContext = managerContextMap.get(this.managerId);
            if (null != managerContext) {
                EventUtils.getInstance().eventAsrFail(managerContext.homeId, errorCode, errorMessage);
            }
        }
    }
}
