/*
 * Shows the sub-devices of one station device (mDevId) as a list, with a loading overlay while the
 * station connects and a toolbar siren toggle. The presenter is built first and feeds the view
 * through the contract callbacks; sub-device add, remove, info and status events each make it
 * reload the whole list, which arrives in showDeviceList. Datapoint updates are parsed into
 * dpsMap, keyed by sub-device id, and showSubDevList replays all stored entries onto the adapter
 * whenever the list or any entry changes. The overlay is hidden by whichever comes first: the 15 s
 * handler message, its close button, showError or showStationConnected. The multi-view entry stays
 * disabled until one of the last two reports that the connection attempt has ended.
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.JsonUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.station.adapter.CameraStationAdapter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.presenter.CameraStationPresenter;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor Station
 */
@ThingPageRoute(path = "ipc_base_station")
public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView
        , ISubDevListener, Handler.Callback {

    /**
     * Shown only while the station is offline; toggled in setStationOnline.
     */
    private LinearLayout offlineTip;
    private RecyclerView stationRv;
    private CameraStationAdapter cameraStationAdapter;
    private SwipeRefreshLayout stationRefresh;
    /**
     * Siren menu item, assigned in onPrepareOptionsMenu, so it is null until the menu is prepared;
     * setStationOnline and updateAlertSirenState check for that.
     */
    private MenuItem stationOpen;
    /**
     * Icon of stationOpen, replaced each time the menu is prepared; startSignalPlay and
     * stopSignalPlay act on the current one.
     */
    private AnimationDrawable animationDrawable;
    private CameraStationPresenter cameraStationPresenter;
    /**
     * Read once in initView; sets the item-count threshold that showSubDevList checks before
     * applying dps.
     */
    private boolean nvrDevice;
    //Store the sub-device IDs passed to the multi-view panel
    private ArrayList<String> subDeviceIds;
    private LinearLayout multiLl;

    //Store the dps of the sub-device
    private Map<String, Map<String, Object>> dpsMap = new HashMap<>();
    /**
     * What the delayed message carries; handleMessage treats only this code and returns false for
     * any other.
     */
    private static final int MESSAGE_TYPE_LOADING_TIME_OUT = 1;
    /**
     * 15 * 1000 = 15000 ms before the overlay hides itself.
     */
    private static final int LOADING_CONNECT_TIMEOUT_MS = 15 * 1000;
    /**
     * Sub-device connection loading layout
     */
    private ConstraintLayout mNvrLoadingLayout;
    /**
     * Posts to the main looper and routes messages to handleMessage; built in onCreate before
     * initView, which queues the first timeout.
     */
    private SafeHandler mHandler;

    /**
     * Runs first in onCreate: the toolbar title and initView both read from the presenter, and
     * showDeviceList clears subDeviceIds, so all must exist beforehand. The listener registered
     * here is removed in onDestroy.
     */
    private void initPresenter() {
        subDeviceIds = new ArrayList<String>();
        cameraStationPresenter = new CameraStationPresenter(this, mDevId, this);
        cameraStationPresenter.registerSubDevListener(mDevId, this);
    }

    /**
     * Title comes from presenter.getDeviceName(), so this must follow initPresenter.
     */
    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        this.setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        setTitle(cameraStationPresenter.getDeviceName());
        setToolBarColor(Color.WHITE);
    }

    private void initView() {
        stationRefresh = (SwipeRefreshLayout) findViewById(R.id.station_refresh_layout);
        stationRefresh.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        stationRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no device id the presenter is not asked; otherwise the spinner is stopped
                // again in showDeviceList when the list arrives.
                if (!TextUtils.isEmpty(mDevId)) {
                    cameraStationPresenter.getSubDevList(mDevId);
                    stationRefresh.setRefreshing(true);
                }
            }
        });

        offlineTip = (LinearLayout) findViewById(R.id.offline_tip);
        stationRv = (RecyclerView) findViewById(R.id.station_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        stationRv.setLayoutManager(linearLayoutManager);
        cameraStationAdapter = new CameraStationAdapter(this);
        stationRv.setAdapter(cameraStationAdapter);
        nvrDevice = cameraStationPresenter.isNvrDevice(mDevId);
        cameraStationAdapter.setNvrDevice(nvrDevice);
        // The click callback runs through RXClickUtils and reaches the activity through this weak
        // reference, returning if it has been cleared.
        WeakReference<CameraStationActivity> cameraStationActivityWeak = new WeakReference<>(this);
        cameraStationAdapter.setmOnItemClickListener(new CameraStationAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                // Opens the add-sub-device flow for this station, passing a fixed string argument.
                UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this, mDevId, "fkzyav14");
            }

            @Override
            public void onClick(DeviceBean cameraMessageBean, int position) {
                RXClickUtils.clickView(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (cameraMessageBean == null || cameraStationActivityWeak.get() == null) return;
                        //Camera sub-device
                        UrlRouterUtils.gotoCameraTypeActivity((Context) cameraStationActivityWeak.get(), cameraMessageBean.getDevId(), cameraMessageBean.getUiType(), cameraMessageBean.getUiName());

                    }
                });

            }

            @Override
            public void onShowLoadingView() {
                // Reshows the overlay and restarts the 15 s timer; clearing the pending message
                // first keeps an older one from hiding the new overlay early.
                mNvrLoadingLayout.setVisibility(View.VISIBLE);
                // Any pending timeout is removed before a new one is queued, so the layout stays
                // for the full 15 s.
                mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
            }

            @Override
            public void onClickSubDeviceSetting(@NonNull String devId) {
                // Settings for one sub-device go through the presenter, which may call back
                // gotoCameraPanelMoreActivity.
                cameraStationPresenter.gotoSubCameraPanelMoreActivity(devId);
            }
        });
        //Initially hide the list; it is shown once data arrives
        stationRv.setVisibility(View.GONE);
        //multi-angle viewing function
        multiLl = findViewById(R.id.multi_ll);
        // Kept disabled until showError or showStationConnected enables it; setNvrConnecting
        // disables it again.
        setMultiLlEnable(false);
        multiLl.setOnClickListener(v -> {
            // Taps do nothing until showDeviceList has filled subDeviceIds.
            if (null == subDeviceIds || subDeviceIds.size() <= 0) {
                return;
            }
            // Only when multi-view is supported is the presenter's multi configuration passed;
            // otherwise null goes with enable=false.
            boolean enable = cameraStationPresenter.isSupportMulti();
            UrlRouterUtils.gotoCameraMultiPanelActivity(
                    CameraStationActivity.this,
                    mDevId,
                    subDeviceIds,
                    enable,
                    enable ? cameraStationPresenter.getSupportMulti() : null
            );
        });


        // Overlay is visible from creation, and the timeout below is the fallback if no connection
        // result arrives within 15 s.
        mNvrLoadingLayout = findViewById(R.id.nvr_cl_layout);
        mNvrLoadingLayout.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
        //Loading Closed
        findViewById(R.id.iv_nvr_n_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the pending timeout as well, since the overlay is already hidden here.
                mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
                mNvrLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Dims the entry to half opacity when disabled; the null check lets callbacks call this before
     * multiLl is bound.
     */
    private void setMultiLlEnable(boolean enable) {
        if (null != multiLl) {
            multiLl.setEnabled(enable);
            multiLl.setAlpha(enable ? 1.0f : 0.5f);
        }

    }

    /**
     * Display the corresponding field status
     */
    private synchronized void showSubDevList() {
        // Returns when no dps are stored or the adapter lacks sub-device rows: the threshold is 0
        // for an NVR and 1 otherwise, so a non-NVR adapter with 1 item is skipped while one with 2
        // is updated. Dps that arrive early stay stored and are applied when showDeviceList calls
        // this again.
        if (dpsMap.isEmpty() || cameraStationAdapter.getItemCount() <= (nvrDevice ? 0 : 1)) {
            return;
        }
        // Replays every stored sub-device, not only the one just updated, so all rows stay in step
        // after a list reload.
        for (Map.Entry<String, Map<String, Object>> entry : dpsMap.entrySet()) {
            String devId = entry.getKey();
            Map<String, Object> map = entry.getValue();
            for (Map.Entry<String, Object> mapEntry : map.entrySet()) {
                try {
                    // Keys are matched as strings. Values go through String.valueOf then parseInt,
                    // so Integer 80 and "80" both give 80, while "12.5" or true throws; the catch
                    // drops only that key and the loop continues with the rest.
                    if ("145".equals(mapEntry.getKey())) {
                        int dpValue = Integer.parseInt(String.valueOf(mapEntry.getValue()));
                        cameraStationAdapter.updateElectricValue(devId, dpValue);
                    } else if ("146".equals(mapEntry.getKey())) {
                        int dpValue = Integer.parseInt(String.valueOf(mapEntry.getValue()));
                        cameraStationAdapter.updateElectricMode(devId, dpValue);
                    } else if ("126".equals(mapEntry.getKey())) {
                        int dpValue = Integer.parseInt(String.valueOf(mapEntry.getValue()));
                        cameraStationAdapter.updateElectricReportCap(devId, dpValue);
                    }
                } catch (NumberFormatException e) {
                    L.e(getLocalClassName(), "dp parsing error: " + e);
                }
            }

        }
        // One full refresh after all updates rather than one per value.
        cameraStationAdapter.notifyDataSetChanged();
    }

    private void startSignalPlay() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Resetting to frame 0 leaves the icon on its first frame instead of wherever it stopped.
     */
    private void stopSignalPlay() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }


    @Override
    public String getPageName() {
        return getLocalClassName();
    }


    @Override
    public void gotoCameraPanelMoreActivity(@NonNull String deviceId) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(this, deviceId);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Timeout hides the overlay; returning true marks the message handled.
        switch (msg.what) {
            //Loading timeout hidden panel
            case MESSAGE_TYPE_LOADING_TIME_OUT:
                //Hide the loading view of nvr
                if (mNvrLoadingLayout != null) {
                    mNvrLoadingLayout.setVisibility(View.GONE);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#161616"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Initialize sub-device theme style
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        ActivityUtils.detachActivity(this);
        // Order in onCreate matters: handler, then layout, presenter, toolbar and views, since
        // initView uses the handler and the presenter.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        setContentView(R.layout.camera_activity_station_list);
        initPresenter();
        initToolBar();
        initView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_station_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the siren animation, drops the sub-device listener, releases the presenter and
        // destroys the handler, which discards any pending timeout, before the base class
        // finishes.
        stopSignalPlay();
        cameraStationPresenter.unRegisterSubDevListener(mDevId);
        cameraStationPresenter.onDestroy();
        mHandler.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the click even when the siren is unsupported. An active siren is turned off at
        // once; turning it on needs the dialog, and only TYPE_CONFIRM sends the request, while any
        // other click just closes the dialog.
        if (item.getItemId() == R.id.action_state) {
            if (!cameraStationPresenter.isSupportAlertSiren()) {
                return true;
            }
            if (cameraStationPresenter.isOpenAlertSiren()) {
                cameraStationPresenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                        getString(R.string.ipc_alert_siren_dialog), "",
                        getString(R.string.thing_confirm),
                        getString(R.string.thing_cancel),
                        false, false, new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                                switch (click) {
                                    case TYPE_CONFIRM:
                                        cameraStationPresenter.requestAlertSiren(true);
                                        break;
                                }
                                return true;
                            }
                        }).show();
            }
            return true;
        }

        // Same settings route as gotoCameraPanelMoreActivity but with an extra argument of 1.
        if (item.getItemId() == R.id.action_setting) {
            //Open the device settings page
            UrlRouterUtils.gotoCameraPanelMoreActivity(this, mDevId, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        stationOpen = menu.findItem(R.id.action_state);
        // A fresh AnimationDrawable is loaded on each preparation and becomes the field the siren
        // state controls.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        stationOpen.setIcon(animationDrawable);
        // Visibility follows siren support; the null check covers a menu prepared before
        // initPresenter.
        if (cameraStationPresenter != null) {
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraStationPresenter != null) {
            cameraStationPresenter.onResume();
        }
        //Initialize remote settings theme style
        CameraSettingThemeUtils.setRemoteSettingThemeId(1);
    }

    /**
     * Adds are not applied to the adapter directly; the whole list is reloaded.
     */
    @Override
    public void onSubDevAdded(String subDeviceId) {
        // Refresh sub-device list to add devices
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onSubDevDpUpdate(String subDeviceId, String dpStr) {
        L.d(getPageName(), "onDpUpdate devId:" + subDeviceId + "  dps " + dpStr);
        Map<String, Object> map = null;
        try {
            JSONObject object = new JSONObject(dpStr);
            map = JsonUtil.toMap(object);
        } catch (JSONException e) {
            //unparsable dps are ignored
        }
        if (null == map) {
            return;
        }
        dpsMap.put(subDeviceId, map);
        showSubDevList();
    }

    @Override
    public void onSubDevInfoUpdate(String devId) {
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
            ThingP2PSdk.getP2P().setRemoteOnline(mDevId);
        }

    }

    @Override
    public void onSubDevRemoved(String subDeviceId) {
        // Refresh sub-device list to remove devices
        if (!TextUtils.isEmpty(mDevId)) {
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    //Listen for sub-device online and offline changes
    @Override
    public void onSubDevStatusChanged(List<String> subDeviceIdList, List<String> onlineList) {
        //Each sub-device online/offline change triggers one callback;
        // only refresh while this page is in front, otherwise the list would be pulled repeatedly
        if (!TextUtils.isEmpty(mDevId) && isFront) {
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setStationOnline(cameraStationPresenter.isDeviceOnline());
    }

    @Override
    public void setNvrConnecting() {
        if (cameraStationAdapter != null) {
            cameraStationAdapter.setNvrConnectEnd(false);
        }
        setMultiLlEnable(false);
    }

    @Override
    public void setStationOnline(boolean isOnLine) {

        if (offlineTip != null) {
            offlineTip.setVisibility(isOnLine ? View.GONE : View.VISIBLE);
        }

        if (cameraStationAdapter != null) {
            cameraStationAdapter.setOffline(!isOnLine);
            cameraStationAdapter.notifyDataSetChanged();
        }

        if (stationOpen != null) {
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
            stationOpen.setEnabled(isOnLine);
            stationOpen.getIcon().setAlpha(isOnLine ? 255 : 102);
        }
    }


    @Override
    public void showDeviceList(List<DeviceBean> deviceBeanList) {
        if (stationRefresh != null && stationRefresh.isRefreshing()) {
            stationRefresh.setRefreshing(false);
        }
        cameraStationAdapter.updateData(deviceBeanList, cameraStationPresenter.isShare());
        showSubDevList();
        //After getting the data, display the list
        stationRv.setVisibility(View.VISIBLE);
        subDeviceIds.clear();
        if (null != deviceBeanList && deviceBeanList.size() > 0) {
            for (DeviceBean deviceBean : deviceBeanList) {
                subDeviceIds.add(deviceBean.getDevId());
            }
        }
        //get sub-device cover
        cameraStationPresenter.requestSubDeviceCoverPic(subDeviceIds);
    }

    @Override
    public void showError() {
        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)) {
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if (mNvrLoadingLayout != null) {
            mNvrLoadingLayout.setVisibility(View.GONE);
        }
        cameraStationAdapter.setNvrConnectEnd(true);
        setMultiLlEnable(true);

    }

    @Override
    public void showStationConnected(boolean success) {
        setMultiLlEnable(true);
        cameraStationAdapter.setNvrConnectEnd(true);
        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)) {
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if (mNvrLoadingLayout != null) {
            mNvrLoadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateAlertSirenState(boolean booleanAlarm) {
        if (stationOpen != null) {
            if (booleanAlarm) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> subDeviceCoverBeans) {
        cameraStationAdapter.updateDeviceCover(subDeviceCoverBeans);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

}
