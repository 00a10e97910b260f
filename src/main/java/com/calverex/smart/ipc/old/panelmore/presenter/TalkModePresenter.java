/*
 * Runs the talk-mode settings list for one device. User actions show a loading state and forward
 * the function id and an OPERATE_TYPE to the TalkModeModel, which reports back through this
 * presenter's mHandler. handleMessage hides loading with a toast on 3001 or 3002 and rebuilds the
 * list on 3003. On 11111 it stores a new duplex value before rebuilding the list.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.model.ITalkModeModel;
import com.calverex.smart.ipc.old.panelmore.model.TalkModeModel;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

public class TalkModePresenter extends BasePresenter {
    private Context mContext;
    private ITalkModeModel mModel;
    private IBaseListView mView;

    /**
     * The list is filled from the model at once, before any message arrives.
     */
    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mModel = new TalkModeModel(context, this.mHandler, devId);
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
            case 3001:
                this.mView.hideLoading();
                CameraToastUtil.shortToast(this.mContext, R.string.fail);
                break;
            case 3002:
                CameraToastUtil.shortToast(this.mContext, R.string.success);
                this.mView.hideLoading();
                break;
            case 3003:
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
            case 11111:
                this.mView.hideLoading();
                // msg.obj must be an Integer. It is passed to the model first so that the rebuilt
                // list reflects it.
                this.mModel.updateDuplex(((Integer) msg.obj).intValue());
                this.mView.updateSettingList(this.mModel.getListShowData());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is released only if it is set, and then the base presenter tears down.
        if (this.mModel != null) {
            this.mModel.onDestroy();
        }
        super.onDestroy();
    }
}
