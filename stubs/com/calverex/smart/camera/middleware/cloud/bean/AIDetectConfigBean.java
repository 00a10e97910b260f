// Stand-in for the camera SDK's AI detection set-up of a camera: whether it tags its cloud videos
// with AI events, and the event kinds its videos hold.
package com.calverex.smart.camera.middleware.cloud.bean;

import java.util.ArrayList;
import java.util.List;

public class AIDetectConfigBean {
    private boolean aiDevice;
    private List<AIDetectEventBean> hasEventAIItemList = new ArrayList<>();

    public boolean isAiDevice() {
        return aiDevice;
    }

    public void setAiDevice(boolean aiDevice) {
        this.aiDevice = aiDevice;
    }

    public List<AIDetectEventBean> getHasEventAIItemList() {
        return hasEventAIItemList;
    }

    public void setHasEventAIItemList(List<AIDetectEventBean> hasEventAIItemList) {
        this.hasEventAIItemList = hasEventAIItemList;
    }
}
