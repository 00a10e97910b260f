/*
 * Shows an editable start and end time of day as two sets of hour and minute wheels, plus AM/PM
 * wheels in 12-hour mode, with text views mirroring the choice. Nothing is wired until
 * setStartEndTime runs initView, which fills the wheels from "HH:mm" strings and registers a
 * change listener on every wheel. Each change rebuilds the edited time, converts it back to
 * 24-hour form when needed, and stores it in sStartTime or sEndTime. It then reports both values
 * through OnTimePickerChangeListener and refreshes the tv_day label via
 * TimeTransferUtils.judgeDay. The theme ID must be set before setStartEndTime, because initView is
 * the only place it is pushed to the wheels.
 */
package com.calverex.smart.widget.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.utils.TimeTransferUtils;

import java.util.Locale;

/**
 * 自定义日程时间选择
 */
public class TYSETimerPicker extends LinearLayout {
    /**
     * Needed by initView for the AM/PM strings; only the two-argument constructor assigns it.
     */
    private Context mContext;
    /**
     * Start and end time as last passed to setStartEndTime, in 24-hour "HH:mm" form; read only
     * while initView runs.
     */
    private String startTime;
    private String endTime;
    private String thingThemeID;
    /**
     * Called after every wheel change with the 24-hour start and end values; it may stay null.
     */
    private OnTimePickerChangeListener listener;
    /**
     * Chooses between the 1–12 hour range with AM/PM wheels and the 0–23 range; it is read again
     * inside each callback, so it is the value at change time that counts.
     */
    private boolean isTimeMode12Hour = false;
    /**
     * Label of the selected AM/PM entry. It is compared with timeMode[0] to pick 0 (AM) or 1 (PM)
     * for TimeTransferUtils.twelevTo24.
     */
    private String mStartMode = "";
    private String mEndMode = "";
    /**
     * Current start and end in 24-hour form, as reported to the listener; both begin equal to the
     * inputs.
     */
    private String sStartTime;
    private String sEndTime;
    /**
     * Times as the wheels show them: 12-hour strings in 12-hour mode, otherwise the same as
     * sStartTime and sEndTime. They are fed to judgeDay and twelevTo24.
     */
    private String startTimeing = "",endTimeing = "";

    public void setStartEndTime(String startTime, String endTime) {
        setStartEndTime(false,startTime,endTime);
    }

    /**
     * Rebuilds the whole picker from the given times, so call it again after any mode or theme
     * change; each call registers fresh listeners over the old ones.
     */
    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTimeMode12Hour = is12Hour;
        this.sStartTime = startTime;
        this.sEndTime = endTime;
        initView();
    }


    public TYSETimerPicker(Context context) {
        super(context);
    }

    /**
     * Inflates the layout into this view and reads the theme ID from the XML attributes; the
     * wheels get the theme only later, in initView.
     */
    public TYSETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, this);
        String thingTheme = ThingThemeUtil.getThingThemeID(context, attrs);
        this.setThingThemeID(thingTheme);
    }


    private void init(Context context, ViewGroup parent) {
        // Passing this view as the parent makes the inflated layout its children, so the
        // findViewById calls in initView resolve.
        LayoutInflater.from(context).inflate(R.layout.thing_base_ui_effective_period, parent);
    }

    private void initView() {
        TextView mStartHour = (TextView) findViewById(R.id.tv_start_hour);
        TextView mStartMiniute = (TextView) findViewById(R.id.tv_start_minute);
        TextView mColone = (TextView) findViewById(R.id.tv_start_mh);
        mColone.setText(":");
        TextView mEndHour = (TextView) findViewById(R.id.tv_end_hour);
        TextView mEndMinute = (TextView) findViewById(R.id.tv_end_minute);
        TextView mTvEndMh = (TextView) findViewById(R.id.tv_end_mh);
        mTvEndMh.setText(":");
        final TextView mDay = (TextView) findViewById(R.id.tv_day);
        final ThingPicker mStartHourNP = (ThingPicker) findViewById(R.id.start_hour);
        final ThingPicker mStartMinuteNP = (ThingPicker) findViewById(R.id.start_minute);
        final ThingPicker mStartTimeMode = (ThingPicker) findViewById(R.id.start_time_mode);
        final TextView mTvStartDayMode = (TextView) findViewById(R.id.tv_start_day_mode);
        final ThingPicker mEndHourNP = (ThingPicker) findViewById(R.id.end_hour);
        final ThingPicker mEndMinuteNP = (ThingPicker) findViewById(R.id.end_minute);
        final ThingPicker mEndTimeMode = (ThingPicker) findViewById(R.id.end_time_mode);
        final TextView mTvEndDayMode = (TextView) findViewById(R.id.tv_end_day_mode);
        // Index 0 holds the AM label and index 1 the PM label; the mode wheels and the twelevTo24
        // flag both rely on this order.
        final String timeMode[] = new String [] {mContext.getString(R.string.thing_base_ui_timer_am), mContext
            .getString(R.string.thing_base_ui_timer_pm)};
        // The theme is applied here only, so a later setThingThemeID has no effect until
        // setStartEndTime runs again.
        mStartHourNP.setThingThemeID(thingThemeID);
        mStartHourNP.setSelectLine(false);
        mStartMinuteNP.setThingThemeID(thingThemeID);
        mStartMinuteNP.setSelectLine(false);
        mStartTimeMode.setThingThemeID(thingThemeID);
        mStartTimeMode.setSelectLine(false);
        mEndHourNP.setThingThemeID(thingThemeID);
        mEndHourNP.setSelectLine(false);
        mEndMinuteNP.setThingThemeID(thingThemeID);
        mEndMinuteNP.setSelectLine(false);
        mEndTimeMode.setThingThemeID(thingThemeID);
        mEndTimeMode.setSelectLine(false);
        String[] sourTime;
        String[] destTime;
        if (isTimeMode12Hour) {
            // The 12-hour string is split into hour and minute. The hour part feeds the 1–12
            // wheel, and the whole string becomes startTimeing so later conversions start from the
            // shown form.
            sourTime = TimeTransferUtils.twentyfourTo12OnlyTime(startTime).split(":");
            destTime = TimeTransferUtils.twentyfourTo12OnlyTime(endTime).split(":");
            mStartHour.setText(sourTime[0]);
            mStartMiniute.setText(sourTime[1]);
            startTimeing = TimeTransferUtils.twentyfourTo12OnlyTime(startTime);
            mEndHour.setText(destTime[0]);
            mEndMinute.setText(destTime[1]);
            endTimeing = TimeTransferUtils.twentyfourTo12OnlyTime(endTime);
            mStartTimeMode.setVisibility(View.VISIBLE);
            mStartTimeMode.setMaxValue(1);
            mStartTimeMode.setMinValue(0);
            // A string comparison that only matches clock order for two-digit hours. For example
            // "09:30" gives 0 (AM) and "13:15" gives 1 (PM); "12:00" itself counts as PM, and an
            // unpadded "9:30" would also sort after "12:00".
            mStartTimeMode.setValue(startTime.compareTo("12:00") < 0 ? 0 : 1);
            mStartTimeMode.setDisplayedValues(timeMode);
            mTvStartDayMode.setText(startTime.compareTo("12:00") < 0 ? R.string.thing_base_ui_timer_am : R.string.thing_base_ui_timer_pm);
            mStartMode = mTvStartDayMode.getText().toString();
            mEndTimeMode.setVisibility(View.VISIBLE);
            mEndTimeMode.setMaxValue(1);
            mEndTimeMode.setMinValue(0);
            mEndTimeMode.setDisplayedValues(timeMode);
            mTvEndDayMode.setVisibility(View.VISIBLE);
            mEndTimeMode.setValue(endTime.compareTo("12:00") < 0 ? 0 : 1 );
            mTvEndDayMode.setText(endTime.compareTo("12:00") < 0 ? R.string.thing_base_ui_timer_am : R.string.thing_base_ui_timer_pm);
            mEndMode = mTvEndDayMode.getText().toString();
            // The end hour wheel loses its left margin and the end minute wheel gets a 25 dp right
            // margin while the mode wheels are shown.
            LayoutParams params = (LayoutParams) mEndHourNP.getLayoutParams();
            params.leftMargin = 0;
            mEndHourNP.setLayoutParams(params);
            LayoutParams params1 = (LayoutParams) mEndMinuteNP.getLayoutParams();
            params1.rightMargin = ThingThemeUtil.dp2px(getContext(),25);
            mEndMinuteNP.setLayoutParams(params1);

            mStartTimeMode.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                    // The mode wheels span 0–1, so this bound keeps the index inside the two-entry
                    // timeMode array.
                    if (newVal < timeMode.length) {
                        mTvStartDayMode.setText(timeMode[newVal]);
                        mStartMode = timeMode[newVal];
                    }
                    // The listener stays attached if the view is later rebuilt in 24-hour mode, so
                    // the conversion is gated on the current flag.
                    if (isTimeMode12Hour) {
                        // Only the AM/PM flag changed, so the stored 12-hour startTimeing is
                        // converted again with the new flag.
                        sStartTime = TimeTransferUtils.twelevTo24(TextUtils.equals(mStartMode, timeMode[0])?0:1,startTimeing);
                    }
                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                    mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),startTimeing,endTimeing));
                }
            });
            mEndTimeMode.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                    if (newVal < timeMode.length) {
                        mTvEndDayMode.setText(timeMode[newVal]);
                        mEndMode = timeMode[newVal];
                    }
                    if (isTimeMode12Hour) {
                        sEndTime = TimeTransferUtils.twelevTo24(TextUtils.equals(mEndMode, timeMode[0])?0:1,endTimeing);
                    }
                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                    mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),startTimeing,endTimeing));
                }
            });
            mStartHourNP.setMaxValue(12);
            mStartHourNP.setMinValue(1);
            mEndHourNP.setMaxValue(12);
            mEndHourNP.setMinValue(1);
        }else{
            // In 24-hour mode the inputs are used as given and split directly; the mode wheels are
            // left as they are.
            sourTime = startTime.split(":");
            destTime = endTime.split(":");
            mStartHourNP.setMaxValue(23);
            mStartHourNP.setMinValue(0);
            mEndHourNP.setMaxValue(23);
            mEndHourNP.setMinValue(0);
            startTimeing = startTime;
            endTimeing = endTime;
            mStartHour.setText(sourTime[0]);
            if ( sourTime.length >=2 ) {
                mStartMiniute.setText(sourTime[1]);
            }
            mEndHour.setText(destTime[0]);
            if (destTime.length >=2 ) {
                mEndMinute.setText(destTime[1]);
            }
        }
        // The first day label is computed from the original 24-hour inputs, while later callbacks
        // pass the wheel-form strings in startTimeing and endTimeing.
        mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),startTime,endTime));

        // In 12-hour mode this is the 12-hour hour, which fits the 1–12 range set above.
        mStartHourNP.setValue(Integer.parseInt(sourTime[0]));
        mEndHourNP.setValue(Integer.parseInt(destTime[0]));
        // Hours stay unpadded in 12-hour mode and are padded to two digits in 24-hour mode;
        // minutes are always padded.
        mStartHourNP.setFormatter(new ThingPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr;
                if (isTimeMode12Hour) {
                    tmpStr = String.valueOf(value);
                }else{
                    tmpStr = String.format(Locale.US, "%02d", value);
                }
                return tmpStr;
            }
        });

        mStartHourNP.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                // Rebuilds a zero-padded "HH:mm" string from both start wheels. For example, hour
                // 7 with minute 5 gives "07:05".
                String hourStr = newVal < 10 ? "0" + newVal : newVal + "";
                String minuteStr = mStartMinuteNP.getValue() < 10 ? "0" + mStartMinuteNP.getValue() : mStartMinuteNP.getValue() + "";
                String time = hourStr + ":" + minuteStr;
                startTimeing = time;
                if (isTimeMode12Hour) {
                    mStartHour.setText(newVal+"");
                }else{
                    mStartHour.setText(newVal < 10 ? "0" + newVal : newVal + "");
                }
                mStartMiniute.setText(mStartMinuteNP.getValue() < 10 ? "0" + mStartMinuteNP.getValue() : "" + mStartMinuteNP.getValue());
                if (isTimeMode12Hour) {
                    // In 12-hour mode the wheel hour is 1–12, so it is combined with the AM/PM
                    // flag to get the 24-hour value reported to the listener.
                    sStartTime=TimeTransferUtils.twelevTo24(TextUtils.equals(mStartMode,timeMode[0])?0:1,startTimeing);
                } else {
                    sStartTime = time;
                }
                // The day label uses the freshly built start time and the stored end time in wheel
                // form.
                mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),time,endTimeing));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });

        mStartMinuteNP.setMaxValue(59);
        mStartMinuteNP.setMinValue(0);
        mStartMinuteNP.setValue(Integer.parseInt(sourTime[1]));
        mStartMinuteNP.setFormatter(new ThingPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // Mirrors the start hour callback: the hour is read from its wheel and the minute comes
        // from newVal.
        mStartMinuteNP.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                String hourStr = mStartHourNP.getValue() < 10 ? "0" + mStartHourNP.getValue() : mStartHourNP.getValue() + "";
                String minuteStr = newVal < 10 ? "0" + newVal : newVal + "";
                String time = hourStr + ":" + minuteStr;
                startTimeing = time;
                if (isTimeMode12Hour) {
                    mStartHour.setText(mStartHourNP.getValue()+"");
                }else{
                    mStartHour.setText(mStartHourNP.getValue() < 10 ? "0" + mStartHourNP.getValue() : mStartHourNP.getValue() + "");
                }
                mStartMiniute.setText(newVal < 10 ? "0" + newVal : "" + newVal);
                if (isTimeMode12Hour) {
                    sStartTime=TimeTransferUtils.twelevTo24(TextUtils.equals(mStartMode,timeMode[0])?0:1,startTimeing);
                } else {
                    sStartTime = time;
                }
                mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),time,endTimeing));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });
        // Uses the same rules as the start hour formatter, so both rows show hours the same way.
        mEndHourNP.setFormatter(new ThingPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr;
                if (isTimeMode12Hour) {
                    tmpStr = String.valueOf(value);
                }else{
                    tmpStr = String.format(Locale.US, "%02d", value);
                }
                return tmpStr;
            }
        });
        // Mirrors the start hour callback but updates endTimeing, sEndTime and the end labels;
        // sStartTime is reported unchanged.
        mEndHourNP.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                String hourStr = newVal < 10 ? "0" + newVal : newVal + "";
                String minuteStr = mEndMinuteNP.getValue() < 10 ? "0" + mEndMinuteNP.getValue() : mEndMinuteNP.getValue() + "";
                String time = hourStr + ":" + minuteStr;
                endTimeing = time;
                if (isTimeMode12Hour) {
                    mEndHour.setText(newVal + "");
                }else{
                    mEndHour.setText(newVal < 10 ? "0" + newVal : newVal + "");
                }
                mEndMinute.setText(mEndMinuteNP.getValue() < 10 ? "0" + mEndMinuteNP.getValue() : "" + mEndMinuteNP.getValue());
                if (isTimeMode12Hour) {
                    sEndTime = TimeTransferUtils.twelevTo24(TextUtils.equals(mEndMode,timeMode[0])?0:1,endTimeing);
                }else{
                    sEndTime = time;
                }
                mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),startTimeing,time));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });
        mEndMinuteNP.setMaxValue(59);
        mEndMinuteNP.setMinValue(0);
        mEndMinuteNP.setValue(Integer.parseInt(destTime[1]));
        mEndMinuteNP.setFormatter(new ThingPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // Rebuilds the end time from the end hour wheel and the new minute, then converts and
        // reports it the same way as the other wheel callbacks.
        mEndMinuteNP.setOnValueChangedListener(new ThingPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(ThingPicker picker, int oldVal, int newVal) {
                String hourStr = mEndHourNP.getValue() < 10 ? "0" + mEndHourNP.getValue() : mEndHourNP.getValue() + "";
                String minuteStr = newVal < 10 ? "0" + newVal : newVal + "";
                String time = hourStr + ":" + minuteStr;
                endTimeing = time;
                if(isTimeMode12Hour) {
                    mEndHour.setText(mEndHourNP.getValue() + "");
                }else{
                    mEndHour.setText(mEndHourNP.getValue() < 10 ? "0" + mEndHourNP.getValue() : mEndHourNP.getValue() + "");
                }
                mEndMinute.setText(newVal < 10 ? "0" + newVal : "" + newVal);
                if (isTimeMode12Hour) {
                    sEndTime = TimeTransferUtils.twelevTo24(TextUtils.equals(mEndMode, timeMode[0])?0:1,endTimeing);
                }else{
                    sEndTime = time;
                }
                mDay.setText(TimeTransferUtils.judgeDay(getContext(),isTimeMode12Hour,mStartTimeMode.getValue(),mEndTimeMode.getValue(),startTimeing,time));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });
    }
    public String getThingThemeID() {
        return thingThemeID;
    }

    /**
     * The listener receives the 24-hour start and end after every wheel change, but not on
     * setStartEndTime.
     */
    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the ID only; it reaches the wheels on the next setStartEndTime call.
     */
    public void setThingThemeID(String thingThemeID) {
        this.thingThemeID = thingThemeID;
    }
}
