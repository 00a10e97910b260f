package com.calverex.smart.ipc.recognition.view;

/** The add-face page as its presenter drives it. */
public interface IFaceAddView {
    void setStringCount(int index, int faceIndex);

    void setLineProgress(int current);

    void initViewPager();

    void scrollToNext();

    void closeActivity();

    void showError();

    void showErrorStr(String error);
}
