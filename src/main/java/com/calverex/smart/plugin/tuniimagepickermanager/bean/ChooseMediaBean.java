package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseMedia's parameters: count, image/video, sources and the longest video (seconds). */
public class ChooseMediaBean {
    public Integer count;
    public String mediaType;
    public List<String> sourceType;
    public int maxDuration;
}
