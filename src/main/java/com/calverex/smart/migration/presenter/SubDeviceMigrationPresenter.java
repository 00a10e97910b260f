package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.activity.ChooseGatewayActivity;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.MigrationResultActivity;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.view.ISubDeviceMigrationView;
import com.calverex.smart.uispecs.component.toast.ThingToast;

import java.util.ArrayList;

/**
 * The code input page: the code names the gateway that the sub-devices of "dev_id" move to.
 */
public class SubDeviceMigrationPresenter extends BasePresenter {
    static final int REQUEST_CHOOSE_GATEWAY = 272;

    private final ISubDeviceMigrationView view;
    private final Intent intent;
    private final String devId;
    private final IDeviceMigrationManager manager;

    public SubDeviceMigrationPresenter(Context context, Intent intent, ISubDeviceMigrationView view) {
        super(context);
        this.view = view;
        this.intent = intent;
        this.devId = intent.getStringExtra("dev_id");
        this.manager = DeviceBusinessDataManager.getInstance().getMigrationManager();
    }

    public void initData() {
        manager.getMigrationGateways(devId, GatewayBean.class, new Business.ResultListener<ArrayList<GatewayBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<GatewayBean> list, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<GatewayBean> list, String apiName) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                view.showGetDeviceListButton();
                // A retry fills in the code of the gateway the failed migration went to.
                String target = intent.getStringExtra("targetGwId");
                if (intent.getBooleanExtra("retry", false) && target != null) {
                    for (GatewayBean bean : list) {
                        if (TextUtils.equals(bean.devId, target) && bean.devCode != null) {
                            view.setTargetCode(bean.devCode);
                        }
                    }
                }
            }
        });
    }

    public void startMigration(String code) {
        manager.startMigration(devId, code, new Business.ResultListener<MigrationInfo>() {
            @Override
            public void onFailure(BusinessResponse response, MigrationInfo info, String apiName) {
                ThingToast.show(mContext, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, MigrationInfo info, String apiName) {
                openStatePage(mContext, info, intent.getStringExtra("dev_name"));
                ((Activity) mContext).finish();
            }
        });
    }

    /** The loading page while the migration is in an INIT stage, else the result page. */
    static void openStatePage(Context context, MigrationInfo info, String devName) {
        boolean init = TextUtils.equals(info.status, "DEVICE_CONFIG_INIT")
                || TextUtils.equals(info.status, "DEVICE_DATA_INIT")
                || TextUtils.equals(info.status, "OS_CONFIG_INIT");
        Intent page = new Intent(context, init ? MigrationLoadingActivity.class : MigrationResultActivity.class);
        page.putExtra("dev_id", info.sourceGwId);
        page.putExtra("dev_name", devName);
        page.putExtra("sourceGwId", info.sourceGwId);
        page.putExtra("targetGwId", info.targetGwId);
        page.putExtra("transferStatus", info.status);
        page.putExtra("failReason", info.failReason);
        context.startActivity(page);
    }

    public void getHelp() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.thing_migration_help_content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void goChooseDeviceActivity() {
        Intent choose = new Intent(mContext, ChooseGatewayActivity.class);
        choose.putExtra("dev_id", devId);
        ((Activity) mContext).startActivityForResult(choose, REQUEST_CHOOSE_GATEWAY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
    }
}
