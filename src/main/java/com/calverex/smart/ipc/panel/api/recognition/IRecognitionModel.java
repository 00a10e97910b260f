package com.calverex.smart.ipc.panel.api.recognition;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cloud side of a bird identification: the camera's ability and service, the picture's
 * upload and the identify request.
 */
public interface IRecognitionModel extends IBaseModel {

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    void getUploadSign(String taskId, File file, String type, String bizType, Business.ResultListener<ImageUrlGetBean> listener);

    void uploadFile(ImageUrlGetBean imageUrlGetBean, File file, Function1<Float, Unit> progress, Function1<UploadFileHelper.FileUploadData, Unit> end);

    void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> listener);

    void snapshotSilence(OperationDelegateCallBack callBack);

    void attach(Lifecycle lifecycle);

    void detach();

    void cancelBirdIdentity();
}
