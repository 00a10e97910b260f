// Stand-in for the camera SDK's AI event kind of a camera's cloud videos (code, shown name) and
// whether the screen filters by it.
package com.calverex.smart.camera.middleware.cloud.bean;

public class AIDetectEventBean {
    private String aiCode;
    private String aiCodeDesc;
    private boolean selected;

    public String getAiCode() {
        return aiCode;
    }

    public void setAiCode(String aiCode) {
        this.aiCode = aiCode;
    }

    public String getAiCodeDesc() {
        return aiCodeDesc;
    }

    public void setAiCodeDesc(String aiCodeDesc) {
        this.aiCodeDesc = aiCodeDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
