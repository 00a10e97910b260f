/*
 * A timer screen that, once created, checks whether the target device or group is reachable. If
 * not, it covers the content below the action bar with a blocking notice. A non-zero group id in
 * the intent selects the group check; otherwise the inherited device id is looked up. The notice's
 * help link fetches a help address from the user domain service and opens it through the URL
 * router.
 */
package com.calverex.smart.timer.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.util.InnerTimerProxy;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * 蓝牙 mesh 设备
 **/
public class MeshAlarmActivity extends TimerActivity{
    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    /**
     * A missing device bean counts as offline, so the notice is shown. A sig mesh device without
     * its own Wi-Fi also needs its gateway online, so its plain cloud flag is replaced by that
     * check.
     */
    private void checkEnableUseAlarm() {
        getIntent().getStringExtra(EXTRA_MESH_ID);
        // Group id 0 is the default when the extra is absent, so it means no group.
        long groupId = getIntent().getLongExtra("extra_group_id", 0);
        if(groupId != 0){
            if(!isAllDeviceOnline(groupId)){
                showUnableAlarm();
            }
        }else{
            DeviceBean deviceBean = InnerTimerProxy.getDeviceBean(mDevId);

            boolean isOnline = false;
            if(deviceBean != null){
                isOnline = deviceBean.isCloudOnline();
                if(deviceBean.isSigMesh() && !deviceBean.isSigMeshWifi()){
                    isOnline = isSigMeshWifiOnline(deviceBean);
                }
            }
            if(!isOnline){
                showUnableAlarm();
            }
        }
    }


    /**
     * Returns false for an unknown group or an empty member list. If the group's mesh id maps to a
     * sig mesh bean, one member that is online with an online gateway is enough for true.
     * Otherwise every non-null member must be cloud-online. Null entries are skipped in both
     * loops.
     */
    public boolean isAllDeviceOnline(long groupId) {
        GroupBean groupBean = InnerTimerProxy.getGroupBean(groupId);
        if (groupBean == null) {
            return false;
        }
        List<DeviceBean> deviceBeans = BusinessInjectManager
                .getInstance()
                .getDeviceCoreCache()
                .getGroupDeviceList(groupBean.getId());
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return false;
        } else {
            //桥接
            if (InnerTimerProxy.getSigMeshBean(groupBean.getMeshId()) != null) {
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean != null) {
                        if (isSigMeshWifiOnline(deviceBean)) {
                            return true;
                        }
                    }
                }
            } else {
                //离线
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean != null) {
                        if (!deviceBean.isCloudOnline()) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }


    /**
     * Needs both the parent gateway, looked up by parent id, and the device itself to be
     * cloud-online. An unknown gateway gives false.
     */
    public boolean isSigMeshWifiOnline(DeviceBean deviceBean) {
        DeviceBean gatewayDeviceBean = InnerTimerProxy.getDeviceBean(deviceBean.getParentId());
        if (gatewayDeviceBean != null && gatewayDeviceBean.isCloudOnline()) {
            if (deviceBean.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, since showUnableAlarm looks up views in the activity's
        // layout.
        checkEnableUseAlarm();
    }

    public void showUnableAlarm() {
        View actionBarView = findViewById(R.id.action_bar_layout);
        // The action bar may not be laid out yet during onCreate, so it is measured with
        // unspecified specs to get its natural height.
        actionBarView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int mActionBarHeight = actionBarView.getMeasuredHeight();

        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the system has no status_bar_height dimen.
        int mStatusBarHeight = 0;
        if (resourceId > 0) {
            mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        ViewGroup contentContainer = (ViewGroup) findViewById(android.R.id.content);

        View unableAlarmView = View.inflate(this, R.layout.bluemesh_include_unenable_use_alarm, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Offsets the overlay so the action bar stays uncovered. For example, a 144 px action bar
        // plus a 72 px status bar gives a 216 px top margin.
        layoutParams.topMargin = mActionBarHeight + mStatusBarHeight;
        contentContainer.addView(unableAlarmView, layoutParams);

        // An empty click listener makes the overlay consume taps, so they never reach the timer
        // views beneath it.
        unableAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mask ui touch evt.
            }
        });

        TextView tvHelp = (TextView) unableAlarmView.findViewById(R.id.tv_help);
        // The help text is wrapped in underline tags so Html.fromHtml renders it like a link.
        tvHelp.setText(Html.fromHtml("<u>" + getString(R.string.thing_mesh_ble_open_help) + "</u>"));
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading view is shown before the plugin check, and the domain callbacks
                // below hide it.
                ProgressUtils.showLoadingViewFullPage(MeshAlarmActivity.this);
                IThingUserAggregationPlugin manager = PluginManager.service(IThingUserAggregationPlugin.class);

                if (manager == null ||
                        manager.getUserDomainManager() == null
                ) {
                    return;
                }
                // Asks for the domain registered under biz code faq and key timer. On success the
                // returned string goes to the URL router; on error the error message is shown as a
                // toast.
                manager.getUserDomainManager().queryDomainByBizCodeAndKey("faq", "timer", new IQurryDomainCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ProgressUtils.hideLoadingViewFullPage();
                        ToastUtil.shortToast(MeshAlarmActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ProgressUtils.hideLoadingViewFullPage();
                        Bundle bundle = new Bundle();
                        bundle.putString("Title", getString(R.string.thing_mesh_ble_user_help_title));
                        UrlRouter.execute(MeshAlarmActivity.this, result);
                    }
                });

            }
        });
    }
}
