package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

/** The AI service status page as its presenter drives it. */
public interface IFaceAddedServiceStatueView {
    void updateServiceState(FaceServiceStatueBean serviceStatueBean);
}
