package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.ArrayList;

/** Lists the gateways of the home to move to; Save hands the picked one's code back. */
public class ChooseGateWayPresenter extends BasePresenter {
    static final int RESULT_CODE_CHOSEN = 273;

    private final IChooseGatewayView view;
    private final String devId;
    private final IDeviceMigrationManager manager;
    private GatewayBean selected;

    public ChooseGateWayPresenter(Context context, IChooseGatewayView view, Intent intent) {
        super(context);
        this.view = view;
        this.devId = intent.getStringExtra("dev_id");
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
    }

    public void initData() {
        manager.getMigrationGateways(devId, GatewayBean.class, new Business.ResultListener<ArrayList<GatewayBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<GatewayBean> list, String apiName) {
                ThingToast.show(mContext, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<GatewayBean> list, String apiName) {
                view.showRecyclerView(list);
            }
        });
    }

    public void onItemClick(GatewayBean gatewayBean) {
        selected = gatewayBean;
    }

    public void save() {
        if (selected == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("selectedDevCode", selected.devCode);
        ((Activity) mContext).setResult(RESULT_CODE_CHOSEN, data);
        ((Activity) mContext).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
    }
}
