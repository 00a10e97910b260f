/*
 * Presenter for the anti-flicker setting list: it builds the model with its own handler, shows the
 * first list, and reacts to handler messages. A mode-selection message carries an Integer code,
 * which is turned into a dp value and passed to the model while loading is shown. 1101 and 1102
 * both hide loading and refresh the list, and 1101 also calls delayToFinish.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraAntiFlickerModel;
import com.calverex.smart.ipc.panelmore.model.ICameraAntiFlickerModel;
import com.calverex.smart.ipc.panelmore.utils.AntiFlickerExtKt;

/**
 * 抗闪烁设置功能支持
 */
public class CameraAntiFlickerPresenter extends BasePanelMorePresenter {
    private ICameraAntiFlickerModel mModel;
    private IBaseListView mView;

    public CameraAntiFlickerPresenter(Context context, IBaseListView view, String id) {
        super(context);
        mView = view;
        // The model gets mHandler, so its results come back into handleMessage.
        mModel = new CameraAntiFlickerModel(context, mHandler, id);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    private void handleAntiflickerMode(Message msg) {
        // msg.obj is cast to Integer, so it must be an Integer or null.
        Integer code = (Integer) msg.obj;
        String es = AntiFlickerExtKt.getAntiFlickerDpValue(code);
        mView.showLoading();
        mModel.chooseAntiFlickerMode(es, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ICameraAntiFlickerModel.MSG_ANTI_FLICKER_MODE:
                handleAntiflickerMode(msg);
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
        // Every message, handled or not, is also passed to the base handler, whose result is
        // returned.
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
