/*
 * Wraps the backend calls for a camera's bird-identification feature, acting as the model layer
 * between the presenter and the network, upload and camera objects. It checks whether the device's
 * product ability is configured for birds and reads the status of the paid identification service.
 * It also takes a silent snapshot, gets an upload sign, uploads the image and submits it for
 * identification. The two business objects are shared state: cancelBirdIdentity cancels their
 * pending requests and swaps in fresh instances, while onDestroy destroys them and leaves them
 * null.
 */
package com.calverex.smart.camera.panelimpl.recognition.model;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.recognition.business.RecognitionBusiness;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionModel extends BaseCameraModel implements IRecognitionModel {

    /**
     * Used for capability and upload-sign requests; it is replaced by a fresh instance on cancel
     * and set to null on destroy.
     */
    PanelBusiness panelBusiness = new PanelBusiness();

    /**
     * Used for service-status and identification requests, with the same replace-on-cancel and
     * null-on-destroy handling as panelBusiness.
     */
    RecognitionBusiness recognitionBusiness = new RecognitionBusiness();
    /**
     * Kept for the whole life of the model; both cancelBirdIdentity and onDestroy call
     * cancelFileUpload on it.
     */
    UploadFileHelper uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());

    public static final int EXTRA_RECOGNITION_SING_SUCCESS = 1;
    public static final int EXTRA_RECOGNITION_SING_FAILED = 2;
    static final String TAG = "RecognitionModel";

    public RecognitionModel(String devId) {
        super(devId);
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {

        // After onDestroy this field is null, so the method returns and the listener is never
        // called.
        if (panelBusiness == null) {
            return;
        }

        L.d(TAG, "getBirdIdentityCapacity----enter");

        panelBusiness.getBirdIdentityAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse error, ProductAbilityVO data, String apiName) {
                L.e(TAG, "getBirdIdentityCapacity  onFailure");
                // A failed request is reported through onSuccess with false, so callers see "no
                // bird capability" rather than an error.
                if (listener != null) {
                    listener.onSuccess(error, false, apiName);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ProductAbilityVO productAbilityVO, String apiName) {
                boolean result = false;
                try {
                    // True only when the ability is open and extConfig holds
                    // animal_ability_conf.type equal to "bird"; for example, type "cat" gives
                    // false. Malformed JSON or a missing animal_ability_conf object throws, and
                    // the catch below leaves the result false.
                    if (productAbilityVO != null && productAbilityVO.isOpen()) {

                        JSONObject jsonObject = JSON.parseObject(productAbilityVO.getExtConfig());
                        String type = jsonObject.getJSONObject("animal_ability_conf").getString("type");
                        result = TextUtils.equals("bird", type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                L.e(TAG, "getBirdIdentityCapacity  onSuccess result=" + result);

                if (listener != null) {
                    listener.onSuccess(response, result, apiName);
                }
            }
        });
    }

    @Override
    public void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener) {

        if (recognitionBusiness == null) {
            return;
        }
        L.d(TAG, "getBirdIdentityService----enter");
        recognitionBusiness.getVasServiceCheck(getUUID(), devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse error, String data, String apiName) {
                L.e(TAG, "getBirdIdentityService onFailure");
                // A failed request always carries DEFAULT as its data value.
                listener.onFailure(error, RecognitionServiceEnum.DEFAULT, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                // "running", "expire" and "never" map to their matching values; null, empty or any
                // other string stays DEFAULT.
                RecognitionServiceEnum status = RecognitionServiceEnum.DEFAULT;
                if (!TextUtils.isEmpty(result)) {
                    switch (result) {
                        case "running":
                            status = RecognitionServiceEnum.RUNNING;
                            break;
                        case "expire":
                            status = RecognitionServiceEnum.EXPIRE;
                            break;
                        case "never":
                            status = RecognitionServiceEnum.NEVER;
                            break;
                        default:
                            break;
                    }
                }
                L.d(TAG, "getBirdIdentityService  onSuccess result=" + status);

                if (listener != null) {
                    listener.onSuccess(response, status, apiName);
                }
            }
        });
    }

    @Override
    public void getUploadSign(String taskId, File file, String type, String bizType, Business.ResultListener<ImageUrlGetBean> listener) {

        L.d(TAG, "getUploadSign enter");

        // The type and bizType arguments are not used here. The fixed content type "image/jpeg",
        // the business type "aiBirdIdentify" and this model's own device id are passed instead,
        // along with the caller's taskId.
        panelBusiness.getUploadSign(getDevId(), taskId, file, "image/jpeg", "aiBirdIdentify", listener);
    }

    @Override
    public void uploadFile(ImageUrlGetBean imageUrlGetBean, File file, Function1<Float, Unit> progress, Function1<UploadFileHelper.FileUploadData, Unit> end) {
        L.d(TAG, "uploadFile enter");

        // The upload uses the URL, secret key and headers from the earlier getUploadSign result;
        // the progress and end callbacks are passed straight to the helper.
        uploadFileHelper.fileUpload(imageUrlGetBean.getUrl(), file, imageUrlGetBean.getSecretKey(), imageUrlGetBean.getHeaders(), progress, end);
    }

    @Override
    public void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> listener) {

        if (recognitionBusiness == null) {
            return;
        }

        L.d(TAG, "identityBird enter");

        recognitionBusiness.identityBird(getDevId(), imageUrlGetBean, listener);
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {

        L.d(TAG, "snapshotSilence enter");

        // The image goes to the device's record-snapshot directory with no rotation and is also
        // saved to the album; callBack receives the outcome.
        String defaultSnapPath = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(defaultSnapPath);
        config.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        config.setSaveToAlbum(true);

        mThingSmartCamera.snapshotWithConfig(MicroContext.getApplication(), config, callBack);
    }

    @Override
    public void attach(Lifecycle lifecycle) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void cancelBirdIdentity() {

        L.d(TAG, "cancelBirdIdentity enter");

        // Pending requests are cancelled, and each business object is replaced so that later calls
        // go through a new instance. Because of the null checks, a destroyed model keeps both
        // fields null.
        if (panelBusiness != null) {
            panelBusiness.cancelAll();
            panelBusiness = new PanelBusiness();
        }
        if (recognitionBusiness != null) {
            recognitionBusiness.cancelAll();
            recognitionBusiness = new RecognitionBusiness();
        }
        uploadFileHelper.cancelFileUpload();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (recognitionBusiness != null) {
            recognitionBusiness.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        // With these fields null, the null-guarded methods (capability, service status,
        // identityBird) return without calling their listeners.
        panelBusiness = null;
        recognitionBusiness = null;
        uploadFileHelper.cancelFileUpload();
    }
}
