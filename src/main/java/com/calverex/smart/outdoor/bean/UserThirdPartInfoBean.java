package com.calverex.smart.outdoor.bean;

/**
 * One notice method of the picker (app push, phone call, SMS): its key, the name shown, the
 * notices left in the user's package, the purchase page and whether the user checked it.
 */
public class UserThirdPartInfoBean {
    private String nameKey;
    private String name;
    private int times;
    private String url;
    private boolean checked;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
