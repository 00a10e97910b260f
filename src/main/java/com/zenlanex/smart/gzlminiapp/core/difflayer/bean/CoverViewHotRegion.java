package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

/**
 * The area a cover view takes over the native layer; disabled removes it.
 */
public class CoverViewHotRegion {
    private String id;
    private boolean disabled;
    private ElementArea data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ElementArea getData() {
        return data;
    }

    public void setData(ElementArea data) {
        this.data = data;
    }
}
