/*
 * Entry page for base-station storage, opened through the "ipc_base_station_storage" route or the
 * intent from gotoCameraStationStorageManageActivity. Every onResume asks the presenter for
 * storage info, and the reply arrives in updateStorageView. When that value is positive, the page
 * makes a second request, which arrives in updateStorageShow and sets the device name and whether
 * the device section is visible. The two rows open the select page, with the supported and
 * selected values, and the detail page, with the selected value, and both pass the device id under
 * "extra_camera_uuid".
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;
import com.calverex.smart.ipc.station.presenter.CameraStationStorageManagePresenter;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_base_station_storage")
public class CameraStationStorageManageActivity extends BaseCameraActivity implements CameraStationStorageContract.ICameraStationStorageView {
    private RelativeLayout storageDeviceRl;
    private TextView storageDeviceName;
    private CameraStationStorageManagePresenter stationStorageManagePresenter;
    /**
     * Stays 0 until the first updateStorageView reply; until then the select page receives 0.
     */
    private int supportStorage;
    private TextView stationDevicesTitle;
    private TextView tv_dev_type;
    private RelativeLayout station_dev_rl;
    /**
     * Current storage value from updateStorageShow; the two row clicks send it on to the child
     * pages.
     */
    private int selectStorage;

    @Override
    public String getPageName() {
        return getString(R.string.ipc_bases_storage_manage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_management);
        initPresenter();
        initToolBar();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        if (stationStorageManagePresenter != null) stationStorageManagePresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume, so a device chosen in the select page appears here on
        // return.
        stationStorageManagePresenter.getStationStorageInfo();
    }

    private void initListener() {
        storageDeviceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the supported and the selected values travel as extras, because the select
                // page reads them only from its intent.
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageSelectActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", selectStorage)
                        .putExtra("supportStorage", supportStorage));
            }
        });

        station_dev_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", selectStorage));
            }
        });
    }

    private void initPresenter() {
        stationStorageManagePresenter = new CameraStationStorageManagePresenter(this, mDevId, this);
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue backImage = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backImage.resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_manage));
        TypedValue titleColor = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(titleColor.data);
    }

    private void initView() {
        storageDeviceRl = findViewById(R.id.station_name_rl);
        storageDeviceName = findViewById(R.id.storage_device_name);
        stationDevicesTitle = findViewById(R.id.station_devices_title);
        tv_dev_type = findViewById(R.id.tv_dev_type);
        station_dev_rl = findViewById(R.id.station_dev_rl);
    }

    @Override
    public void updateStorageView(int selectWorkstyle) {
        supportStorage = selectWorkstyle;
        // A value of zero or less means no storage is supported: the page shows the none text,
        // hides the device title and skips the current-storage request.
        if (selectWorkstyle > 0) {
            stationStorageManagePresenter.getCurStationStorage();
        } else {
            storageDeviceName.setText(R.string.ipc_bases_storage_none);
            stationDevicesTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStorageShow(int value) {
        if (this.selectStorage != value) this.selectStorage = value;
        if (value > 0) {
            NVRStorageUtils.getValidBit(value);
            String devNameByCurrentValue = NVRStorageUtils.getDevNameByCurrentValue(selectStorage);
            // An empty name means the value maps to no known device, so the page shows the none
            // text and hides the device section.
            if (!TextUtils.isEmpty(devNameByCurrentValue)) {
                storageDeviceName.setText(devNameByCurrentValue);
                tv_dev_type.setText(devNameByCurrentValue);
                stationDevicesTitle.setVisibility(View.VISIBLE);
                station_dev_rl.setVisibility(View.VISIBLE);
            } else {
                storageDeviceName.setText(R.string.ipc_bases_storage_none);
                stationDevicesTitle.setVisibility(View.GONE);
                station_dev_rl.setVisibility(View.GONE);
            }
        } else {
            // When the current value is zero or less, the name field is blanked rather than set to
            // the none text, and the device section is hidden.
            storageDeviceName.setText("");
            stationDevicesTitle.setVisibility(View.GONE);
            station_dev_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the intent for another screen to launch this page; the device id goes under the same
     * key that this page forwards to its child pages.
     */
    public static Intent gotoCameraStationStorageManageActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraStationStorageManageActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }
}
