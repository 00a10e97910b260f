/*
 * Adds the known-face and stranger-face lists for the detect screens, plus face-recognition
 * switches and capability checks through the inherited MQTT manager. The lists are set from
 * outside and handed back cast to ArrayList. Each manager call falls back to false, a no-op or
 * NONE when the manager is missing.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.ArrayList;
import java.util.List;

public class CameraFaceDetectModel extends BaseFaceModel {
    private List<FaceDetectItem> faceDetectItemList;
    private List<FaceDetectItem> faceStrangerItemList;

    public CameraFaceDetectModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, devId, safeHandler);
    }

    /**
     * The cast requires that the stored list is an ArrayList, otherwise it throws
     * ClassCastException; a null list comes back as null.
     */
    public ArrayList<FaceDetectItem> getFaceList() {
        return (ArrayList<FaceDetectItem>) faceDetectItemList;
    }

    public void setFaceDetectItemList(List<FaceDetectItem> list) {
        this.faceDetectItemList = list;
    }

    /**
     * Type 0 checks the known-face list and any other value checks the stranger list. It is true
     * only for a non-null, non-empty list.
     */
    public boolean isHaveList(int type) {//type:0 人脸列表；其他 陌生人脸列表
        boolean isHave = false;
        if (type == 0) {
            if (faceDetectItemList != null && faceDetectItemList.size() > 0) {
                isHave = true;
            } else {
                isHave = false;
            }

        } else {
            if (faceStrangerItemList != null && faceStrangerItemList.size() > 0) {
                isHave = true;
            } else {
                isHave = false;
            }
        }
        return isHave;
    }

    public void setFaceStrangerItemList(List<FaceDetectItem> list) {
        this.faceStrangerItemList = list;
    }

    /**
     * The same ArrayList requirement applies here as for getFaceList.
     */
    public ArrayList<FaceDetectItem> getFaceStrangerItemList() {
        return (ArrayList<FaceDetectItem>) faceStrangerItemList;
    }

    public boolean isOpenFace() {
        if (mMQTTCamera == null)
            return false;

        return mMQTTCamera.isOpenFaceRecognition();
    }

    /**
     * Without a manager the request is dropped silently.
     */
    public void setOpenFace(boolean open) {
        if (mMQTTCamera == null)
            return;

        mMQTTCamera.enableFaceRecognition(open);
    }

    /**
     * Combines the two capability flags: both give ALL, only the AI service gives SERVICE, only
     * face recognition gives FACE, and neither, or no manager, gives NONE.
     */
    public AIRecognitionState getRecognitionState(){
        boolean isSupportAIValueAddedService=false;
        boolean isSupportFaceRecognition=false;
        if (mMQTTCamera != null ){
            isSupportAIValueAddedService=mMQTTCamera.isSupportAIValueAddedService();
            isSupportFaceRecognition=mMQTTCamera.isSupportFaceRecognition();
            if(isSupportAIValueAddedService&&isSupportFaceRecognition){
                return AIRecognitionState.ALL;
            }else if(isSupportAIValueAddedService){
                return AIRecognitionState.SERVICE;
            }else if(isSupportFaceRecognition){
                return AIRecognitionState.FACE;
            }
        }

        return AIRecognitionState.NONE;
    }

    public enum AIRecognitionState {
        //同时支持AI增值服务和人脸识别
        ALL,
        //只支持AI增值服务
        SERVICE,
        //只支持人脸识别
        FACE,
        //都不支持
        NONE


    }
}
