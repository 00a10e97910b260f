package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The motion detection page's model: its rows and the states its presenter asks about.
 */
public interface IMotionMonitorModel extends IPanelMoreModel {
    List<IDisplayableItem> getListShowData();

    ICameraFunc getFuncById(String id);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    void initBirdIdentity();

    boolean getScreenNapShot();

    boolean isMotionMonitorOpen();

    boolean isMotionScreenOpen();

    boolean isSoundOpen();

    boolean isSupportDetectionPolygonArea();

    boolean isSupportMotionLinked();

    boolean isSupportMotionMonitor();

    boolean isSupportMotionScreen();

    boolean isSupportSoundCheck();

    void switchPackageDetection(boolean isOpen);
}
