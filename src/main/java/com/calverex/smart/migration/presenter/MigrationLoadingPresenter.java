package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Follows a migration through its INIT stages; when it ends, the result page takes over.
 */
public class MigrationLoadingPresenter extends BasePresenter {
    private static final int MSG_QUERY_STATE = 1;
    private static final long QUERY_INTERVAL = 1000L;

    private final IMigrationLoadingView view;
    private final Intent intent;
    private final String sourceGwId;
    private final IDeviceMigrationManager manager;

    public MigrationLoadingPresenter(Context context, IMigrationLoadingView view, Intent intent) {
        super(context);
        this.view = view;
        this.intent = intent;
        this.sourceGwId = intent.getStringExtra("sourceGwId");
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
    }

    /** Starts following the gateway's migration state. */
    public void registerMqtt() {
        mHandler.sendEmptyMessageDelayed(MSG_QUERY_STATE, QUERY_INTERVAL);
    }

    public void initData() {
        view.refreshState(intent.getStringExtra("transferStatus"));
        view.showDeviceIcon(iconOf(sourceGwId), iconOf(intent.getStringExtra("targetGwId")));
    }

    private static String iconOf(String devId) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean == null ? null : bean.getIconUrl();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_QUERY_STATE) {
            queryState();
            return true;
        }
        return super.handleMessage(msg);
    }

    private void queryState() {
        manager.getMigratedGwState(sourceGwId, new Business.ResultListener<MigrationInfo>() {
            @Override
            public void onFailure(BusinessResponse response, MigrationInfo info, String apiName) {
                mHandler.sendEmptyMessageDelayed(MSG_QUERY_STATE, QUERY_INTERVAL);
            }

            @Override
            public void onSuccess(BusinessResponse response, MigrationInfo info, String apiName) {
                if (TextUtils.equals(info.status, "DEVICE_CONFIG_INIT")
                        || TextUtils.equals(info.status, "DEVICE_DATA_INIT")
                        || TextUtils.equals(info.status, "OS_CONFIG_INIT")) {
                    view.refreshState(info.status);
                    mHandler.sendEmptyMessageDelayed(MSG_QUERY_STATE, QUERY_INTERVAL);
                    return;
                }
                view.showResult(info.status);
                SubDeviceMigrationPresenter.openStatePage(mContext, info, intent.getStringExtra("dev_name"));
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
    }
}
