package com.zenlanex.smart.gzlminiapp.core.api.bean;

/**
 * One item of the mini app's menu board.
 */
public class GZLBoardItem {
    public String key;
    public String iconPath;
    public String text;
    public boolean isShow;

    public GZLBoardItem() {
    }

    public GZLBoardItem(String key, String iconPath, String text, boolean isShow) {
        this.key = key;
        this.iconPath = iconPath;
        this.text = text;
        this.isShow = isShow;
    }
}
