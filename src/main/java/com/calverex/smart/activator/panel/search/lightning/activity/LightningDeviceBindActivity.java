/*
 * Shows activation of the devices found by the scan screen. openLightningBindAction stores the
 * DeviceScanConfigBean list in DeviceScanConfigBeanManager under a fixed key, then starts this
 * activity for result with request code 2050. onCreate wires the views, adapter and MotionLayout,
 * creates LightningDeviceBindPresenter, then reads the list back under the same key and asks the
 * presenter to activate it. Each onShowActiveResult refreshes the count text, plays the motion
 * transition once and reloads the adapter from the presenter. Confirm returns config_id,
 * config_status, the successful uuids and scan_device_list to the caller, then posts a gateway
 * devices change event.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.adapter.LightningDeviceBindAdapter;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager;
import com.calverex.smart.activator.panel.search.lightning.presenter.LightningDeviceBindPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.StringUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {

    /**
     * Key shared by openLightningBindAction and initData; the list travels through
     * DeviceScanConfigBeanManager rather than the Intent.
     */
    private static final String SCANNED_DEVICES_JSON = "LightningDeviceBind_ScanFindBeansJson";
    private TextView mAddView;
    private TextView mConfirm;
    private RecyclerView mRecyclerView;

    private LightningDeviceBindAdapter mAdapter;
    private LightningDeviceBindPresenter mPresenter;
    private LottieAnimationView animation_view;
    private static final String TAG = "LightningDeviceBindActivity";
    private MotionLayout motionLayout;
    /**
     * Starts true and turns false once any MotionLayout transition starts, so showSearchResultAnim
     * calls transitionToEnd only until the first transition begins.
     */
    private boolean isUseableMotion = true;

    private void initAdapter() {
        mAdapter = new LightningDeviceBindAdapter(this,new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets on every side, so list items sit flush with no spacing.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();

        // The intent's extras are not read; a non-null intent only gates loading the stored list.
        // A null or empty list skips activation, but the tip text is still drawn.
        if (intent != null) {
            List<DeviceScanConfigBean> deviceScanConfigBeansList = DeviceScanConfigBeanManager.INSTANCE.getDeviceScanConfigBeanList(SCANNED_DEVICES_JSON);
            if (deviceScanConfigBeansList != null && !deviceScanConfigBeansList.isEmpty()) {
                mPresenter.startActive(deviceScanConfigBeansList);
            }

            updateAddTipView();
        }
    }

    /**
     * init motion layout
     */
    private void initMotion() {

        motionLayout = findViewById(R.id.motionLayout);
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                isUseableMotion = false;
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }


    private void initPresenter() {
        mPresenter = new LightningDeviceBindPresenter(this, this);
    }

    private void initView() {
        animation_view = findViewById(R.id.animation_view);
        mAddView = findViewById(R.id.tv_add_tip);
        mRecyclerView = findViewById(R.id.list_add_device);

        mConfirm = findViewById(R.id.btn_complete);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {

                    int successCount = mPresenter.getSuccessCount();
                    int limitCount = mPresenter.getLimitCount();
                    // With no successes and no limited devices the screen closes without
                    // setResult. The caller then gets null data, and
                    // DeviceLightningConfigActivity.onActivityResult does nothing. This also
                    // happens when every device failed.
                    if (successCount == 0 && limitCount == 0) {
                        finish();
                        return;
                    }

                    String configId = mPresenter.getConfigId();
                    // Any other case reports config_status true with the presenter's config id and
                    // successful uuids.
                    showConfigStatus(configId, true, mPresenter.getSuccessUuids());
                }
            }
        });
    }

    public static void openLightningBindAction(Context context, List<DeviceScanConfigBean> list) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        // The list is stored before the start so that initData in the new instance can read it;
        // context must be an Activity for the cast.
        DeviceScanConfigBeanManager.INSTANCE.setDeviceScanConfigBeanList(SCANNED_DEVICES_JSON,list);
        BaseActivityUtils.startActivityForResult((Activity) context, intent, 2050, 0, false);
    }


    private void updateAddTipView() {

        String addTip = StringUtils.format(this, R.string.thing_mesh_ble_add_complete, mPresenter.getFountCount(), mPresenter.getSuccessCount());
        mAddView.setText(addTip);
        // Done when every found device is counted as a success, failure or limited device. For
        // example, found 3 with 2 successes, 1 failure and 0 limited gives 3 == 3, so the loading
        // animation hides and the button reads finish. Until then the button keeps its layout
        // text.
        if (mPresenter.getFountCount() == (mPresenter.getSuccessCount() + mPresenter.getFailureCount() + mPresenter.getLimitCount())) {
            animation_view.setVisibility(View.INVISIBLE);
            mConfirm.setText(R.string.finish);
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 exactly, the orientation is set to unspecified and false is returned;
        // every other level keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightning_device_bind);
        CommonUtil.initSystemBarColor(this, ThingTheme.INSTANCE.getB4(), true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4()));
        // Order matters: initAdapter needs mRecyclerView from initView, and initData needs the
        // presenter from initPresenter because startActive and updateAddTipView use it unchecked.
        initView();
        initAdapter();
        initMotion();
        initPresenter();
        initData();
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onShowActiveResult() {
        if (mPresenter != null) {
            // The count text is refreshed first; the motion transition runs at most once, and the
            // adapter then gets the presenter's current UI beans.
            updateAddTipView();
            showSearchResultAnim();
            mAdapter.setData(mPresenter.getUiBeans());
        }
    }

    public void showConfigStatus(String configId, boolean configStatus, ArrayList<String> successUuids) {
        Intent intent = new Intent();
        intent.putExtra("config_id", configId);
        intent.putExtra("config_status", configStatus);
        intent.putStringArrayListExtra("config_successUuids", successUuids);
        // scan_device_list is added only when the presenter holds devices; otherwise the caller
        // reads a null list and does not navigate.
        if (!mPresenter.deviceList.isEmpty()) {
            ArrayList<String> scan_device_list = new ArrayList<String>();
            for (DeviceBean deviceBean : mPresenter.deviceList) {
                scan_device_list.add(deviceBean.devId);
            }
            intent.putStringArrayListExtra("scan_device_list", scan_device_list);
        }
        setResult(RESULT_OK, intent);
        finish();
        // finish only schedules closing, so the change event is still posted after the result is
        // set.
        ThingSmartSdk.getEventBus().post(new RouteGatewayDevicesChangeEventModel());
    }

    public void showSearchResultAnim() {
        if (isUseableMotion) {
            motionLayout.transitionToEnd();
        }
    }
}
