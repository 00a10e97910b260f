package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

/**
 * Bird identification of a camera's picture: whether the camera can, whether its service runs,
 * and one identification at a time.
 */
public interface IRecognitionPresenter {

    void onCreate();

    void onDestroy();

    void attachMV(IRecognitionModel model, IRecognitionView view);

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    void startBirdIdentity(String id, File path);

    /** Identifies a silent snapshot of the camera. */
    void startBirdIdentity(String id);

    void cancelIdentityTimer();

    void cancelBirdIdentity();

    void buyCloudStorage(String devId);
}
