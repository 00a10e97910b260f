/*
 * Edits one do-not-disturb period: a start and end time from a time picker, a seven-character
 * repeat string and a device selection, which are then saved as a new period or as an edit of an
 * existing one. initData fills the fields from an optional existing record in the intent, and
 * initViews then builds the picker and labels from them. Save turns the device choice into a JSON
 * string and passes everything to the presenter. The presenter reports back through
 * setRepeateTime, setSelectedDevice, showLoading and saveAlarmSuccess. The all-devices flag is
 * re-read from the "nodisturb_select_all" preference each time it is needed, and the first-entry
 * flag decides whether leaving opens the list screen.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.event.MessageEventForFlutter;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbSettingPresenter;
import com.calverex.smart.message.base.view.INoDisturbSettingView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loading.dialog.LoadingStyleDialog;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.Set;

public class NoDisturbSettingActivity extends BaseActivity implements View.OnClickListener, INoDisturbSettingView {
    public static final String EXTRA_SAVE_NODISTURB_OK = "extra_save_nodisturb_ok";
    private static final String TAG = NoDisturbSettingActivity.class.getSimpleName();
    public static final String EXTRA_DEVICE_ALARM_NODISTURB_FIRST = "EXTRA_DEVICE_ALARM_NODISTURB_FIRST";
    private NoDisturbSettingPresenter mPresenter;
    private Context context;
    private TextView tvCancleSave, tvTitle, tvSave;
    // Seven day flags starting with Sunday; '1' marks a repeat day
    private String mOption = "1111111";
    /**
     * Defaults for a new period; initData replaces them with the record's times, and the picker
     * listener replaces them on every change.
     */
    private String mStartTime = "23:00";
    private String mEndTime = "07:00";
    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";
    private Handler mHandler = new Handler();
    private SETimerPicker seTimerPicker;
    private FrameLayout flAddPriodRepeat;
    private ConstraintLayout flNoDisturbDevice;
    private TextView tvPeriodRepeat;
    /**
     * Id of the record being edited; it stays 0 when no record is passed and is sent to the
     * presenter only when isEditType is true.
     */
    private long nodisturbAlarmId=0;
    /**
     * Both flags are static, so they are shared by every instance of the class; initData resets
     * them from intent extras on each create.
     */
    private static Boolean isEditType = false;
    private static Boolean isFirst = false;
    /**
     * Device ids from the record's JSON array or from setSelectedDevice; null or empty means no
     * explicit device list.
     */
    private String[] mSelectedDevice;
    private LoadingStyleDialog loadingStyleDialog;
    private TextView tvDeviceType;
    private boolean isAllDeviceSelected = true;
    private boolean isFromFlutter = false;
    /**
     * Keeps the latest picker values, so save sends what the picker shows without reading it back.
     */
    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int mainBackground = ContextCompat.getColor(this,R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, mainBackground,true, !ThingTheme.INSTANCE.isDarkColor(mainBackground));
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter opens the device and repeat screens, so their results are passed to it
        // here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set after finish so that it applies to this exit.
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        // The Flutter channel is notified only when this screen was the first entry and was opened
        // from Flutter.
        if(isFirst && isFromFlutter){
            ThingLiveBus.with("channel_flutter_dnd").send(new MessageEventForFlutter(false, 0));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // On first entry, cancel opens the list screen with the Flutter flag and CLEAR_TOP
            // instead of just going back; otherwise onBackPressed runs, and its Flutter notice is
            // skipped because isFirst is false.
            if(isFirst){
                Intent NoDisturbListIntent = new Intent(NoDisturbSettingActivity.this,NoDisturbListActivity.class);
                NoDisturbListIntent.putExtra("from_flutter",isFromFlutter);
                NoDisturbListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(NoDisturbListIntent);
                finish();
                overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);

            } else {
                onBackPressed();
            }
        } else if (view.getId() == R.id.tv_save) {
            // Re-read here because the device screen may have changed the preference since the
            // label was set.
            isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
            NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
            nodisturbSelectDevicesBean.setAllDevIds(isAllDeviceSelected);
            // Three cases: explicit ids send JSON with the flag and the ids and show loading; no
            // ids with all devices selected sends JSON with the flag only; otherwise a dialog is
            // shown and nothing is saved.
            if (mSelectedDevice != null && mSelectedDevice.length != 0) {
                nodisturbSelectDevicesBean.setDevIds(mSelectedDevice);
                String devIdsJsonString = JSON.toJSONString(nodisturbSelectDevicesBean);
                showLoading(true);
                if(isEditType){
                    mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, mOption, devIdsJsonString);
                } else {
                    mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, mOption, devIdsJsonString);
                }
            } else if (isAllDeviceSelected) {
                String devIdsJsonString = JSON.toJSONString(nodisturbSelectDevicesBean);
                if (isEditType) {
                    mPresenter.editNodisturbAlarm(nodisturbAlarmId, mStartTime, mEndTime, mOption, devIdsJsonString);
                } else {
                    mPresenter.saveNodisturbAlarm(mStartTime, mEndTime, mOption, devIdsJsonString);
                }
            } else {
                showNoSelectDeviceDialog();
            }
        } else if (view.getId() == R.id.fl_add_device) {
            // The current selection is passed so the next screen starts from it; the same applies
            // to the repeat string below.
            mPresenter.gotoSelectDevice(mSelectedDevice);
        } else if (view.getId() == R.id.fl_add_period_repeat) {
            mPresenter.gotoSetRepeatPeriod(mOption);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_setting);
        context = this;
        // initData must come first because initViews gives the picker the record's times, and
        // setRepeateTime needs tvPeriodRepeat, which initViews creates.
        initData();
        initViews();
        setRepeateTime(mOption);
        initPresenter(context, this);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are dropped, and the handler is nulled so it is not used after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void saveAlarmSuccess() {
        ToastUtil.shortToast(context, context.getString(R.string.save_success));
        // After saving on first entry, the list screen opens; otherwise result code 1002 goes back
        // to the caller.
        if(isFirst){
            Intent NoDisturbListIntent = new Intent(NoDisturbSettingActivity.this,NoDisturbListActivity.class);
            NoDisturbListIntent.putExtra("from_flutter",isFromFlutter);
            NoDisturbListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(NoDisturbListIntent);
            finish();
            overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else {
            setResult(1002);
            finish();
            overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("from_flutter")) {
            isFromFlutter = intent.getBooleanExtra("from_flutter",false);
        }
        // When a record is present, its loops, times and ids override the defaults; devIds is
        // parsed as a JSON array, so ["a","b"] gives two ids.
        DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO = (DeviceAlarmNotDisturbVO) intent.getSerializableExtra("extra_device_alarm_nodisturb");
        if (deviceAlarmNotDisturbVO != null) {
            mOption = deviceAlarmNotDisturbVO.getLoops();
            mStartTime = deviceAlarmNotDisturbVO.getStartTime();
            mEndTime = deviceAlarmNotDisturbVO.getEndTime();
            String devIdsJsonString = deviceAlarmNotDisturbVO.getDevIds();
            JSONArray jsonArray = JSON.parseArray(devIdsJsonString);
            mSelectedDevice = jsonArray.toArray(new String[jsonArray.size()]);
            nodisturbAlarmId = deviceAlarmNotDisturbVO.getId();
        }
        // Read on every create, so a plain launch without extras resets both static flags to
        // false.
        isEditType = intent.getBooleanExtra("extra_device_alarm_nodisturb_edit", false);
        isFirst = intent.getBooleanExtra(EXTRA_DEVICE_ALARM_NODISTURB_FIRST, false);
    }

    private void initPresenter(Context context, INoDisturbSettingView iNoDisturbSettingView) {
        mPresenter = new NoDisturbSettingPresenter(context, iNoDisturbSettingView);
    }

    private void initViews() {
        tvDeviceType = findViewById(R.id.tv_select_device_type);
        setDeviceType();
        tvCancleSave = findViewById(R.id.tv_cancel);
        tvCancleSave.setText(R.string.cancel);
        tvCancleSave.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.message_dnd_add);

        tvSave = findViewById(R.id.tv_save);
        tvSave.setText(R.string.save);
        tvSave.setOnClickListener(this);

        tvPeriodRepeat = findViewById(R.id.tv_add_period_repeat_setting);
        flNoDisturbDevice = findViewById(R.id.fl_add_device);
        flNoDisturbDevice.setOnClickListener(this);
        flAddPriodRepeat = findViewById(R.id.fl_add_period_repeat);
        flAddPriodRepeat.setOnClickListener(this);
        // TIME_12_24 can be "12", "24" or null; only "12" switches to 12-hour, so a null value is
        // treated as 24-hour.
        String timeFormat = Settings.System.getString(getContentResolver(),
                Settings.System.TIME_12_24);
        boolean isTimeFormat24H = true;
        if ("12".equals(timeFormat)) {
            isTimeFormat24H = false;
        }
        seTimerPicker = findViewById(R.id.se_time_picker);
        // The first argument is true when 12-hour display is wanted.
        seTimerPicker.setStartEndTime(!isTimeFormat24H, mStartTime, mEndTime);
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        loadingStyleDialog = new LoadingStyleDialog(context, null);
    }

    private void setDeviceType() {
        // This also updates isAllDeviceSelected, which onClick reads again on save.
        isAllDeviceSelected = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isAllDeviceSelected) {
            tvDeviceType.setText(getString(R.string.thing_message_all_device));
        } else {
            tvDeviceType.setText(getString(R.string.thing_message_sub_device));
        }
    }

    @Override
    public void setRepeateTime(String mOption) {
        this.mOption = mOption;
        // Known patterns get fixed labels. With Sunday first, "0111110" is Monday to Friday and
        // "1000001" is Saturday and Sunday. Any other pattern is built by CommonUtil.
        if (TextUtils.equals(mOption, "1111111")) {
            tvPeriodRepeat.setText(R.string.everyday);
        } else if (TextUtils.equals(this.mOption, "0111110")) {
            tvPeriodRepeat.setText(R.string.weekday);
        } else if (TextUtils.equals(this.mOption, "1000001")) {
            tvPeriodRepeat.setText(R.string.weekend);
        } else if(TextUtils.equals(this.mOption, "0000000")) {
            tvPeriodRepeat.setText(R.string.clock_timer_once);
        } else {
            tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, this.mOption));
        }
    }

    @Override
    public void setSelectedDevice(Set<String> selectedDevice) {
        setDeviceType();
        if (selectedDevice != null) {
            mSelectedDevice = selectedDevice.toArray(new String[0]);
        } else {
            mSelectedDevice = null;
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // Guards calls made before initViews has created the dialog.
        if (loadingStyleDialog == null) {
            return;
        }
        if (loading) {
            loadingStyleDialog.show();
        } else {
            loadingStyleDialog.dismiss();
        }
    }

    private void showNoSelectDeviceDialog(){
        String body = context.getString(R.string.message_dnd_select_device);
        // Shown with an empty title; the cast holds because context is this activity.
        FamilyDialogUtils.showDefaultConfirmDialog((Activity) context, "", body, null);
    }

}
