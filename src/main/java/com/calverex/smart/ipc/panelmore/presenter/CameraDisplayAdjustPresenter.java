package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.panelmore.model.CameraDisplayAdjustModel;
import com.calverex.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * Presenter of the display adjustment ("camera_display_adjust"): the screen's sliders read and set
 * the camera's brightness, contrast and sharpness through the model.
 */
public class CameraDisplayAdjustPresenter extends BasePanelMorePresenter {
    private final ICameraDisplayAdjustModel mModel;

    public CameraDisplayAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        mModel = new CameraDisplayAdjustModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public boolean isSupportDisplayBright() {
        return mModel.isSupportDisplayBright();
    }

    public boolean isSupportDisplayContrast() {
        return mModel.isSupportDisplayContrast();
    }

    public boolean isSupportDisplaySharpness() {
        return mModel.isSupportDisplaySharpness();
    }

    public int[] getDisplayBrightProgressRange() {
        return mModel.getDisplayBrightProgressRange();
    }

    public int[] getDisplayContrastProgressRange() {
        return mModel.getDisplayContrastProgressRange();
    }

    public int[] getDisplaySharpnessProgressRange() {
        return mModel.getDisplaySharpnessProgressRange();
    }

    public int getDisplayBrightProgress() {
        return mModel.getDisplayBrightProgress();
    }

    public int getDisplayContrastProgress() {
        return mModel.getDisplayContrastProgress();
    }

    public int getDisplaySharpnessProgress() {
        return mModel.getDisplaySharpnessProgress();
    }

    public int getDisplayBrightStep() {
        return mModel.getDisplayBrightStep();
    }

    public int getDisplayContrastStep() {
        return mModel.getDisplayContrastStep();
    }

    public int getDisplaySharpnessStep() {
        return mModel.getDisplaySharpnessStep();
    }

    public String getDisplayBrightUnit() {
        return mModel.getDisplayBrightUnit();
    }

    public String getDisplayContrastUnit() {
        return mModel.getDisplayContrastUnit();
    }

    public String getDisplaySharpnessUnit() {
        return mModel.getDisplaySharpnessUnit();
    }

    public void setDisplayBrightProgress(int progress) {
        mModel.setDisplayAdjustBrightProgress(progress);
    }

    public void setDisplayAdjustContrastProgress(int progress) {
        mModel.setDisplayAdjustContrastProgress(progress);
    }

    public void setDisplayAdjustSharpnessProgress(int progress) {
        mModel.setDisplayAdjustSharpnessProgress(progress);
    }
}
