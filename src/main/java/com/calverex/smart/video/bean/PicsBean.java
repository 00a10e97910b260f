package com.calverex.smart.video.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a PICS media message shows (its URL extra holds this as JSON) and the one shown
 * first.
 */
@Keep
public class PicsBean {
    private List<String> urls = new ArrayList<>();
    private int selectIndex;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<>() : urls;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
