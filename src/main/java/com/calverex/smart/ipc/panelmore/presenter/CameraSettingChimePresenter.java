package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.calverex.smart.ipc.panelmore.model.CameraChimeModel;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's chime settings: the chime type (its own choice page), how long a digital chime
 * rings (the run-time dialog) and the doorbell's ringtone (its choice page). The list follows the
 * doorbell's data points.
 */
public class CameraSettingChimePresenter extends BasePanelMorePresenter {
    private static final String ID_TYPE = "chime_ring_tune";
    private static final String ID_TIME = "chime_ring_time";
    private static final String ID_SOUND = "doorbell_ring_sound";
    private final ICameraSettingBellChimeView mView;
    private final String mDevId;
    private final CameraChimeModel mModel;

    public CameraSettingChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraChimeModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    private void updateList() {
        List<IDisplayableItem> items = new ArrayList<>();
        if (mModel.getCamera() == null) {
            mView.updateSettingList(items);
            return;
        }
        if (mModel.getCamera().isSupportChime()) {
            ChimeMode mode = ChimeMode.getModeByValue(String.valueOf(mModel.getCamera().getChimeValue()));
            items.add(row(ID_TYPE, mContext.getString(R.string.ipc_settings_chime_type), SelectChimePresenter.nameOf(mContext, mode)));
            if (mode == ChimeMode.DIGITAL && mModel.getCamera().isSupportChimeTime()) {
                items.add(row(ID_TIME, mContext.getString(R.string.ipc_chime_run_time, String.valueOf(getChimeRunTime())), ""));
            }
        }
        if (mModel.getCamera().isSupportDoorBellRingSounds()) {
            items.add(row(ID_SOUND, mContext.getString(R.string.ipc_settings_ring_tune_select), ""));
        }
        mView.updateSettingList(items);
    }

    private IDisplayableItem row(String id, String name, String value) {
        return DelegateUtil.generateCheckClickItem(id, name, value,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
    }

    public void onClick(String key) {
        if (ID_TYPE.equals(key)) {
            mView.gotoActivity(CameraSelectBellChimeActivity.gotoSelectBellChimeActivity(mDevId, mContext));
        } else if (ID_TIME.equals(key)) {
            mView.showChimeRuntimDialog();
        } else if (ID_SOUND.equals(key)) {
            mView.gotoActivity(CameraSelectBellRingSoundActivity.getGotoCameraSelectBellRingSoundActivityIntent(mDevId, mContext));
        }
    }

    public void onProgressChanged(String key, int progress) {
    }

    /** The digital chime's ring time in seconds (0 when the doorbell reports none). */
    public int getChimeRunTime() {
        Object value = mModel.getCamera() == null ? null : mModel.getCamera().getChimeTimeValue();
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Confirmed in the dialog: the doorbell's chime rings this many seconds. */
    public void setRuntimeValue(int seconds) {
        mModel.getCamera().setChimeTimeValue(seconds);
        mView.hideChimeRuntimeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (msg.what == CameraChimeModel.MSG_UPDATE) {
            updateList();
        }
        return super.handleMessage(msg);
    }
}
