/*
 * Connects a microphone-driven RGB light-music presenter to mini-program callers.
 * getRGBAudioManager stores the active ManagerContext, onAudioRgbChange stores a listener context,
 * and startRGBRecord and stopRGBRecord drive the presenter's voice capture. Start and stop fail
 * unless the given managerId equals the one last stored by getRGBAudioManager, so that method must
 * run first. While capture runs, the presenter reports samples to musicRgbListener, which packs
 * them as JSON and publishes them on TUNIEventBus under the current managerId, but only after
 * onAudioRgbChange has been called. The presenter is created lazily and destroyed with the
 * container.
 */
package com.calverex.smart.plugin.tunimusicmanager;

import android.Manifest;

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
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunimusicmanager.bean.Received;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.Callback;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.IMusicRgbListener;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.LightMusicPresenter;
import com.calverex.utilscore.callback.PermissionListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.HashMap;
import java.util.List;

/**
 * One instance holds one presenter and two stored contexts; each new getRGBAudioManager or
 * onAudioRgbChange call replaces the earlier context instead of adding to it.
 */
public class TUNIMusicManager extends ThingBaseUniPlugin implements ITUNIMusicManagerSpec {

    private static final String TAG = "TRCTMusicManager";

    /**
     * Null until getMusicPresenter first runs with a non-null context, then reused for every start
     * and stop.
     */
    private LightMusicPresenter mMusicPresenter;

    /**
     * Set by onAudioRgbChange; while it is null, samples are logged and dropped instead of being
     * published.
     */
    private ManagerContext listenerManagerContext;

    /**
     * Set by getRGBAudioManager; its managerId gates start and stop and is the id attached to
     * every published sample.
     */
    private ManagerContext currentManagerContext;

    public TUNIMusicManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void audioRgbChange(Received rgbChangeBean) {

        if (getUniContext() != null) {
            // The event is addressed by the manager id turned into a string, so id 7 is sent under
            // "7"; with no uni context the sample is skipped.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIMusicManager.audioRgbChange", String.valueOf(rgbChangeBean.managerId), rgbChangeBean);
        }

    }

    /**
     * Success is reported only after startVoice calls back, not when permission is granted, and
     * an error when the microphone could not start.
     */
    public void checkPermissionAndStartVoice(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Both the permission check and the request need an Activity, so without one the call
        // fails with INCORRECT_PARAM before any permission work.
        if (context.getActivity() == null || context.getActivity() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // When the permission is already held, capture starts at once and no request dialog is
        // shown.
        if (ThingPermission.hasPermissions(context.getActivity(), Manifest.permission.RECORD_AUDIO)) {
            getMusicPresenter().startVoice(objects -> answerStart(objects, successCallback, errorCallback));
            return;
        }

        // Otherwise RECORD_AUDIO is requested; the outcome arrives later through the listener, so
        // this method returns before either callback fires.
        ThingPermission.init(context.getActivity())
                .addPermissions(Manifest.permission.RECORD_AUDIO)
                .setListener(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        getMusicPresenter().startVoice(objects -> answerStart(objects, successCallback, errorCallback));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // A refusal ends the call with APP_NO_PERMISSION_ERROR, and capture is not
                        // started.
                        TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
                    }
                })
                .startRequest();
    }

    /** startVoice calls back with the error when the microphone could not start. */
    private void answerStart(Object[] objects, ITUNIChannelCallback<ThingPluginResult> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Any argument counts as failure and its content is not inspected: invoke() gives success,
        // while invoke("x") gives INTERNAL_ERROR.
        if (objects.length > 0) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
        } else {
            TUNIResultUtil.success(successCallback);
        }
    }

    public LightMusicPresenter getMusicPresenter() {
        // Returns null when context is null, which stopRGBRecord checks; the presenter is given
        // the application context rather than the Activity.
        if (mMusicPresenter == null && context != null) {
            mMusicPresenter = new LightMusicPresenter(context.getContext().getApplicationContext(), musicRgbListener);
        }
        return mMusicPresenter;
    }

    @WorkerThread
    @Override
    public void getRGBAudioManager(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only stores the context and reports success; nothing is started here, and a later call
        // with another id makes start and stop for the old id fail.
        this.currentManagerContext = managerContext;
        TUNIResultUtil.success(successCallback);
    }

    @WorkerThread
    @Override
    public void onAudioRgbChange(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The listener checks only that this context is non-null; the id it sends comes from
        // currentManagerContext.
        this.listenerManagerContext = managerContext;
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Reads the field directly so that a presenter is not built just to be torn down when it
        // was never created.
        if (mMusicPresenter != null) {
            mMusicPresenter.onDestroy();
        }
    }


    /**
     * The presenter calls this for each sample while voice capture runs.
     */
    private final IMusicRgbListener musicRgbListener = new IMusicRgbListener() {
        @Override
        public void onMusicRgbChange(int red, int green, int blue, int w, int c, int lightness, int speedIndex) {
            L.d(TAG, " R:" + red + "   G:" + green + "    B:" + blue + "   w:" + w + "    c:" + c + "  brightness:" + lightness + " index:" + speedIndex);
            if (listenerManagerContext == null) {
                L.w(TAG, "does not add onAudioRgbChange,and return");
                return;
            }
            // Example: red 255, green 0, blue 128, w 10, c 20, lightness 60, speedIndex 3 gives
            // the body {"R":255,"G":0,"B":128,"C":10,"L":20,"dB":60,"index":3}, though HashMap may
            // order the keys differently.
            HashMap<String, Integer> map = new HashMap<>();
            // Multiplying by 1.0f and casting back leaves any int whose magnitude is at most 2^24
            // unchanged.
            map.put("R", (int) (1.0f * red));
            map.put("G", (int) (green * 1.0f));
            map.put("B", (int) (blue * 1.0f));
            map.put("C", w);
            map.put("L", c);
            map.put("dB", lightness);
            map.put("index", speedIndex);
            Received rgbChangeBean = new Received();
            rgbChangeBean.managerId = currentManagerContext.managerId;
            rgbChangeBean.body = JSON.toJSONString(map);
            audioRgbChange(rgbChangeBean);
        }
    };

    @WorkerThread
    @Override
    public void startRGBRecord(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing or different manager id is rejected with INTERNAL_ERROR before the microphone
        // is touched; for example, stored id "a" and request "b" fails.
        if (currentManagerContext == null || !currentManagerContext.managerId.equals(managerContext.managerId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        this.checkPermissionAndStartVoice(successCallback, errorCallback);
    }

    @WorkerThread
    @Override
    public void stopRGBRecord(@NonNull ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Applies the same id check as start but reports INCORRECT_PARAM; a null presenter here
        // means the plugin has no context.
        if (currentManagerContext == null || !currentManagerContext.managerId.equals(managerContext.managerId) || getMusicPresenter() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Success is sent once stopVoice calls back, whatever arguments it passes; no error is
        // reported after this point.
        getMusicPresenter().stopVoice(new Callback() {
            @Override
            public void invoke(java.lang.Object... objects) {
                TUNIResultUtil.success(successCallback);
            }
        });


    }

}
