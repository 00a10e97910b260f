package com.calverex.smart.ipc.panelmore.model;

/**
 * What the presenter of the local alarm schedule's screen asks of it.
 */
public interface ICameraAlarmOpenTimeModel extends IPanelMoreModel {
    String getMotionMonitorTimePieceValue();

    boolean isMotionAllTimeOpen();

    boolean isSupportDp114();

    boolean isSupportDp135();

    void setMotionAlarmModelAll(boolean isChecked);

    void setMotionMonitorTimePieceValue(String value);
}
