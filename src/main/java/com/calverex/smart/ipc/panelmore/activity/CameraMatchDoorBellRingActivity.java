/*
 * Shows a doorbell ring-matching screen whose button and no-ring message are driven by
 * CameraDoorBellRingPresenter. The presenter is created after the view and toolbar are set up, and
 * it gets this activity both as a context and as the ICameraDoorBellRingView it reports back to.
 * The match button starts with no click listener. Only when the presenter calls
 * showNoMatchRingView does the button become visible and take this activity as its listener, so
 * taps then reach onClick and go on to addRing. Pause and resume are passed to the presenter
 * before the superclass handles them.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

import java.util.List;

public class CameraMatchDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener {

    private Button mBtnMatchRing;
    private DrawableTextView mDtvNoRingView;
    private static final String TAG = "CameraMatchDoorBellRingActivity";
    private CameraDoorBellRingPresenter mPresenter;


    /**
     * The device id travels under "extra_camera_uuid", the same extra key every screen in this
     * package puts it under.
     */
    public static Intent gotoCameraDoorBellRingActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraMatchDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }


    private void initPresent() {
        // The activity is passed in two places, once as the first argument and once as the view
        // that receives callbacks such as showNoMatchRingView.
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }


    private void initView() {
        mBtnMatchRing = (Button) findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = (DrawableTextView) findViewById(R.id.dtv_ring_not_exist);
        // Clearing the listener keeps the button inert until showNoMatchRingView attaches this
        // activity, so no addRing call can happen before the presenter has asked for it.
        mBtnMatchRing.setOnClickListener(null);

    }


    @Override
    public void exit() {
        finish();
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        // Passing null makes the override below install its fallback, so the toolbar's navigation
        // icon goes back through onBackPressed.
        setDisplayHomeAsUpEnabled(null);
    }


    @Override
    public void onClick(View view) {
        // Only the match button is acted on, and any other view that reaches this listener is
        // ignored.
        if (R.id.btn_do_match_ring == view.getId()) {
            mPresenter.addRing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_activity_newui_door_bell_ring);

        // initView runs before initPresent, so both view fields are assigned before the presenter
        // exists and can call back into this activity.
        initView();

        initToolbar();

        initPresent();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }


    @Override
    public void setDisplayHomeAsUpEnabled(final View.OnClickListener listener) {
        // If the base class has no toolbar, nothing is set, not even the content description.
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            // A caller-supplied listener takes over the navigation tap, and null falls back to
            // onBackPressed.
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> data) {
        // no need implementation
    }

    @Override
    public void showNoMatchRingView() {
        // The button and the message are shown together, and the click listener is attached only
        // after both are visible.
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        mBtnMatchRing.setOnClickListener(this);
    }

}
