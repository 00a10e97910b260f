/*
 * Presenter for the night vision mode list. It builds the model with its own handler, shows the
 * first list and handles selection and result messages. A 1088 message carries a dp string, which
 * is matched against the NightVisionMode values and sent to the model. 1101 and 1102 hide loading
 * and refresh the list, and 1101 also calls delayToFinish.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.NightVisionMode;
import com.calverex.smart.ipc.panelmore.model.CameraNightVisionModeModel;
import com.calverex.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

public class CameraNightVisionModePresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private ICameraNightVisionModeModel mModel;

    public CameraNightVisionModePresenter(Context context, IBaseListView view, String id) {
        super(context);
        mView = view;
        mModel = new CameraNightVisionModeModel(context, mHandler, id);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    private void handleNightMode(Message msg) {
        // msg.obj must be a String; a null code fails at the first equals call.
        String code = (String) msg.obj;
        NightVisionMode mode = null;
        // The code is compared with each mode's dp value in a fixed order, so an unknown code
        // leaves mode null.
        if (code.equals(NightVisionMode.AUTO.getDpValue())) {
            mode = NightVisionMode.AUTO;
        } else if (code.equals(NightVisionMode.IR.getDpValue())) {
            mode = NightVisionMode.IR;
        } else if (code.equals(NightVisionMode.COLOR.getDpValue())) {
            mode = NightVisionMode.COLOR;
        } else if (code.equals(NightVisionMode.TRUE_COLOR.getDpValue())) {
            mode = NightVisionMode.TRUE_COLOR;
        } else if (code.equals(NightVisionMode.BLACK_COLOR.getDpValue())) {
            mode = NightVisionMode.BLACK_COLOR;
        }

        // An unknown code shows no loading and sends no request.
        if (mode != null) {
            mView.showLoading();
            mModel.chooseNightMode(mode, mHandler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1088 carries the selected mode's dp value.
            case 1088:
                handleNightMode(msg);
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
            default:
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
