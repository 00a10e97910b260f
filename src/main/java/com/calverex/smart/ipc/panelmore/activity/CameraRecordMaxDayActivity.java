/*
 * Lets the user pick a maximum number of days on a titled seek bar, or hides the bar when the
 * presenter says the feature is unsupported. Startup order matters: the layout is inflated, then
 * the toolbar, then the view lookup, then the presenter. updateView runs last because it reads
 * both the seek bar and the presenter. The presenter supplies the min, max, step, unit and current
 * value. Dragging only relabels the bar, while the other seek callback also sends the chosen value
 * back to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordMaxDaysPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

public class CameraRecordMaxDayActivity extends BaseCameraActivity implements ICameraUpdateView {

    private CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;
    private CameraRecordMaxDaysPresenter presenter;

    /**
     * Builds the launch intent with the device id under the extra key "extra_camera_uuid".
     */
    public static Intent gotoCameraRecordMaxDayActivity(String uuid, final Context context) {
        Intent intent = new Intent(context, CameraRecordMaxDayActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private void initView(){
        // Must run before initData, since updateView dereferences this field.
        recordMaxStorageDaysLl = findViewById(R.id.record_max_storage_days_Ll);
    }

    private void initData(){
        // updateView is called right after construction because it needs the presenter; it is also
        // this view interface's refresh hook.
        presenter = new CameraRecordMaxDaysPresenter(this, mDevId, this);
        updateView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initToolbar and initView look up their views.
        setContentView(R.layout.camera_record_max_storage_days);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Unlike the list screens, the base class is torn down first and the presenter afterwards,
        // and only if it was created.
        super.onDestroy();
        if (presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_record_max_storage_days_count);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_record_max_storage_days_count);
    }

    @Override
    public void showToast(int res) {
        CameraToastUtil.shortToast(this,res);
    }

    @Override
    public void updateView() {
        // Limits, step and current value all come from the presenter's schema; the bar is hidden
        // entirely when unsupported.
        if (presenter.isSupportRecordMaxDays()) {
            recordMaxStorageDaysLl.setVisibility(View.VISIBLE);
            recordMaxStorageDaysLl.setTitle(getString(R.string.ipc_record_storage_days_count));
            recordMaxStorageDaysLl.setIconVisible(false, false);
            ValueSchemaBean valueSchemaBean = presenter.getRecordMaxDaysConfig();
            recordMaxStorageDaysLl.setProgressLimit(valueSchemaBean.min, valueSchemaBean.max);
            int recordMaxDaysProgress = presenter.getRecordMaxDaysProgress();
            recordMaxStorageDaysLl.setProgress(recordMaxDaysProgress);
            recordMaxStorageDaysLl.setProgressStep(valueSchemaBean.getStep());
            // An empty schema unit falls back to a localized string. Because unit is assigned
            // exactly once in either branch, it is effectively final and the listener below can
            // capture it.
            String unit ;
            if (TextUtils.isEmpty(valueSchemaBean.getUnit())){
                unit = getString(R.string.ipc_record_max_day_unit);
            }else {
                unit = valueSchemaBean.getUnit();
            }
            String progressText = recordMaxDaysProgress + unit;
            // Zero is shown as a special "unlimited" label instead of a number. For example, 7
            // with an empty schema unit reads as "7" plus the fallback unit string, while 0 reads
            // as the unlimited text.
            if (recordMaxDaysProgress == 0){
                recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
            }else {
                recordMaxStorageDaysLl.setShowProgress(progressText);
            }
            recordMaxStorageDaysLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    // Relabels the bar with the same zero-means-unlimited rule but does not store
                    // the value.
                    String progressText = progress + unit;
                    if (progress == 0){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    String progressText = progress + unit;
                    if (progress == 0 ){
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    }else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                    // Only this callback pushes the chosen value to the presenter, after the label
                    // is updated.
                    presenter.setRecordMaxDaysProgress(progress);
                }
            });
        }else {
            recordMaxStorageDaysLl.setVisibility(View.GONE);
        }
    }
}
