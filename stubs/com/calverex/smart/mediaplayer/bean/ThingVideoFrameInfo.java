// Stand-in for the camera SDK media player's decoded frame description.
package com.calverex.smart.mediaplayer.bean;

public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long timeStamp;
    public int angle_;
    public boolean mirror;
}
