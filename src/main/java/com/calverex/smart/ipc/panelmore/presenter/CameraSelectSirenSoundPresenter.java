package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraSelectSirenSoundModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

/**
 * Presenter of the siren sound's choice: a checked sound is sent to the camera and the list shows
 * the camera's answer.
 */
public class CameraSelectSirenSoundPresenter extends BasePanelMorePresenter {
    private final IBaseListView mView;
    private final ICameraSelectSirenSoundModel mModel;

    public CameraSelectSirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraSelectSirenSoundModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10008:
                mModel.choiceRingSongs((String) msg.obj, mHandler);
                break;
            case 1101:
            case 1102:
            case 10009:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
