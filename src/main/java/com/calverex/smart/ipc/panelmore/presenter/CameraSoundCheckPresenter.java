package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraSoundCheckModel;

/**
 * Presenter of the sound detection page. Each action shows loading; the camera's answer (1679 or
 * 1680) hides it again, 1678 redraws the list.
 */
public class CameraSoundCheckPresenter extends BasePanelMorePresenter {
    private Context mContext;
    private IBaseListView mView;
    private CameraSoundCheckModel mModel;

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraSoundCheckModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String id) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onChecked(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public void onSwitched(String id, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraSoundCheckModel.MSG_NOTIFY_DATA_CHANGED:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case CameraSoundCheckModel.MSG_OPERATE_SUCCESS:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case CameraSoundCheckModel.MSG_OPERATE_FAIL:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
