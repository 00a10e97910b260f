package com.calverex.smart.camera.audiomanager.show.bean;

/** The audio business code of a product, which names its play lists. */
public class AudioBizCodeBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
