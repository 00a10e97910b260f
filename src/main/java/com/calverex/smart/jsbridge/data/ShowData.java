package com.calverex.smart.jsbridge.data;

/**
 * How a prepared popup is shown: width and height as fractions of the screen (0: the whole
 * side), its position, whether the page behind is dimmed and a tap there closes it, and whether
 * its background is transparent.
 */
public class ShowData {
    public String popupId;
    public double width;
    public double height;
    public String position;
    public boolean mask;
    public boolean maskClosable;
    public boolean transparent;
}
