/*
 * Lets the user set the start and end of the motion-monitoring time window and save it to the
 * camera. initData creates the MQTT camera manager and a FuncBaseMotionMonitorTimePiece that holds
 * the two times and builds the list rows, seeding them from a "start|end" intent extra. A row tap
 * hands the row id and the SafeHandler to the func, which was given the two message codes.
 * handleMessage reacts to those codes by opening a bottom dialog of hour, minute and AM/PM
 * pickers, converting between "HH:mm" strings and a 12-hour layout when CommonUtil reports 12-hour
 * mode. Save sends the times, and the result arrives as an event-bus notification that shows a
 * toast and closes the screen on success.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.func.FuncBaseMotionMonitorTimePiece;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.WidgetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraMonitorTimerSetActivity extends BaseListActivity implements Handler.Callback, CameraNotifyEvent {
    private static final String EXTRA_PIECE = "EXTRA_PIECE";
    /**
     * Picker bounds are hours 1–12 in 12-hour mode, hours 0–23 in 24-hour mode, and minutes 0–59.
     * HALF_DAY_HOUR drives the AM/PM conversion, and NORMAL_HOUR with NORMAL_MINUTE gives the
     * 08:00 preset applied with the mode.
     */
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_12 = 12;
    private static final int HALF_DAY_HOUR = 12;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;

    private static final int CORRECT_TIME_LENGTH = 2;

    /**
     * Holds the start and end times being edited and produces the displayed rows; it is created in
     * initData and used by every later step.
     */
    FuncBaseMotionMonitorTimePiece mFunc;
    /**
     * This 24-hour default is replaced in initDialog by the mode CommonUtil reports.
     */
    private TIME_MODE mTimeMode = TIME_MODE.MODE_24;
    private IThingMqttCameraDeviceManager iThingSmartCamera;
    private SafeHandler mSafeHandler;
    /**
     * These codes are handed to the func at construction; handleMessage maps them to opening the
     * dialog on the start or end time.
     */
    private static final int MSG_START_TIME_CLICK = 1024;
    private static final int MSG_END_TIME_CLICK = 1025;
    /**
     * Id of the row being edited. It is set on tap and again from the handler message, and read
     * when the dialog's action view commits the picked time.
     */
    private String mCurEditId = "";

    /**
     * start open time dialog
     */
    private Dialog mTimeChooseDialog;
    /**
     * Value 0 shows AM and 1 shows PM; the picker is hidden in 24-hour mode.
     */
    private NumberPicker mNumberPickerOpenMeridiem;
    private NumberPicker mHourNumberPickerOpen;
    private NumberPicker mMinuteNumberPickerOpen;

    /**
     * startEndTime is expected as "start|end". An empty value is not stored, so initData leaves
     * the func's times unset.
     */
    public static Intent getCameraMonitorTimerSetActivityIntent(String mUuid, String startEndTime, Context context) {
        Intent intent = new Intent(context, CameraMonitorTimerSetActivity.class);
        intent.putExtra("extra_camera_uuid", mUuid);
        if (!TextUtils.isEmpty(startEndTime)) {
            intent.putExtra(EXTRA_PIECE, startEndTime);
        }
        return intent;
    }

    private void initData() {
        iThingSmartCamera = new MqttIPCCameraDeviceManager(mDevId, this);
        mFunc = new FuncBaseMotionMonitorTimePiece((MqttIPCCameraDeviceManager) iThingSmartCamera, MSG_START_TIME_CLICK,
                MSG_END_TIME_CLICK);

        String piece = getIntent().getStringExtra(EXTRA_PIECE);
        if (!TextUtils.isEmpty(piece)) {
            // The bar is escaped because split takes a regex. Anything other than exactly two
            // parts, such as "08:00" alone, is ignored.
            String[] timeArr = piece.split("\\|");
            if (timeArr.length == 2) {
                mFunc.setStartTime(timeArr[0]);
                mFunc.setEndTime(timeArr[1]);
            }
        }
        mSafeHandler = new SafeHandler(this, this);
    }

    private void initView() {
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only codes -1 and -2 get an immediate toast. The outcome of a sent command is
                // reported later through onEventMainThread.
                int deviceInitResultCode = mFunc.executeDps();
                switch (deviceInitResultCode) {
                    case 0:
                        break;
                    case -1:
                        CameraToastUtil.shortToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_no_data);
                        break;
                    case -2:
                        CameraToastUtil.shortToast(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_order_wrong);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Rebuilds every row from the func's current times; this runs again after each dialog commit
     * so the new time shows.
     */
    private void initList() {
        List<IDisplayableItem> settingModelList = mFunc.getDisplayableItemClassType(this);
        updateSettingList(settingModelList);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView and initList both use mFunc.
        initData();
        initView();
        initList();

        // Registration lets onEventMainThread receive the save result; both registrations are
        // undone in onDestroy.
        ThingSdk.getEventBus().register(this);
        if (iThingSmartCamera != null) {
            iThingSmartCamera.registorThingDeviceListener();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    public int getContentViewId() {
        return R.layout.camera_activity_time_setting;
    }

    /**
     * Returns the current local time as "HH:mm", for example "14:05". It presets the pickers when
     * a row has no stored time.
     */
    public static String getNowDateStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the manager is destroyed and nulled.
        ThingSdk.getEventBus().unregister(this);
        if (iThingSmartCamera != null) {
            iThingSmartCamera.unRegistorThingDeviceListener();
            iThingSmartCamera.onDestroy();
            iThingSmartCamera = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_TIME_CLICK:
                // The row id arrives in msg.obj. The dialog is preset to the stored start time, or
                // to now when that is empty.
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getDpsStartTime());
                break;
            case MSG_END_TIME_CLICK:
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getDpsEndTime());
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onClick(final String id) {
        // The id is stored before delegating, so a dialog opened from this tap edits the right
        // row.
        mCurEditId = id;
        mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mSafeHandler);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // Only the TIME_PIECE result of the motion monitor is handled. Status 1 closes the screen;
        // any other status leaves it open for another try.
        if (model.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR) {
            if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.TIME_PIECE) {
                if (model.getStatus() == 1) {
                    CameraToastUtil.shortToast(this, R.string.success);
                    finish();
                } else {
                    CameraToastUtil.shortToast(this, R.string.fail);
                }
            }
        }
    }

    /**
     * Converts the pickers back to a 24-hour hour. With PM, 12 stays 12 and 5 becomes 17; with AM,
     * 12 becomes 0 and other hours are unchanged. In 24-hour mode the picker value is returned as
     * is.
     */
    public int getHour() {
        int value = mHourNumberPickerOpen.getValue();
        if (this.mTimeMode == TIME_MODE.MODE_12) {
            if (mNumberPickerOpenMeridiem.getValue() == 1) {
                if (value == 12) {
                    value = 12;
                } else {
                    value += 12;
                }
            } else {
                if (value == 12) {
                    value = 0;
                }
            }
        }
        return value;
    }

    public int getMinute() {
        return mMinuteNumberPickerOpen.getValue();
    }

    public enum TIME_MODE {
        MODE_12,
        MODE_24,
    }

    private void initDialog() {
        // The dialog is built once, on the first showTimeChoose call, and reused afterwards.
        View view = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.camera_layout_widget_time_choose, null);
        TextView tvCancel = view.findViewById(R.id.dialog_action_sheet_cancel);
        mTimeChooseDialog = WidgetUtils.createBottomDialog(this,
                view,
                R.style.Theme_BottomDialog);
        mHourNumberPickerOpen = view.findViewById(R.id.np_hour);
        mMinuteNumberPickerOpen = view.findViewById(R.id.np_minute);
        mNumberPickerOpenMeridiem = view.findViewById(R.id.np_meridiem);
        mNumberPickerOpenMeridiem.setMaxValue(1);
        mNumberPickerOpenMeridiem.setMinValue(0);
        mNumberPickerOpenMeridiem.setValue(0);
        mNumberPickerOpenMeridiem.disableInput();
        mNumberPickerOpenMeridiem.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if (value == 0) {
                    return CameraMonitorTimerSetActivity.this.getString(R.string.timer_am);
                } else {
                    return CameraMonitorTimerSetActivity.this.getString(R.string.timer_pm);
                }
            }
        });
        // Tapping this view commits the picked hour and minute to the row in mCurEditId, rebuilds
        // the list and closes the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunc.updateTime(mCurEditId, getHour(), getMinute());
                initList();
                mTimeChooseDialog.dismiss();
            }
        });

        // The mode is applied only after the pickers are bound, because updateTimeMode sets their
        // ranges.
        updateTimeMode(
                CommonUtil.isTimeMode12Hour(CameraMonitorTimerSetActivity.this) ? TIME_MODE.MODE_12
                        : TIME_MODE.MODE_24);
    }

    public void updateTimeMode(TIME_MODE formatTimeMode) {
        this.mTimeMode = formatTimeMode;
        if (this.mTimeMode == TIME_MODE.MODE_24) {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_24);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_24);
        } else {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_12);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_12);
        }
        // This preset is overwritten by setNumberPicker every time the dialog is shown.
        mHourNumberPickerOpen.setValue(NORMAL_HOUR);
        mHourNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 7 displays as "07".
                return String.format("%02d", value);
            }

        });

        mMinuteNumberPickerOpen.setMinValue(MIN_MINUTE);
        mMinuteNumberPickerOpen.setMaxValue(MAX_MINUTE);
        mMinuteNumberPickerOpen.setValue(NORMAL_MINUTE);
        mMinuteNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

    }

    /**
     * Expects "HH:mm". An unparsable minute leaves the minute picker as it was, and an unparsable
     * hour falls back to 0. In 12-hour mode, 0 maps to 12 AM, 12 to 12 PM and 13–23 to 1–11 PM;
     * for example, 18:30 shows as 6:30 PM.
     */
    private void setNumberPicker(String time) {
        String[] arrs = time.split(":");
        try {
            mMinuteNumberPickerOpen.setValue(Integer.parseInt(arrs[1]));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int hour = 0;
        try {
            hour = Integer.parseInt(arrs[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mTimeMode == TIME_MODE.MODE_12) {
            mNumberPickerOpenMeridiem.setVisibility(View.VISIBLE);
            if (hour >= HALF_DAY_HOUR) {
                if (hour == HALF_DAY_HOUR) {
                    hour = HALF_DAY_HOUR;
                } else {
                    hour -= HALF_DAY_HOUR;
                }
                mNumberPickerOpenMeridiem.setValue(1);
            } else {
                if (hour == 0) {
                    hour = HALF_DAY_HOUR;
                }
                mNumberPickerOpenMeridiem.setValue(0);
            }
        } else {
            // In 24-hour mode the parsed hour is used directly, and the AM/PM picker is hidden.
            mNumberPickerOpenMeridiem.setVisibility(View.GONE);
        }
        mHourNumberPickerOpen.setValue(hour);
    }


    private void showTimeChoose(String time) {
        if (mTimeChooseDialog == null) {
            initDialog();
        }
        // An empty time falls back to the current clock time rather than leaving the previous
        // selection.
        if (TextUtils.isEmpty(time)) {
            setNumberPicker(getNowDateStr());
        } else {
            setNumberPicker(time);
        }
        mTimeChooseDialog.show();
    }


}
