package com.calverex.stencil.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel pick a page asks for: its title and button texts, the labels shown (rangeValues) with
 * the keys they stand for (rangeKeys, same order), the position selected first and whether the
 * wheel wraps around.
 */
public class AlertPickBean {

    private String title;
    private String confirmText;
    private String cancelText;
    private List<String> rangeKeys = new ArrayList<>();
    private List<String> rangeValues = new ArrayList<>();
    private int selected;
    private boolean loop;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public List<String> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<String> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
