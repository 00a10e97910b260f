package com.calverex.smart.ipc.panelmore.model;

/**
 * What the presenter of the display adjustment's screen asks of it.
 */
public interface ICameraDisplayAdjustModel extends IPanelMoreModel {
    int getDisplayBrightProgress();

    int[] getDisplayBrightProgressRange();

    int getDisplayBrightStep();

    String getDisplayBrightUnit();

    int getDisplayContrastProgress();

    int[] getDisplayContrastProgressRange();

    int getDisplayContrastStep();

    String getDisplayContrastUnit();

    int getDisplaySharpnessProgress();

    int[] getDisplaySharpnessProgressRange();

    int getDisplaySharpnessStep();

    String getDisplaySharpnessUnit();

    boolean isSupportDisplayBright();

    boolean isSupportDisplayContrast();

    boolean isSupportDisplaySharpness();

    void setDisplayAdjustBrightProgress(int progress);

    void setDisplayAdjustContrastProgress(int progress);

    void setDisplayAdjustSharpnessProgress(int progress);
}
