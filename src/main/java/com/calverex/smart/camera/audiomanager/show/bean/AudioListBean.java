package com.calverex.smart.camera.audiomanager.show.bean;

import java.util.ArrayList;
import java.util.List;

/** A device's play list of audios. */
public class AudioListBean {
    private List<AudioBean> audioInfoVOList = new ArrayList<>();

    public List<AudioBean> getAudioInfoVOList() {
        return audioInfoVOList;
    }

    public void setAudioInfoVOList(List<AudioBean> audioInfoVOList) {
        this.audioInfoVOList = audioInfoVOList;
    }
}
