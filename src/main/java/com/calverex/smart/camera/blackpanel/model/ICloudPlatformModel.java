package com.calverex.smart.camera.blackpanel.model;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

/**
 * The black panel's pan-tilt and cloud model: PTZ and focus, the collection (memory) points, the
 * cruise state and the cloud storage service with its motion time ranges.
 */
public interface ICloudPlatformModel extends IPanelModel {
    List<CollectionPointBean> getMemoryPointList();

    List<TimeRangeBean> getTimeRangeBeanList();

    String getCloudServiceKey();

    boolean isCruiseSet();

    boolean isFont();

    boolean isPrivateMode();

    boolean isPtz();

    boolean isShowCollection();

    boolean isSupportCruiseStates();

    boolean isSupportFocus();

    boolean isSupportStopFocus();

    void addCollectionPoint(String name);

    void deleteCollectionPoints(List<CollectionPointBean> list);

    void getCloudServiced();

    void getCloudStorageUrl();

    void onDestroyBusiness();

    void requestCruiseStatus();

    void requestMemoryPointList(String devId);

    void requestModifyPointName(String inputText, String id, int position);

    void setFocus(CameraFocus isZoomin);

    void startPtz(PTZDirection mPTZDirection);

    void stopFocus();

    void stopPtz();

    void viewCollectionPoint(CollectionPointBean bean);
}
