package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.ipc.panelmore.model.CameraVideoLayoutModel;
import com.calverex.smart.ipc.panelmore.model.ICameraVideoLayoutModel;

/**
 * The video layout's screen: a checked layout (17020, its data point value) is set on the camera,
 * and the camera's report of the layout (17021) refreshes the list.
 */
public class CameraVideoLayoutPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraVideoLayoutModel mModel;

    public CameraVideoLayoutPresenter(Context context, IBaseListView view, String id) {
        super(context);
        mView = view;
        mModel = new CameraVideoLayoutModel(context, mHandler, id);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 17020:
                VideoLayoutMode mode = VideoLayoutMode.getModeByValue(String.valueOf(msg.obj));
                if (mode != null) {
                    mView.showLoading();
                    mModel.chooseVideoLayoutMode(mode);
                }
                break;
            case 17021:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
