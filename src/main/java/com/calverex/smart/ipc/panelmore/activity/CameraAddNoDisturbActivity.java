/*
 * Adds or edits a do-not-disturb period for a camera: a start time, an end time and a
 * seven-character repeat mask. initData chooses add mode or edit mode from an optional
 * "periodBean" extra and fills the time picker and repeat label. The picker listener and
 * onActivityResult keep mStartTime, mEndTime and mOption current. Save passes them to
 * ReceiverNoDisturbAddPresenter, which calls saveAlarmSuccess to close the screen.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbAddPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraAddNoDisturbActivity extends BaseCameraActivity implements IReceiverNoDisturbAddView {
    public static final String EXTRA_BEAN = "";
    /**
     * Request code that marks the reply from the repeat-day picker in onActivityResult.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    /**
     * Key used both to send the current mask to the picker and to read the chosen mask back.
     */
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    private SETimerPicker seTimerPicker ;
    private FrameLayout flAddPeriodRepeat ;
    private TextView tvPeriodRepeat ;
    private String mStartTime ;
    private String mEndTime ;
    /**
     * One '0' or '1' per day; initData replaces this default before anything is displayed.
     */
    private String mOption = "1111111";

    private ReceiverNoDisturbAddPresenter mPresenter;

    private boolean isEditType = false;
    private String startTimerId;
    private String endTimerId;
    private String aliasName;

    /**
     * Defaults for a new period, running from 23:00 to 07:00 the next morning.
     */
    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_disturb_add);
        initToolbar();
        // initViews must come before initData, which writes into the picker and the repeat label.
        initViews();
        initData();
        initListener();
    }

    private void initData() {
        mPresenter = new ReceiverNoDisturbAddPresenter(this, this, mDevId);
        // No bean means add mode; a bean means an existing period is being edited.
        CameraReceiverNotDisturbPeriodBean periodBean = (CameraReceiverNotDisturbPeriodBean) getIntent().getSerializableExtra("periodBean");
        if(periodBean == null){
            isEditType = false;
            mStartTime = EFFECTIVE_PERIOD_START;
            mEndTime = EFFECTIVE_PERIOD_END;
            // A new period starts as a one-off, shown as "once" by setRepeatTime.
            mOption = "0000000";
        }else {
            isEditType = true;
            mStartTime = periodBean.getStartTime();
            mEndTime = periodBean.getEndTime();
            mOption = periodBean.getLoops();
            // Timer ids and alias are set only in edit mode and are handed back unchanged on save,
            // together with the new times and mask.
            startTimerId = periodBean.getStartId();
            endTimerId = periodBean.getEndId();
            aliasName = periodBean.getAliasName();
        }
        // The first argument is true when the device is not in 24-hour mode, i.e. the picker shows
        // a 12-hour clock.
        seTimerPicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(),mStartTime, mEndTime);
        setRepeatTime(mOption);
    }

    private void initListener() {
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        // Opens the repeat-day picker with the current mask; its choice returns through
        // onActivityResult under CHOOSE_DAY_OK.
        flAddPeriodRepeat.setOnClickListener(v -> {
            Intent intent = new Intent(this, ReceiverNoDisturbTimerOptionActivity.class);
            intent.putExtra("extra_camera_uuid", mDevId);
            intent.putExtra(EXTRA_CHOOSE_DAY, mOption);
            ActivityUtils.startActivityForResult(this, intent, CHOOSE_DAY_OK, 0, false);
        });
    }

    private void initViews() {
        seTimerPicker = (SETimerPicker) findViewById(R.id.se_time_picker);
        flAddPeriodRepeat = (FrameLayout) findViewById(R.id.fl_add_period_repeat);
        tvPeriodRepeat = (TextView) findViewById(R.id.tv_add_period_repeat_setting);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.message_dnd_add);
        setDisplayHomeAsUpEnabled(null);
        findViewById(R.id.tv_cancel).setOnClickListener((view) ->{
            CameraAddNoDisturbActivity.this.onBackPressed();
        });
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            // Edit mode updates the existing timer pair by id; add mode creates a new period from
            // times and mask only.
            if(isEditType) {
                mPresenter.editNoDisturbPeriod(startTimerId, endTimerId, mStartTime, mEndTime, mOption, aliasName);
            }else {
                mPresenter.saveNoDisturbAlarm(mStartTime, mEndTime, mOption);
            }
        });
    }

    @Override
    public String getPageName() {
        return getString(R.string.message_dnd_add);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK &&  requestCode == CHOOSE_DAY_OK) {
            // A cancelled or empty reply leaves the current mask and label as they were.
            if(data == null)
                return;
            String option = data.getStringExtra(EXTRA_CHOOSE_DAY);
            setRepeatTime(option);
        }
    }

    @Override
    public void setRepeatTime(String option) {
        mOption = option;
        if (TextUtils.equals(mOption, "1111111")) {
            tvPeriodRepeat.setText(R.string.everyday);
        }else if (TextUtils.equals(mOption, "0111110")) {
            tvPeriodRepeat.setText(R.string.weekday);
        }else if (TextUtils.equals(mOption, "1000001")) {
            tvPeriodRepeat.setText(R.string.weekend);
        }else if (TextUtils.equals(mOption, "0000000")) {
            tvPeriodRepeat.setText(R.string.clock_timer_once);
        } else {
            tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, option));
        }
    }

    @Override
    public void saveAlarmSuccess() {
        // Presenter callback after a successful save or edit; closing returns to the previous
        // screen.
        finish();
    }

    /**
     * Keeps the stored times in step with the picker, so Save always sends the latest selection.
     */
    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };
}
