package com.calverex.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

public interface CurrentPointListener {
    void currentPointChange(PointF point);
}
