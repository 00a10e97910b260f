package com.calverex.smart.dp.parser.api;

import android.content.Context;

public interface ILightDp extends IDpParser<String> {
    boolean isNewColorData();

    String getLightColorDesc(Context context);

    int[] getLightColorRange();

    float[] getColorCurrent();

    int[] getColorMax();

    int[] getColorMin();

    String getStringColorHSV(float[] hsvPoint, int[] hsvValue);
}
