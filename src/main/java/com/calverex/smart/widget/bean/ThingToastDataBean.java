package com.calverex.smart.widget.bean;

/**
 * What a loading toast shows: its UI-config style, tip, dimming and self-dismiss time.
 */
public class ThingToastDataBean {
    public String thingThemeID;
    public String tips;
    public boolean dimBehind;
    public int dismissTime;
}
