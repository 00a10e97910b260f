/*
 * Lists the storage devices the base station supports and lets the user pick one.
 * NVRStorageUtils.parseSupportDev expands the "supportStorage" extra into adapter rows, and the
 * "selectStorage" extra marks the current row. Tapping a row shows a loading state and sends that
 * row's bit value to the presenter. The presenter answers with updateView on success or showError
 * on failure, and both of these hide the loading state.
 */
package com.calverex.smart.ipc.station.activity;

import android.os.Bundle;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.adapter.CameraNvrStorageSupportAdapter;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.smart.ipc.station.presenter.CameraStationStorageSelectPresenter;

public class CameraStationDeviceStorageSelectActivity extends BaseCameraActivity implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView {
    /**
     * Value from the "supportStorage" extra, or 0 when the extra is absent; it is read only once,
     * to build the adapter rows.
     */
    private int supportStorage;
    private int selectStorage;
    private CameraStationStorageSelectPresenter presenter;
    private RecyclerView rv_dev_list;
    private CameraNvrStorageSupportAdapter supportAdapter;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Must run after initView, because it attaches the adapter to rv_dev_list; onCreate keeps that
     * order.
     */
    private void initData() {
        supportStorage = getIntent().getIntExtra("supportStorage", 0);
        selectStorage = getIntent().getIntExtra("selectStorage", 0);
        presenter = new CameraStationStorageSelectPresenter(this, mDevId, this);
        supportAdapter = new CameraNvrStorageSupportAdapter(this, NVRStorageUtils.parseSupportDev(supportStorage), selectStorage);
        supportAdapter.setListener(new CameraNvrStorageSupportAdapter.ItemClickListener() {
            @Override
            public void onClick(StorageSupportBean bean, int position) {
                showLoading();
                // The adapter's selection is not changed here; the highlight moves only once the
                // presenter confirms through updateView.
                presenter.setStorageMode(bean.getBitValue());
            }
        });
        rv_dev_list.setLayoutManager(new LinearLayoutManager(this));
        rv_dev_list.setAdapter(supportAdapter);
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue backImage = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(backImage.resourceId, null);
        setTitle(getString(R.string.ipc_bases_storage_device));
        TypedValue titleColor = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color);
        setToolBarColor(titleColor.data);
    }

    private void initView() {
        rv_dev_list = findViewById(R.id.rv_dev_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_device);
        initToolBar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // The null check covers the activity being destroyed before initData created the
        // presenter.
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showError() {
        hideLoading();
        CameraToastUtil.showToast(this, R.string.fail);
    }

    @Override
    public void updateView(int curStationPriviewStorageValue) {
        hideLoading();
        // The value confirmed by the presenter replaces the local selection and is pushed to the
        // adapter so the list marks the new row.
        selectStorage = curStationPriviewStorageValue;
        if (supportAdapter != null) {
            supportAdapter.updateCurrentValue(selectStorage);
        }
    }
}
