package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.activity.TalkModeActivity;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.model.CameraFuncModel;
import com.calverex.smart.ipc.old.panelmore.model.ICameraFuncModel;
import com.calverex.smart.ipc.old.panelmore.utils.WidgetUtil;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.stencil.bean.PanelMenuBean;

import java.util.List;

/**
 * Presenter of the basic feature list: a row's action goes to its function (night vision opens
 * its choice of modes, talk mode its page); the list is redrawn when the camera reports a changed
 * data point.
 */
public class CameraFunctionPresenter extends BasePresenter {
    private final IBaseListView mView;
    private final ICameraFuncModel mModel;
    private final String mDevId;

    public CameraFunctionPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraFuncModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onClick(String functionId) {
        operate(functionId, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String functionId, boolean isChecked) {
        operate(functionId, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    private void operate(String functionId, ICameraFunc.OPERATE_TYPE type, boolean isOpen) {
        ICameraFunc func = mModel.getCameraFuncById(functionId);
        if (func != null) {
            func.onOperate(functionId, type, isOpen, mHandler);
        }
    }

    /**
     * The night vision choice (auto, on, off); the chosen mode is sent to the camera.
     */
    private void showNightModeMenu() {
        final List<PanelMenuBean> menu = WidgetUtil.getCameraSetNightModeMenu();
        String[] labels = new String[menu.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mContext.getString(menu.get(i).getStringId());
        }
        new AlertDialog.Builder(mContext)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (menu.get(which).getId()) {
                            case WidgetUtil.SET_NIGHT_MODE_OPEN:
                                mModel.chooseNightMode(NightStatusMode.OPEN);
                                break;
                            case WidgetUtil.SET_NIGHT_MODE_CLOSE:
                                mModel.chooseNightMode(NightStatusMode.CLOSE);
                                break;
                            default:
                                mModel.chooseNightMode(NightStatusMode.AUTO);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CameraFuncModel.MSG_NOTIFY_DATA_CHANGED:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_SUCC:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                CameraToastUtil.shortToast(mContext, R.string.success);
                break;
            case CameraFuncModel.MSG_ON_NIGHT_MODE_CLICK:
                showNightModeMenu();
                break;
            case CameraFuncModel.MSG_CLICK_TALK_MODE:
                mView.gotoActivity(TalkModeActivity.getGotoTalkModeActivityIntent(mDevId, mContext));
                break;
            case CameraFuncModel.MSG_NOTIFY_OPERATE_FAIL:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                CameraToastUtil.shortToast(mContext, R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
