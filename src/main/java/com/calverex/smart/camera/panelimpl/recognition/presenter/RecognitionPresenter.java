/*
 * Drives one bird-identification request at a time and turns each step's outcome into a numeric
 * code for the view. A request runs through a silent snapshot or a given file, then an upload
 * sign, the file upload and submission for identification. Code 1 means the request was accepted,
 * and the final result arrives later as an MQTT alarm push. That push is matched against
 * mCurrentIdentityId and reported as code 2. A 20-second Handler timer bounds the whole flow and
 * is cancelled by any terminal code. attachMV must supply the model and view, and onCreate and
 * onDestroy register and unregister the MQTT listener. The presenter also checks service status
 * and opens the cloud-storage purchase page.
 */
package com.calverex.smart.camera.panelimpl.recognition.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.recognition.model.RecognitionModel;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.confusebean.MQ_802_PushAlarmBean;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.sdk.ThingSdk;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionPresenter extends BaseCameraPresenter<IRecognitionModel, IRecognitionView> implements IRecognitionPresenter, IDeviceMqttProtocolListener {

    static final String TAG = "RecognitionPresenter";

    /**
     * Holds the sign returned by the last successful getUploadSign; uploadFile and identityBird
     * both read it, so it must be set before either runs.
     */
    private ImageUrlGetBean mImageUrlGetBean = new ImageUrlGetBean();

    /**
     * Id of the request in flight; the timeout and cancelBirdIdentity reset it to "", so a later
     * MQTT result with the old id no longer matches.
     */
    private String mCurrentIdentityId = "";

    /**
     * A new Handler is created for each request, on the thread that calls startBirdIdentity.
     */
    Handler mHandler;
    /**
     * 20 * 1000 ms, which is 20 seconds, from the start of the request to the timeout code.
     */
    private static final int TIME_OUT_DURATION = 20 * 1000;

    @Override
    public void startBirdIdentity(String id, File path) {

        if (mIModel == null) {
            L.e(TAG, "mIModel null");
            return;
        }

        // A failed silent snapshot arrives here with a null file, so it also ends with code -2903.
        if (path == null || !path.exists()) {
            L.e(TAG, "startBirdIdentity file invalid");
            if (mIView != null) {
                mIView.onRecognitionEnd(-2903, null);
            }
            return;
        }

        // With no id given, the current time in milliseconds becomes the id; for example,
        // 1700000000000 becomes "1700000000000".
        mCurrentIdentityId = TextUtils.isEmpty(id) ? "" + System.currentTimeMillis() : id;
        // The previous handler's pending timeout is removed before it is replaced; otherwise an
        // earlier request's timer could still end this one.
        cancelIdentityTimer();
        mHandler = new Handler();
        // The timeout clears the current id before reporting -2905, so a result that arrives late
        // is ignored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.e(TAG, "identity timer out");
                mCurrentIdentityId = "";
                onRecognitionEnd(-2905, null);
            }
        }, TIME_OUT_DURATION);

        // The request id is passed as the taskId of the upload sign.
        mIModel.getUploadSign(mCurrentIdentityId, path, "image/jpeg", "aiBirdIdentify", new Business.ResultListener<ImageUrlGetBean>() {
            @Override
            public void onFailure(BusinessResponse error, ImageUrlGetBean data, String apiName) {
                L.e(TAG, "startBirdIdentity: getUploadSign fail: ");
                onRecognitionEnd(-2902, null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ImageUrlGetBean imageUrlGetBean, String apiName) {
                L.d(TAG, "startBirdIdentity: getUploadSign success");
                mImageUrlGetBean = imageUrlGetBean;
                uploadFile(path);
            }
        });
    }

    @Override
    public void startBirdIdentity(String id) {
        // Takes a silent snapshot and continues with the two-argument overload in both cases; a
        // failure passes null so the file check reports the error.
        mIModel.snapshotSilence(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String path) {
                startBirdIdentity(id, new File(path));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                startBirdIdentity(id, null);
            }
        });
    }

    public RecognitionPresenter(String devId) {
        super(devId);
    }

    private void uploadFile(File file) {
        if (mIModel == null) {
            L.e(TAG, "mIModel null");
            return;
        }

        mIModel.uploadFile(mImageUrlGetBean, file, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float aFloat) {
                L.d(TAG, "fileUpload: progress: " + aFloat);
                return null;
            }
        }, new Function1<UploadFileHelper.FileUploadData, Unit>() {
            @Override
            public Unit invoke(UploadFileHelper.FileUploadData fileUploadData) {
                L.d(TAG, "fileUpload: success: " + fileUploadData.isSuccess());
                // Success moves on to submission. A failed upload reports -2901 only when a view
                // is attached and the upload was not cancelled, so a user cancel produces no error
                // code.
                if (fileUploadData.isSuccess()) {
                    identityBird();
                } else {
                    if (mIView != null) {
                        if (!fileUploadData.isCanceled()) {
                            onRecognitionEnd(-2901, null);
                        }
                    }
                }
                return null;
            }
        });
    }

    private void identityBird() {
        if (mIModel == null) {
            return;
        }
        mIModel.identityBird(mImageUrlGetBean, new Business.ResultListener<RecognitionResult>() {
            @Override
            public void onFailure(BusinessResponse error, RecognitionResult data, String apiName) {
                L.e(TAG, "identityBird  onFailure");
                onRecognitionEnd(-2900, null);
            }

            @Override
            public void onSuccess(BusinessResponse response, RecognitionResult recognitionResult, String apiName) {
                L.d(TAG, "identityBird  onSuccess wait mqtt");
                // Code 1 leaves the timer running; only the matching MQTT result or the timeout
                // completes the request.
                onRecognitionEnd(1, null);
            }
        });
    }

    @Override
    public void onCreate() {
        L.d(TAG, "onCreate");

        // Registers for MQTT alarm messages so that onResult receives the identification result;
        // onDestroy removes this registration.
        IThingDevicePlugin thingSmartDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingSmartDevicePlugin != null) {
            thingSmartDevicePlugin.getThingSmartDeviceInstance().registerDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }
    }

    @Override
    public void onDestroy() {
        // The model is destroyed and the timer stopped before the MQTT listener is removed.
        if (mIModel != null) {
            mIModel.onDestroy();
        }
        cancelIdentityTimer();

        IThingDevicePlugin thingSmartDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingSmartDevicePlugin != null) {
            thingSmartDevicePlugin.getThingSmartDeviceInstance().unRegisterDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }

    }

    @Override
    public void attachMV(IRecognitionModel IRecognitionModel, IRecognitionView IRecognitionView) {
        mIModel = IRecognitionModel;
        mIView = IRecognitionView;
    }

    @Override
    public void cancelIdentityTimer() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, which here
            // is the timeout runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean isCubeDevice(String devId) {
        IThingCubeHttpBridge third = PluginManager.service(IThingCubeHttpBridge.class);
        IThingCubeHybridUtils cubeUtils = null;
        if (third != null) {
            cubeUtils = third.thingCubeHybridUtils();
        }
        // True only when the bridge service and its hybrid utils are both available and the utils
        // recognise the id; if either is missing, the device is treated as non-cube.
        return cubeUtils != null && cubeUtils.isCubeDevId(devId);
    }

    @Override
    public void buyCloudStorage(String devId) {
        AbsRelationService absRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        AbsCameraBizService absCameraBizService = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());

        // If either service is missing, the method returns without any user feedback.
        if (absCameraBizService == null || absRelationService == null) {
            return;
        }

        final IThingCloudCamera iCamera = absCameraBizService.createCloudCameraInside(devId);

        // Cube devices get a URL config and open the cloud web container; other devices get a
        // plain URL that is opened through the "thingweb" route.
        if (isCubeDevice(devId)) {
            iCamera.getCloudStorageUrlConfig(true,
                    "" + absRelationService.getCurrentGid(),
                    devId,
                    "",
                    ThingUtil.getLang(AppUtils.getContext()),
                    new Business.ResultListener<JSONObject>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                            CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + businessResponse.getErrorCode() + ")");
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                            // Without a view context the web container is not opened, and a
                            // failure toast with -1310 is shown instead.
                            Context context = mIView.getRecognitionContext();
                            if (context == null) {
                                CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(-1310)");
                                return;
                            }
                            CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mIView.getRecognitionContext(), jsonObject, null);
                        }
                    }
            );
        } else {
            iCamera.getCloudStorageUrl(absRelationService.getCurrentGid(), devId, new IThingResultCallback<String>() {
                @Override
                public void onError(String code, String error) {
                    CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + error + ")");
                }

                @Override
                public void onSuccess(String result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bizOwner", "ipc");
                    bundle.putString("Uri", result);
                    // When the view has no context, the application context is used, so the route
                    // still runs.
                    Context context = mIView.getRecognitionContext();
                    if (context == null) {
                        context = ThingSdk.getApplication();
                    }
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
                }
            });
        }
    }

    @Override
    public void cancelBirdIdentity() {
        // Clearing the id first means an MQTT result still in flight no longer matches; the model
        // then cancels requests and the upload.
        cancelIdentityTimer();
        mCurrentIdentityId = "";
        if (mIModel == null) {
            return;
        }
        mIModel.cancelBirdIdentity();
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {

        if (mIModel == null) {
            return;
        }
        mIModel.getBirdIdentityCapacity(devId, listener);
    }

    @Override
    public void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener) {

        if (mIModel == null) {
            return;
        }
        mIModel.getBirdIdentityService(devId, new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse error, RecognitionServiceEnum data, String apiName) {
                // On failure the listener is told first, and then the view receives -1301.
                if (listener != null) {
                    listener.onFailure(error, data, apiName);
                }
                if (mIView != null) {
                    mIView.onRecognitionEnd(-1301, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                if (mIView != null) {
                    // RUNNING starts the recognition UI and EXPIRE or NEVER shows the expiry
                    // prompt. DEFAULT changes nothing in the view, and the listener is informed
                    // after the view in every case.
                    switch (recognitionServiceEnum) {
                        case RUNNING:
                            mIView.onRecognitionStart();
                            break;
                        case EXPIRE:
                        case NEVER:
                            mIView.onServiceExpire();
                            break;
                        default:
                            break;
                    }
                }
                if (listener != null) {
                    listener.onSuccess(response, recognitionServiceEnum, apiName);
                }
            }
        });
    }

    private void onRecognitionEnd(int code, JSONObject object) {
        L.e(TAG, "onRecognitionEnd enter errorCode=" + code);
        if (mIView != null) {
            mIView.onRecognitionEnd(code, object);
        }
        // code 1 means the request was accepted and the result is still pending over MQTT
        if (code != 1) {
            // Every terminal code, including the MQTT result code 2 and all negative error codes,
            // stops the timeout.
            cancelIdentityTimer();
        }
    }

    @Override
    public void generateMonitor(Object message) {

    }

    @Override
    public IRecognitionModel getModel() {
        // Returns a new RecognitionModel for this presenter's device on each call.
        return new RecognitionModel(devId);
    }

    @Override
    public void onResult(Object message) {
        L.d(TAG, "802----onResult");
        if (message instanceof PushAlarmBean) {

            try {
                L.d(TAG, "802----onResult  type=" + ((PushAlarmBean) message).getDatas());
                // Only pushes whose data map has bizType "ipc_bird_identify" are handled; other
                // alarm pushes return here or fall through silently.
                if (((PushAlarmBean) message).getDatas() == null) {
                    return;
                }
                Object bizType = ((PushAlarmBean) message).getDatas().get("bizType");
                if (bizType instanceof String && TextUtils.equals("ipc_bird_identify", bizType.toString())) {
                    Object object = ((PushAlarmBean) message).getDatas().get("data");
                    if (object instanceof JSONObject) {
                        // The request number is read from data.data.requestNo. If the inner data
                        // object is missing, the resulting exception is caught below.
                        String id = ((JSONObject) object).getJSONObject("data").getString("requestNo");

                        // Only a push for the request in flight is reported as code 2, with the
                        // inner data object as its payload.
                        if (mIView != null && TextUtils.equals(mCurrentIdentityId, id)) {
                            onRecognitionEnd(2, ((JSONObject) object).getJSONObject("data"));
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "802----onResult  error");
                e.printStackTrace();
                // Any parsing exception reports -2904 and stops the timer, even if the push
                // belongs to another request.
                onRecognitionEnd(-2904, null);
            }
        }
    }
}
