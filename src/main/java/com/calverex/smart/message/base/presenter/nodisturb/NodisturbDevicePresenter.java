package com.calverex.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the device choice of a do-not-disturb period. The chosen devices go back to the
 * period screen as "extra_selected_device".
 */
public class NodisturbDevicePresenter extends BasePresenter {

    private final Context context;
    private final INodisturbDeviceView mView;
    private final INoDisturbModel model;

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView mView) {
        this.context = context;
        this.mView = mView;
        this.model = new NodisturbModel(context, mHandler);
    }

    public void getNoDisturbDeviceList() {
        model.getNoDisturbDeviceList();
    }

    public void onBackPressed(Set<String> deviceSelected) {
        Intent intent = new Intent();
        intent.putExtra("extra_selected_device", new HashSet<>(deviceSelected));
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == NodisturbModel.WHAT_GET_NODISTURB_DEVICES_OK) {
            mView.refreshDeviceList((List<NodisturbDevicesBean>) ((Result) msg.obj).getObj());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
