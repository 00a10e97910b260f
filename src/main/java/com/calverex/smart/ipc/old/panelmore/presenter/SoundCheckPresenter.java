/*
 * Runs the sound-check settings list for one device. Each user action shows a loading state and
 * forwards the function id and an OPERATE_TYPE to the SoundCheckModel, which reports back through
 * this presenter's mHandler. A data-change message refreshes the list, and success or failure
 * messages hide the loading state with a toast.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.model.ISoundCheckModel;
import com.calverex.smart.ipc.old.panelmore.model.SoundCheckModel;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

public class SoundCheckPresenter extends BasePresenter {
    private Context mContext;
    private ISoundCheckModel mModel;
    private IBaseListView mView;

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mModel = new SoundCheckModel(context, this.mHandler, devId);
        // The list is filled from the model as soon as the presenter is built, before any message
        // arrives.
        this.mView.updateSettingList(this.mModel.getListShowData());
    }

    public void onClick(String functionId) {
        this.mView.showLoading();
        // A click carries no state, so false is passed as the checked value.
        this.mModel.onOperate(functionId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onChecked(String functionId, boolean isChecked) {
        this.mView.showLoading();
        this.mModel.onOperate(functionId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public void onSwitched(String functionId, boolean isChecked) {
        this.mView.showLoading();
        this.mModel.onOperate(functionId, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SoundCheckModel.MSG_NOTIFY_DATA_CHANGED:
                // The list is rebuilt from the model's current data, not from the message.
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
            case SoundCheckModel.MSG_OPERATE_SUCCESS:
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                this.mView.hideLoading();
                break;
            case SoundCheckModel.MSG_OPERATE_FAIL:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) this.mModel).onDestroy();
        // The model is released through BaseModel before the base presenter's own teardown.
        super.onDestroy();
    }
}
