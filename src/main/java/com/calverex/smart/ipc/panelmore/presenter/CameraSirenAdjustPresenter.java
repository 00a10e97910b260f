package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.ipc.panelmore.model.CameraSirenAdjustModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * Presenter of the siren's settings ("camera_siren_adjust"): the chosen sound, and the volume and
 * duration sliders, read from and set on the camera.
 */
public class CameraSirenAdjustPresenter extends BasePanelMorePresenter {
    private static final String VOLUME = "siren_volume";
    private static final String DURATION = "siren_duration";
    private final CameraSirenAdjustModel mModel;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        mModel = new CameraSirenAdjustModel(context, devId, mHandler);
        setmModel(mModel);
    }

    private int[] range(String dpCode) {
        return new int[]{mModel.getSchemaInt(dpCode, "min"), mModel.getSchemaInt(dpCode, "max")};
    }

    private int progress(String dpCode) {
        Object value = mModel.getValue(dpCode);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean isSupportSirenSound() {
        return mModel.isSupport("siren_sound");
    }

    /** The sound's suffix ("item_3" gives "3"), as the sound choice names it. */
    public String getSirenSoundValue() {
        String value = String.valueOf(mModel.getValue("siren_sound"));
        return value.substring(value.lastIndexOf("_") + 1);
    }

    public boolean isSupportSirenVolume() {
        return mModel.isSupport(VOLUME);
    }

    public int[] getSirenVolumeProgressRange() {
        return range(VOLUME);
    }

    public int getSirenVolumeStep() {
        return mModel.getSchemaInt(VOLUME, "step");
    }

    public int getSirenVolumeProgress() {
        return progress(VOLUME);
    }

    public String getSirenVolumeUnit() {
        return mModel.getUnit(VOLUME);
    }

    public void setSirenVolumeProgress(int progress) {
        mModel.setValue(VOLUME, progress);
    }

    public boolean isSupportSirenDuration() {
        return mModel.isSupport(DURATION);
    }

    public int[] getSirenDurationProgressRange() {
        return range(DURATION);
    }

    public int getSirenDurationStep() {
        return mModel.getSchemaInt(DURATION, "step");
    }

    public int getSirenDurationProgress() {
        return progress(DURATION);
    }

    public String getSirenDurationProgressUnit() {
        return mModel.getUnit(DURATION);
    }

    public void setSirenDurationProgress(int progress) {
        mModel.setValue(DURATION, progress);
    }
}
