package com.calverex.smart.ipc.panelmore.view;

/**
 * The motion alarm's active-period page: all-day or a start/end time piece.
 */
public interface ILocalAlarmOpenTimeView {
    void setMitionTimePiece(String[] time);

    void isShowAllOpenTime(boolean show);

    void isShowSelectedOpenTime(boolean show);

    void showAllPanelView(boolean isModelAll);

    void showErrorDialog();

    void finishActivity();
}
