package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the do-not-disturb list: the periods and the do-not-disturb switch. The model
 * reports through this presenter's handler.
 */
public class NodisturbListPresenter extends BasePresenter {

    public static final int REQUEST_EDIT_NODISTURB = 1001;

    private final Context context;
    private final INoDisturbView mView;
    private final INoDisturbModel model;

    public NodisturbListPresenter(Context context, INoDisturbView mView) {
        this.context = context;
        this.mView = mView;
        this.model = new NodisturbModel(context, mHandler);
    }

    public void getNoDisturbStatus() {
        model.getNoDisturbStatus();
    }

    public void refreshList() {
        model.getNodisturbList();
    }

    public void changeNoDisturbStatus(boolean isOn) {
        model.nodisturbSetting(isOn);
    }

    public void removeNodisturb(long alarmId) {
        model.removeNodisturb(alarmId);
    }

    public void gotoEditSetting(Context context, boolean isEdit, DeviceAlarmNotDisturbVO bean) {
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        intent.putExtra("extra_device_alarm_nodisturb", bean);
        intent.putExtra("extra_device_alarm_nodisturb_edit", isEdit);
        ActivityUtils.startActivityForResult((Activity) context, intent, REQUEST_EDIT_NODISTURB, 3, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_NODISTURB) {
            refreshList();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK:
            case NodisturbModel.WHAT_SET_NODISTURB_STATUS_OK:
                mView.changeNoDisturbStatus((Boolean) ((Result) msg.obj).getObj());
                break;
            case NodisturbModel.WHAT_GET_NODISTURB_LIST_OK:
                List<DeviceAlarmNotDisturbVO> list = (List<DeviceAlarmNotDisturbVO>) ((Result) msg.obj).getObj();
                mView.refreshNoDisturbList(list != null ? list : new ArrayList<DeviceAlarmNotDisturbVO>());
                break;
            case NodisturbModel.WHAT_REMOVE_NODISTURB_OK:
                refreshList();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
