/*
 * Connects a TUNI container's calls to camera features and reports each outcome through success
 * and fail channel callbacks, mostly as JSON ThingPluginResult. The audio AEC, AGC and NS switches
 * act on a P2P camera taken from a holder that is made lazily, one per device id. Cover-image
 * queries go to IPCCoverImageUtil. Full-screen support is read from a flag that the fold callback
 * can clear. Bird identification runs through a presenter from a micro-service. Container resume
 * and pause add and remove the window-layout listener, and container destroy forwards to the
 * presenter.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.cover.CoverCallback;
import com.calverex.smart.camera.base.cover.IPCCoverImageUtil;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.ttt.api.ITTTCameraManager;
import com.calverex.smart.ipc.camera.ttt.base.BaseUniImpl;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TTTCameraManagerImpl extends BaseUniImpl implements ITTTCameraManager {

    static final String TAG = "TTTCameraManagerImpl";
    /**
     * Set only by startIdentifyingBirds and read by onContainerDestroy. cancelIdentifyingBirds
     * ignores this field and looks the service up again.
     */
    AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;

    /**
     * Entries are only ever added, so a holder stays for the life of this manager once a device id
     * has been requested.
     */
    private volatile Map<String, TTTCameraInfoHolder> infoHolderMap = Collections.synchronizedMap(new HashMap<>());
    private FoldableManager mFoldableManager;
    /**
     * Starts true and can only be cleared by the fold callback; nothing in this class sets it back
     * to true.
     */
    private boolean isSupportLandscape = true;

    public TTTCameraManagerImpl(TUNIContext context) {
        super(context);
        initFoldManager();
    }

    /**
     * Double-checked creation: a fast unlocked read first, then a re-read under the lock, so two
     * callers racing on one id share one holder. The lock is the class object, so holder creation
     * is serialised across all instances.
     */
    private TTTCameraInfoHolder ensureCameraInfoReady(String devId) {
        TTTCameraInfoHolder holder = infoHolderMap.get(devId);
        if (holder == null) {
            synchronized (TTTCameraManagerImpl.class) {
                holder = infoHolderMap.get(devId);
                if (holder == null) {
                    holder = new TTTCameraInfoHolder(getUniContext(),devId);
                    infoHolderMap.put(devId,holder);
                }
            }
        }
        return holder;
    }

    private IThingSmartCameraP2P getCamera(String devId) {
        // The holder is never null here, but the camera it returns may be; the audio methods treat
        // a null camera as an invalid device id.
        return ensureCameraInfoReady(devId).getCamera();
    }

    private void initFoldManager() {
        // With no context no FoldableManager is made, and the resume and pause handlers then skip
        // their listener calls.
        if (getContext() == null) {
            return;
        }
        mFoldableManager = new FoldableManager();
        mFoldableManager.initWindowInfoTracker(getContext(), (isFoldable, foldDirection) -> {
            L.i(TAG, "FoldableManager callback foldable " + isFoldable + " foldDirection " + foldDirection);
            // Only a foldable report with direction 0 switches landscape off; any other report
            // leaves the flag unchanged.
            if (isFoldable && foldDirection == 0) {
                isSupportLandscape = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.d(TAG, "----onActivityResult----");
    }

    @Override
    public void onContainerDestroy() {
        L.d(TAG, "----onContainerDestroy----");
        // A presenter exists only after startIdentifyingBirds found the service, so both null
        // checks are needed.
        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
            mAbsCameraBirdIdentityService.getPresenter().onDestroy();
        }
    }

    @Override
    public void onContainerPause() {
        L.d(TAG, "----onContainerPause----");
        if (mFoldableManager != null) {
            // Paired with the add in onContainerResume so the layout listener is registered only
            // while the container is in the foreground.
            mFoldableManager.removeWindowLayoutInfoListener();
        }
    }

    @Override
    public void onContainerResume() {
        L.d(TAG, "----onContainerResume----");
        if (mFoldableManager != null) {
            mFoldableManager.addWindowLayoutInfoListener(getContext());
        }
    }

    @Override
    public void enableAudioAEC(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null camera fails at once with DEVICEKIT_DEVICE_ID_INVALID. Otherwise the result
        // arrives later, and any camera error code is reduced to INTERNAL_ERROR. AGC and NS below
        // follow the same pattern.
        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera != null) {
            camera.enableAudioAEC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void enableAudioAGC(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same flow as the AEC switch, aimed at automatic gain control.
        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera != null) {
            camera.enableAudioAGC(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void enableAudioNS(String deviceId, Boolean enable, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same flow as the AEC switch, aimed at noise suppression.
        IThingSmartCameraP2P camera = getCamera(deviceId);
        if (camera != null) {
            camera.enableAudioNS(enable, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    @Override
    public void getCameraCoverByDevId(String deviceId, CoverCallback callback) {
        IPCCoverImageUtil.INSTANCE.getLatestCoverImage(deviceId, callback);
    }


    @Override
    public void isSupportCameraCover(String deviceId, Business.ResultListener<Boolean> resultListener) {
        IPCCoverImageUtil.INSTANCE.isSupportCoverShow(deviceId, getContext(), resultListener);
    }

    @Override
    public void isSupportFullScreen(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(TAG, "isSupportFullScreen enter isSupportLandscape " + isSupportLandscape);
        // The answer is always sent through success, with data holding the flag; fail is never
        // called, and a null success means nothing is reported.
        ThingPluginResult pluginResult = new ThingPluginResult();
        pluginResult.data = isSupportLandscape;
        if (success != null) {
            success.invoke(JSON.toJSONString(pluginResult));
        }
    }


    @Override
    public void startIdentifyingBirds(@NonNull String deviceId,String bundleName, ITUNIChannelCallback success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Goes on only when requestPermission returns true, using request code 10. Otherwise fail
        // receives errorCode -2903 with an empty message.
        if(PermissionUtils.requestPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE,10)){
            // Replaces any earlier service reference. If the lookup returns null, neither callback
            // is ever invoked.
            mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
            if(mAbsCameraBirdIdentityService != null){
                // Most view hooks are empty; this bridge relies only on getRecognitionContext and
                // onRecognitionEnd.
                mAbsCameraBirdIdentityService.initPresenter(bundleName, new IRecognitionView() {
                    @Override
                    public void showLoading() {}

                    @Override
                    public void showLoading(@StringRes int resId) {}

                    @Override
                    public void hideLoading() {}

                    @Override
                    public void showToast(int resId) {}

                    @Override
                    public void showToast(String msg) {}

                    @Override
                    public Context getRecognitionContext() {
                        return getActivity();
                    }

                    @Override
                    public void finishActivity() {}

                    @Override
                    public void onRecognitionStart() {}

                    @Override
                    public void onServiceExpire() {}

                    @Override
                    public void onRecognitionEnd(int i, JSONObject result) {
                        // 1 reports success, 2 reports nothing, any other code is passed to fail
                        switch (i){
                            case 1:
                                TUNIResultUtil.success(success);
                                break;
                            case 2:
                                break;
                            default:
                                if(fail != null){
                                    ThingPluginResult pluginResult = new ThingPluginResult();
                                    // The recognition code itself becomes the error code; for
                                    // example, code 3 sends fail a result with errorCode 3.
                                    pluginResult.errorCode = i;
                                    pluginResult.errorMsg = "";
                                    fail.invoke(JSON.toJSONString(pluginResult));
                                }
                                break;
                        }
                    }
                });
                // The presenter is created before identification is started for the device;
                // onContainerDestroy later calls its onDestroy.
                mAbsCameraBirdIdentityService.getPresenter().onCreate();
                mAbsCameraBirdIdentityService.getPresenter().startBirdIdentity(deviceId);
            }
        }else{
            if(fail != null){
                ThingPluginResult pluginResult = new ThingPluginResult();
                pluginResult.errorCode = -2903;
                pluginResult.errorMsg = "";
                fail.invoke(JSON.toJSONString(pluginResult));
            }
        }
    }

    @Override
    public void cancelIdentifyingBirds(@NonNull String deviceId,String bundleName, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // This local variable hides the field, so cancelling neither uses nor clears the stored
        // service reference.
        AbsCameraBirdIdentityService mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if(mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null){
            mAbsCameraBirdIdentityService.getPresenter().cancelBirdIdentity();
        }
        // Success is reported even when no service or presenter was found to cancel.
        TUNIResultUtil.success(success);
    }
}
