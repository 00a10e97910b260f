package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

public interface IMusicRgbListener {
    void onMusicRgbChange(int red, int green, int blue, int w, int c, int lightness, int speedIndex);
}
