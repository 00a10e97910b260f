package com.calverex.smart.camera.audiomanager.show.bean;

import java.util.ArrayList;
import java.util.List;

/** A device's play list of audios. */
public class AudioListBean {
    private List<AudioInfoBean> audioInfoVOList = new ArrayList<>();

    public List<AudioInfoBean> getAudioInfoVOList() {
        return audioInfoVOList;
    }

    public void setAudioInfoVOList(List<AudioInfoBean> audioInfoVOList) {
        this.audioInfoVOList = audioInfoVOList;
    }
}
