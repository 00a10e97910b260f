/*
 * Presenter for the doorbell ring sound list. It builds the model with its own handler, shows the
 * first list and handles selection and result messages. A 10005 message carries a dp string, which
 * is matched against DoorBellRingSoundsMode and sent to the model. 1101 and 1102 hide loading and
 * refresh the list, and 1101 also calls delayToFinish.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.ipc.panelmore.model.CameraSelectBellSoundModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSelectBellSoundModel;

/**
 * 门铃设备配置/选择铃声
 */
public class CameraSelectBellRingSoundPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraSelectBellSoundModel mModel;

    public CameraSelectBellRingSoundPresenter(Context context, IBaseListView iBaseListView, String id) {
        super(context);
        mView = iBaseListView;
        mModel = new CameraSelectBellSoundModel(context, mHandler, id);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * msg.obj is cast to String.
     */
    private void handleSoundsSelect(Message msg) {
        String code = (String) msg.obj;
        // The enum values are scanned in order, and the first whose dp value equals the code is
        // chosen; with no match, no request is made.
        for (DoorBellRingSoundsMode mode : DoorBellRingSoundsMode.values()) {
            if (mode.getDpValue().equals(code)) {
                // No loading is shown on this path, unlike in onChecked.
                mModel.choiceRingSongs(mode, mHandler);
                break;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // There is no default branch, so every other code goes straight to the base handler.
        switch (msg.what) {
            case 10005:
                handleSoundsSelect(msg);
                break;
            case 1101:
                mView.delayToFinish(mHandler);
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1102:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Loading is shown before the model runs the check, and a 1101 or 1102 result hides it.
     */
    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

}
