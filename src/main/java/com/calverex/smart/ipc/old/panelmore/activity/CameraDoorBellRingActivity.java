/*
 * Doorbell ring settings screen. It shows either a list of rings or, when none is matched, an
 * empty-state message with a button that asks the presenter to add a ring. The presenter, built
 * last in onCreate with mDevId, chooses the state through showMatchRingView or showNoMatchRingView
 * and supplies rows through updateSettingList. Check, click and progress events from the list rows
 * go to the presenter, while switch events are ignored. onDestroy tears the presenter down before
 * the activity itself.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.view.DoorBellRecyclerView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

/**
 * 设置门铃铃声界面
 */
public class CameraDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener, OnItemOperateListener {
    private static final String TAG = "CameraDoorBellRingActivity";
    protected CameraSettingCommonRecycleAdapter mAdapter;
    private DrawableTextView mDtvNoRingView;
    private DoorBellRecyclerView mRvRing;
    private CameraDoorBellRingPresenter mPresenter;
    private Button mBtnMatchRing;

    @Override
    public void onChecked(String item, boolean isChecked) {
        mPresenter.onChecked(item, isChecked);
    }

    @Override
    public void onSwitched(String item, boolean isChecked) {

    }

    @Override
    public void onClick(String item) {
        mPresenter.onClicked(item);

    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_do_match_ring == v.getId()) {
            // Reached only in the empty state, because showNoMatchRingView is the only place that
            // attaches this listener to the button.
            mPresenter.addRing();
        }
    }

    /**
     * The device id travels as the extra_camera_uuid string, which is the key the settings
     * activities read.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_door_bell_ring);
        initView();
        // The toolbar is set up after setContentView so that it exists in the inflated layout.
        initToolbar();
        // The presenter is built after the views, so any view callback it makes during
        // construction finds them ready.
        initPresent();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy while the activity is still intact.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresent() {
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        mBtnMatchRing = findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = findViewById(R.id.dtv_ring_not_exist);
        mRvRing = findViewById(R.id.rv_ring);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRing.setLayoutManager(manager);
        mRvRing.setAdapter(mAdapter);
        // The button starts with no click listener until the presenter reports that no ring is
        // matched.
        mBtnMatchRing.setOnClickListener(null);

    }

    @Override
    public void onProgressChanged(String key, int value) {
        // Slider changes from list rows are passed through by key with the new value.
        mPresenter.onProgressChanged(key, value);
    }

    @Override
    public void showMatchRingView() {
        mBtnMatchRing.setVisibility(View.GONE);
        mBtnMatchRing.setOnClickListener(null);
        mDtvNoRingView.setVisibility(View.GONE);
        // Showing the list also removes the button listener, so a hidden button cannot trigger
        // addRing.
        mRvRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMatchRingView() {
        mRvRing.setVisibility(View.GONE);
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        mBtnMatchRing.setOnClickListener(this);
    }

    @Override
    public void updateSettingList(@NonNull List<IDisplayableItem> list) {
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

}
