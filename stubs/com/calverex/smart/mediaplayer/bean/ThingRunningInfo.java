// Stand-in for the camera SDK media player's state report: ulError carries the player state code.
package com.calverex.smart.mediaplayer.bean;

public class ThingRunningInfo {
    public int ulError;

    public ThingRunningInfo(int state) {
        this.ulError = state;
    }

    @Override
    public String toString() {
        return "ThingRunningInfo{ulError=" + ulError + "}";
    }
}
