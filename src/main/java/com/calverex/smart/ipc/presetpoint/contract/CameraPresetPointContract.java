package com.calverex.smart.ipc.presetpoint.contract;

import java.util.List;

/** The preset-point list screen. */
public interface CameraPresetPointContract {

    interface ICameraPresetPointView {
        void updatePresetPoint(List<String> pointList);
    }
}
