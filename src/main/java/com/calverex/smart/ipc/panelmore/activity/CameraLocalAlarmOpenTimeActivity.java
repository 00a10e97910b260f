/*
 * Lets the user choose the monitoring time for local alarms: the "all" option or a start/end
 * window set on a time picker. The views are built first, and then the presenter is created; it
 * reads the current mode and calls back through the view interface to fill the picker, show or
 * hide the two option rows, and show an ordering error. Row taps flip mAlarmModelAll and redraw
 * the checkmarks. The toolbar save action sends the mode, plus the range when the window option is
 * chosen, or just closes the screen when nothing was touched. Pause, resume and destroy are
 * forwarded to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraLocalAlarmOpenTimePresenter;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

/**
 * function:监测时间设置
 */
public class CameraLocalAlarmOpenTimeActivity extends BaseCameraActivity implements ILocalAlarmOpenTimeView,View.OnClickListener{
    private static final String TAG = "CameraLocalAlarmOpenTimeActivity";
    private CameraLocalAlarmOpenTimePresenter mPresenter;
    private RelativeLayout mRvMotionModelAll;
    private RelativeLayout mRvmotionModelOpentimeSelect;
    private SETimerPicker mSEmotionTimepicker;
    private ImageView mIvmotionModelAllSelect;
    private ImageView mIvmotionModeOpenTimeSelect;
    /**
     * Filled first by setMitionTimePiece from the presenter, then overwritten whenever the picker
     * reports a change, as is mEndTime.
     */
    private String mStartTime;
    /**
     * Set by any picker edit; together with isClickSave it decides whether save does anything.
     */
    private boolean mChangeTime;
    private String mEndTime;
    /**
     * True when the time-window row is selected and the picker is shown, false when the "all" row
     * is selected; this is the value passed to setMotionAlarmModelAll.
     */
    private boolean mAlarmModelAll;
    /**
     * Set by any tap on the screen's click listener, even one that leaves the mode unchanged.
     */
    private boolean isClickSave;

    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraLocalAlarmOpenTimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_alarm_opentime);
        initToolbar();
        // Views must exist before the presenter is created, because its view callbacks use them.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter=new CameraLocalAlarmOpenTimePresenter(this,this,mDevId);
        // The starting mode comes from the presenter; row taps change it afterwards.
        mAlarmModelAll=mPresenter.isMotionAlarmModelAll();
    }

    private void initView() {
        mRvMotionModelAll = (RelativeLayout) findViewById(R.id.rv_motion_model_all);
        mRvMotionModelAll.setOnClickListener(this);
        mRvmotionModelOpentimeSelect =(RelativeLayout) findViewById(R.id.rv_motion_model_opentime_select);
        mRvmotionModelOpentimeSelect.setOnClickListener(this);
        mSEmotionTimepicker = (SETimerPicker) findViewById(R.id.motion_timepicker);
        mSEmotionTimepicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String startTime, String endTime) {
                mChangeTime=true;
                mStartTime=startTime;
                mEndTime=endTime;
            }
        });
        mIvmotionModelAllSelect=(ImageView)findViewById(R.id.iv_motion_model_all_select);
        mIvmotionModeOpenTimeSelect=(ImageView)findViewById(R.id.iv_motion_model_opentime_select);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_alarm_timer_settings);
        setDisplayHomeAsUpEnabled(null);
        setMenu(R.menu.camera_alarm_menu_toolbar, new Toolbar.OnMenuItemClickListener() {


                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // With no row tap and no picker edit, the screen closes without sending
                        // anything.
                        if(!isClickSave&&!mChangeTime) {
                            finish();
                            return false;
                        }
                        if(null!=mPresenter) {
                            // The time range is sent only in window mode, but the mode itself is
                            // always sent.
                            if(mAlarmModelAll){
                                mPresenter.setMotionMonitorTimePiece(mStartTime,mEndTime);
                            }
                            mPresenter.setMotionAlarmModelAll(mAlarmModelAll);
                        }
                        return false;
                    }
                }
        );
    }

    @Override
    public void setMitionTimePiece(String[] time) {
        // Expects at least two entries, start then end; the picker uses 12-hour display when the
        // phone is not in 24-hour mode.
        mStartTime = time[0];
        mEndTime = time[1];
        mSEmotionTimepicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), mStartTime, mEndTime);
    }

    @Override
    public void isShowAllOpenTime(boolean show) {
        mRvMotionModelAll.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void isShowSelectedOpenTime(boolean show) {
        mRvmotionModelOpentimeSelect.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void showAllPanelView(boolean isModelAll) {
        // False shows the checkmark on the "all" row and hides the picker; true moves the
        // checkmark to the window row and shows the picker.
        if(!isModelAll){
            mIvmotionModelAllSelect.setVisibility(View.VISIBLE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.GONE);
            mSEmotionTimepicker.setVisibility(View.GONE);
        }else{
            mIvmotionModelAllSelect.setVisibility(View.GONE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.VISIBLE);
            mSEmotionTimepicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
       // Any other view keeps the current mode but is still marked as a change below.
       if(R.id.rv_motion_model_all== view.getId()){
            mAlarmModelAll=false;
        }else if(R.id.rv_motion_model_opentime_select==view.getId()){
           mAlarmModelAll=true;
       }
            isClickSave=true;
            showAllPanelView(mAlarmModelAll);
    }
    @Override
    public void showErrorDialog() {
        CameraDialogUtil.getInstance().getConfirmDialog(this,
                getString(R.string.ipc_motion_time_order_wrong),
                "",
                getString(R.string.thing_confirm),
                true, false, null).show();
    }
    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        if(null!=mPresenter)
            mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null!=mPresenter)
            mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(null!=mPresenter)
            mPresenter.onResume();
    }
}
