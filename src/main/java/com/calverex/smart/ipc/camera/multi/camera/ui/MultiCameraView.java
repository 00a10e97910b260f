/*
 * A FrameLayout tile that shows one camera's live stream in a multi-camera grid and sends user
 * actions (mute, snapshot, local MP4 recording, two-way talk, PTZ and zoom) to a
 * MultiCameraHelper. The helper reports status and P2P events back through listeners, and
 * runOnUIThread moves them to the main thread before they update the loading overlay, the tip view
 * and, for the focused tile, mStatusListener. A successful connect starts preview, preview creates
 * the MutliMonitor render surface once, and a rendered frame while status is 12 hides the loading
 * view. Results of asynchronous operations reach listeners registered on the shared
 * OnOperateCallBack. muteValue and isRecording are changed before the helper confirms, and failure
 * callbacks roll them back.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;
import com.calverex.smart.ipc.camera.multi.camera.MultiCameraHelper;
import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;
import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

public class MultiCameraView extends FrameLayout {
    public static final String PARENT_TAG = "MultiCamera";
    private static final String TAG = "MultiCameraView";
    private MutliMonitor mMonitor;
    MultiCameraHelper mMultiCameraHelper;
    private MultiCameraBean mCameraBean;
    /**
     * True while this tile holds PTZ focus; only then are status changes passed on to
     * mStatusListener.
     */
    private boolean isFocus;
    private View checkedView;
    private CameraStatus.OnCameraStatusListener mStatusListener;
    private final OnOperateCallBack mOperateHelper = new OnOperateCallBack();
    private IMultiCameraLoading mMultiLoading;
    private IMultiCameraTip mMultiCameraTip;
    /**
     * Cached mute state, 1 meaning muted as the comment in stopTalking says; it starts muted, is
     * updated before setMute is confirmed, and is overwritten by getMute with the helper's value.
     */
    private int muteValue = 1;
    /**
     * Set true as soon as a recording is requested, before the helper answers, so frame or session
     * events during start-up also stop it.
     */
    boolean isRecording;

    /**
     * Passed to the helper in init; its callbacks may arrive on a non-UI thread, so view work is
     * wrapped in runOnUIThread.
     */
    private final OnMultiP2PListener mMultiP2PListener = new OnMultiP2PListener() {
        @Override
        public void onPreview(boolean isPreview) {
            runOnUIThread(() -> {
                if (isPreview) {
                    showPreviewUI();
                }
            });
        }

        @Override
        public void onConnect(CounterP2p mCounterP2p, boolean success) {
            // Preview starts only after a successful connection; a failed connect does nothing
            // here.
            if (success) {
                mMultiCameraHelper.startPreview(mCounterP2p);
            }
        }

        @Override
        public void onFrameChanged() {
            // A frame change ends an active local recording; stopRecordLocalMp4 clears isRecording
            // first, so further frame events do not issue a second stop.
            runOnUIThread(() -> {
                if (isRecording) {
                    stopRecordLocalMp4();
                }
            });
        }

        @Override
        public void onSessionStatusChanged() {
            // A session status change ends both the recording and any ongoing talk.
            runOnUIThread(() -> {
                if (isRecording) {
                    stopRecordLocalMp4();
                }
                if (mMultiCameraHelper.isTalking()) {
                    stopTalking();
                }
            });
        }

    };


    public MultiCameraView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Maps -1 to 1, so an unknown mute value from the helper counts as muted when startTalk
     * decides whether to mute.
     */
    private int getMuteValue() {
        return muteValue != -1 ? muteValue : 1;
    }

    /**
     * Null when the helper has no MQTT camera, which makes every PTZ and zoom call below a no-op.
     */
    private IThingIPCPTZ getPTZManager() {
        final MqttIPCCameraDeviceManager manager = mMultiCameraHelper.getMQTTCamera();
        return manager != null ? manager.getPTZManager() : null;
    }

    /**
     * The loading view is built before the helper so the initial status can be shown right after
     * the helper is created.
     */
    private void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        mMultiLoading = getMultiLoading(context);
        mMultiCameraTip = getMultiCameraTip(context);
        mMultiCameraHelper = new MultiCameraHelper(new CameraStatus.OnCameraStatusListener() {
            @Override
            public void onChanged(final int status) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "onChanged: name: " + name() + " status: " + status + " isFocus: " + isFocus);
                        if (mMultiLoading != null) {
                            mMultiLoading.showStatus(status);
                        }
                        // Only the focused tile forwards status; setPTZFocus(false) also drops the
                        // listener.
                        if (isFocus && mStatusListener != null) {
                            mStatusListener.onChanged(status);
                        }
                    }
                });
            }
        }, mMultiP2PListener);
        mMultiLoading.showStatus(mMultiCameraHelper.getStatus());
    }

    private String name() {
        return mCameraBean != null ? mCameraBean.getDeviceBean().getName() : null;
    }

    /**
     * Runs the task inline when already on the main thread; if the context is not an Activity it
     * also runs inline, on whatever thread called it.
     */
    final void runOnUIThread(Runnable run) {
        Context context = getContext();
        if (Thread.currentThread() != Looper.getMainLooper().getThread() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(run);
        } else {
            run.run();
        }
    }

    /**
     * The monitor is created and added only on the first call; later calls rebind it through
     * generateView, resume it and make it visible again.
     */
    final void showPreviewUI() {

        if (mMonitor == null) {
            Context context = getContext();
            FrameLayout.LayoutParams monitorContainerLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mMonitor = new MutliMonitor(context);
            mMonitor.setLayoutParams(monitorContainerLayoutParams);
            mMonitor.setOnRenderListener(mOnRenderListener);
            ViewUtil.addView(MultiCameraView.this, mMonitor, ViewUtil.ViewLevel.NONE);
        }

        if (mMonitor != null) {
            mMultiCameraHelper.generateView(mMonitor);
            mMonitor.onResume();
            if (mMonitor.getVisibility() == View.GONE) {
                mMonitor.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addOperateListener(OnOperateCallBack.OnOperateListener callBack) {
        mOperateHelper.addOperateListener(callBack);
    }


    public void checkToRefresh() {
        mMultiCameraHelper.checkToRefresh();
    }

    /**
     * Only the helper is torn down; the monitor and overlay views stay attached.
     */
    public void destroy() {
        mMultiCameraHelper.destroy();
    }


    /**
     * Connection is asynchronous: onConnect then starts preview. An existing monitor is resumed
     * now so it renders when frames arrive.
     */
    public void fetchData() {
        L.i(TAG, "fetchData: name: " + name());
        mMultiCameraHelper.connect();
        if (mMonitor != null) {
            mMonitor.onResume();
        }
    }

    public MultiCameraBean getCameraBean() {
        return mCameraBean;
    }


    /**
     * Each call adds a new overlay at MEDIUM level; setPTZFocus caches the result so only one is
     * created per tile.
     */
    public View getCheckedView(Context context) {

        View view = new View(context);
        view.setBackgroundResource(R.drawable.camera_nvr_item_focused);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtil.addView(this, view, ViewUtil.ViewLevel.MEDIUM);
        return view;
    }


    public IMultiCameraTip getMultiCameraTip(Context context) {
        return new MultiCameraTip(context, this);
    }

    /**
     * While the loading view is visible the render listener is attached so onFrame can hide it;
     * once hidden the listener is detached and per-frame checks stop.
     */
    public IMultiCameraLoading getMultiLoading(Context context) {
        return new MultiCameraLoading(context,this,new MultiCameraLoading.OnVisibleListener() {
            @Override
            public void onVisible(boolean isVisible) {
                if (mMonitor!=null){
                    mMonitor.setOnRenderListener(isVisible ? mOnRenderListener : null);
                }
            }
        });
    }

    /**
     * Reads the LIVE mute state from the helper and refreshes the cached muteValue with it.
     */
    public int getMute() {
        muteValue = mMultiCameraHelper.getMute(ICameraP2P.PLAYMODE.LIVE);
        return muteValue;
    }

    public int getStatus() {
        return mMultiCameraHelper.getStatus();
    }

    public boolean isDeviceSleep() {
        // status 3 means the device is sleeping
        return mMultiCameraHelper.getStatus() == 3;
    }

    public boolean isOffline() {
        return mMultiCameraHelper.isOffline();
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isSupportFocus() {
        IThingIPCPTZ ipcptz = getPTZManager();
        return ipcptz != null && ipcptz.querySupportByDPCode("zoom_control");
    }

    public boolean isSupportPTZ() {
        IThingIPCPTZ manager = getPTZManager();
        return manager != null && manager.querySupportByDPCode("ptz_control");
    }

    public boolean isUnSupport() {
        return mMultiCameraHelper.isUnSupport();
    }

    /**
     * Status is checked on the render thread to avoid posting a task for every frame, then checked
     * again on the UI thread because it may have changed before the task runs.
     */
    private final GLESTextureView.OnRenderListener mOnRenderListener = new GLESTextureView.OnRenderListener() {
        @Override
        public void onFrame() {
            if (mMultiCameraHelper.getStatus() == 12) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMultiCameraHelper.getStatus() == 12) {
                            mMultiLoading.hideLoadingView();
                        }
                    }
                });
            }
        }
    };

    public void prepareTalking() {
        mMultiCameraTip.prepareTalking();
    }

    /**
     * release(true) stops the helper session and pauses the monitor but keeps it, so a later
     * fetchData can resume the same surface.
     */
    public void release() {
        L.i(TAG, "release: name: " + name());
        mMultiCameraHelper.release(true);
        if (mMonitor != null) {
            mMonitor.onPause();
        }
    }


    public void removeOperateListener(OnOperateCallBack.OnOperateListener callBack) {
        mOperateHelper.removeOperateListener(callBack);
    }

    public void resetOperation() {
    }

    /**
     * The size always reaches the tip view; the helper is given the bean only when it is a
     * different instance, by reference comparison.
     */
    public void setCameraBean(MultiCameraBean bean, int size) {
        mMultiCameraTip.setSize(size);
        if (mCameraBean == bean) {
            return;
        }
        this.mCameraBean = bean;
        mMultiCameraHelper.setMultiCameraBean(mCameraBean);
    }

    /**
     * Returns early when the value is unchanged. Example: muteValue 1, setMute(LIVE, 0) sets 0 at
     * once; on failure it goes back to 1 and doMuteView(1, false) runs; on success the returned
     * data, such as "0", becomes the value and doMuteView(0, true) runs.
     */
    public void setMute(ICameraP2P.PLAYMODE mode, final int mute) {
        if (muteValue == mute) {
            return;
        }
        final int previousMute = muteValue;
        muteValue = mute;
        mMultiCameraHelper.setMute(mode, mute, new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        muteValue = previousMute;
                        mOperateHelper.doMuteView(muteValue, false);
                    }
                });
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        muteValue = Integer.parseInt(data);
                        mOperateHelper.doMuteView(muteValue, true);
                    }
                });
            }
        });
    }

    /**
     * The focus overlay is created on first focus and only shown or hidden after that; on unfocus,
     * mStatusListener is cleared only if an overlay was ever created.
     */
    public void setPTZFocus(boolean focus) {
        isFocus = focus;
        if (focus) {
            if (checkedView == null) {
                checkedView = getCheckedView(getContext());
            } else {
                checkedView.setVisibility(View.VISIBLE);
            }
        } else {
            if (checkedView != null) {
                checkedView.setVisibility(View.GONE);
                mStatusListener = null;
            }
        }
    }


    /**
     * Publishes the zoom value through the MQTT device manager directly; nothing is sent when
     * there is no MQTT camera.
     */
    public void setPTZFocus(CameraFocus cameraFocus) {
        MqttIPCCameraDeviceManager deviceManager = mMultiCameraHelper.getMQTTCamera();
        if (deviceManager != null) {
            deviceManager.publishDP("zoom_control", cameraFocus.getDpValue(), null);
        }
    }

    public void setStatusListener(CameraStatus.OnCameraStatusListener listener) {
        this.mStatusListener = listener;
    }

    public void setViewSize(int size) {
        mMultiLoading.setViewSize(size);
    }

    /**
     * Listeners get doSnapshot with the helper's data on success, or null and false on failure.
     */
    public void snapshot(Context context) {
        mMultiCameraHelper.snapshot(context, new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doSnapshot(null, false);
                    }
                });
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doSnapshot(data, true);
                    }
                });
            }
        });

    }

    /**
     * Starts movement in one direction; it continues until stopPtz publishes ptz_stop.
     */
    public void startPtz(PTZDirection direction) {
        IThingIPCPTZ ipcptz = getPTZManager();
        if (ipcptz != null) {
            ipcptz.publishDps("ptz_control", direction.getDpValue(), null);
        }
    }

    /**
     * Does nothing without a camera bean. doRecord codes used in this class: 1 start succeeded, 2
     * start failed, 3 stop succeeded, 4 stop failed. A failed start resets isRecording.
     */
    public void startRecordLocalMp4(Context context) {

        if (mCameraBean != null) {
            isRecording = true;
            String devId = mCameraBean.getDeviceBean().getDevId();
            String filePath = IPCCameraUtils.recordPath(devId);
            mMultiCameraHelper.startRecordLocalMp4(filePath, context, new OperationDelegateCallBack() {
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            isRecording = false;
                            mOperateHelper.doRecord(null, 2);
                        }
                    });
                }

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mOperateHelper.doRecord(data, 1);
                            mMultiCameraTip.startRecord();
                        }
                    });
                }
            });
        }

    }

    /**
     * Ends zoom movement started by setPTZFocus(CameraFocus).
     */
    public void stopPTZFocus() {
        IThingIPCPTZ ipcptz = getPTZManager();
        if (ipcptz != null) {
            ipcptz.publishDps("zoom_stop", true, null);
        }
    }

    public void stopPtz() {
        IThingIPCPTZ ipcptz = getPTZManager();
        if (ipcptz != null) {
            ipcptz.publishDps("ptz_stop", true, null);
        }
    }

    /**
     * The flag is cleared before the asynchronous stop, so the tile counts as not recording even
     * if the stop fails; the tip's record state is cleared on either outcome.
     */
    public void stopRecordLocalMp4() {
        isRecording = false;
        mMultiCameraHelper.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doRecord(null, 4);
                        mMultiCameraTip.stopRecord();
                    }
                });
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doRecord(data, 3);
                        mMultiCameraTip.stopRecord();
                    }
                });
            }
        });
    }

    /**
     * The tip is told to stop even when no talk is active. If talking, live audio is unmuted when
     * cached as muted, undoing what startTalk(Activity) did, and realStopTalking runs whatever the
     * helper's result.
     */
    public void stopTalking() {
        mMultiCameraTip.stopTalking();
        if (!mMultiCameraHelper.isTalking())
            return;

        if (muteValue == 1) {//mute = 1 ,is mute
            setMute(ICameraP2P.PLAYMODE.LIVE, 0);
        }

        mMultiCameraHelper.stopTalking(new OperationDelegateCallBack() {
            @Override
            public void onFailure(final int sessionId, final int requestId, final int errCode) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mMultiCameraTip.realStopTalking();
                    }
                });
            }

            @Override
            public void onSuccess(final int sessionId, final int requestId, final String data) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mMultiCameraTip.realStopTalking();
                    }
                });
            }
        });
    }

    /**
     * Acts as a toggle and returns true only when a talk was just started. Without RECORD_AUDIO it
     * asks for the permission with request code 11 and returns false, so the caller must try again
     * after the grant. Starting a talk mutes live audio when muteValue is 0.
     */
    public boolean startTalk(Activity activity) {
        if (mMultiCameraHelper.isTalking()) {
            stopTalking();
        } else {
            if (PermissionUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                startTalk();
                if (getMuteValue() == 0) {
                    setMute(ICameraP2P.PLAYMODE.LIVE, 1);
                }
                return true;
            } else {
                PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
        return false;
    }

    /**
     * The helper gets a null callback, so the talk result is not seen here; the tip switches to
     * talking at once.
     */
    private void startTalk() {
        mMultiCameraHelper.startTalk(null);
        mMultiCameraTip.startTalking();
    }

}
