package com.calverex.smart.migration.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.view.IMigrationResultView;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Shows how a migration ended; a failed one can be tried again from the code input page. */
public class MigrationResultPresenter extends BasePresenter {
    private final IMigrationResultView view;
    private final Intent intent;

    public MigrationResultPresenter(Context context, IMigrationResultView view, Intent intent) {
        super(context);
        this.view = view;
        this.intent = intent;
    }

    public void initData() {
        if (TextUtils.equals(intent.getStringExtra("transferStatus"), "SUCCESS")) {
            DeviceBean target = ThingHomeSdk.getDataInstance().getDeviceBean(intent.getStringExtra("targetGwId"));
            String name = target == null ? intent.getStringExtra("targetGwId") : target.getName();
            view.showSuccess(mContext.getString(R.string.thing_migration_success_tip, name));
        } else {
            String reason = intent.getStringExtra("failReason");
            view.showFailed(reason == null ? mContext.getString(R.string.thing_migration_failed_tip) : reason);
        }
    }

    public void clickBack() {
        ((Activity) mContext).finish();
    }

    public void retry() {
        Intent again = new Intent(mContext, SubDeviceMigrationActivity.class);
        again.putExtra("dev_id", intent.getStringExtra("sourceGwId"));
        again.putExtra("dev_name", intent.getStringExtra("dev_name"));
        again.putExtra("targetGwId", intent.getStringExtra("targetGwId"));
        again.putExtra("retry", true);
        mContext.startActivity(again);
        ((Activity) mContext).finish();
    }
}
