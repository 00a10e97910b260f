/*
 * Presenter for the camera work mode list. It builds the model with its own handler, shows the
 * first list and handles selection and result messages. A 1000 message carries a dp string matched
 * against LOW_POWER or CONTINUOUS. 1101 hides loading, refreshes and calls delayToFinish. 1102
 * hides loading, refreshes and also shows a confirm dialog with the fail and low-battery texts.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraWorkModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraWorkModeModel;

public class CameraWorkModePresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraWorkModeModel mModel;

    /**
     * Holds the dp value of the most recently requested mode.
     */
    private String currentWorkMode;
    private Context mContext;

    public CameraWorkModePresenter(Context context, IBaseListView view, String id) {
        super(context);
        mView = view;
        mContext = context;
        mModel = new CameraWorkModeModel(mContext, mHandler, id);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    private void handleWorkMode(Message msg) {
        String workName = (String) msg.obj;

        // Loading and currentWorkMode are set before matching, so they change even when the name
        // matches neither mode and no request is sent.
        mView.showLoading();
        currentWorkMode = workName;
        // workName is a String cast from msg.obj; a null value fails at the first equals call.
        if (workName.equals(CameraWorkMode.LOW_POWER.getDpValue())) {
            mModel.chooseWorkMode(CameraWorkMode.LOW_POWER, mHandler);
        } else if (workName.equals(CameraWorkMode.CONTINUOUS.getDpValue())) {
            mModel.chooseWorkMode(CameraWorkMode.CONTINUOUS, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                handleWorkMode(msg);
                break;
            case 1101:
                mView.delayToFinish(mHandler);
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1102:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());

                // The confirm dialog gets two false flags and a null listener exactly as passed
                // here.
                CameraDialogUtil
                        .getInstance()
                        .getConfirmDialog(
                                mContext,
                                mContext.getString(R.string.fail),
                                mContext.getString(R.string.ipc_settings_camera_mode_low_battery),
                                mContext.getString(R.string.thing_confirm),
                                false,
                                false,
                                null).show();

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

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

}
