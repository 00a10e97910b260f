/*
 * Shows a start and an end time as hour and minute pickers, with optional AM/PM pickers, and
 * reports both times in 24-hour form whenever any picker changes. Nothing is wired until
 * setStartEndTime runs: the constructors only inflate the layout, and initView then looks up its
 * views, fills them from the given "HH:mm" strings and attaches one change listener per picker.
 * The listeners share three pairs of fields: startTimeing/endTimeing hold the time as shown,
 * sStartTime/sEndTime hold the 24-hour values sent out, and mStartMode/mEndMode hold the AM/PM
 * label. Each change rewrites one side, refreshes the tvDay label through
 * TimeTransferUtils.judgeDay and passes both 24-hour strings to the listener.
 */
package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;
import com.calverex.smart.uispecs.component.util.Utils;

import java.util.Locale;

/**
 * 计时设定
 */
public class SETimerPicker extends LinearLayout {


    private Context mContext;
    /**
     * Set on each setStartEndTime call. It picks the hour range (1..12 or 0..23), the hour
     * formatting, and whether the AM/PM pickers are shown and wired.
     */
    private boolean isTimeMode12Hour = false;


    /**
     * Receives (start, end) in 24-hour form after every picker change; when it is null, changes
     * only update the views.
     */
    private OnTimePickerChangeListener listener;

    /**
     * The 24-hour strings last passed in. initView splits them on ':' into hour and minute, so
     * both parts must exist and parse as integers.
     */
    private String startTime;
    private String endTime;


    /**
     * Text of the AM or PM label now shown. It is compared with the AM string to pick the flag
     * passed to twelevTo24: 0 when it equals AM, 1 otherwise.
     */
    private String mStartMode = "";
    private String mEndMode = "";

    /**
     * Time as the pickers show it: 12-hour form in 12-hour mode, otherwise the same as the 24-hour
     * value. The hour and minute listeners rebuild it zero-padded, e.g. hour 7 and minute 5 give
     * "07:05".
     */
    private String startTimeing = "";
    private String endTimeing = "";
    /**
     * 24-hour values handed to the listener. Each change rewrites only its own side, so the other
     * side keeps its previous value.
     */
    private String sStartTime;
    private String sEndTime;
    private Typeface typeface;

    /**
     * Uses 24-hour mode.
     */
    public void setStartEndTime(String startTime, String endTime) {
        setStartEndTime(false, startTime, endTime);
    }


    /**
     * 设置时分
     *
     * @param is12Hour  true 12小时，上午，下午制
     * @param startTime 24hour
     * @param endTime   24hour
     */
    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTimeMode12Hour = is12Hour;
        // Seeding the outgoing values with the inputs means the first change on one side still
        // reports the untouched side as given, not null.
        sStartTime = startTime;
        sEndTime = endTime;
        // Rebuilds all views and listeners on every call, so it relies on the layout already being
        // inflated by a constructor.
        initView();
    }


    public SETimerPicker(Context context) {
        super(context);
        mContext = context;
        init(context, this);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors store mContext and inflate the layout that initView looks up by
        // id.
        mContext = context;
        init(context, this);
    }

    /**
     * Attaches the inflated layout to this view as root; every findViewById in initView depends on
     * these ids.
     */
    private void init(Context context, ViewGroup root) {
        LayoutInflater.from(context).inflate(R.layout.uispecs_effective_period, root);
    }


    private void initView() {
        // Loaded from assets on every initView call and applied to the hour, minute and colon
        // labels of both times.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/UispecsSansCondensed-Bold.ttf");
        TextView tvStartHour = findViewById(R.id.tv_start_hour);
        TextView tvStartMinute = findViewById(R.id.tv_start_minute);
        TextView tvStartMh = findViewById(R.id.tv_start_mh);
        tvStartHour.setTypeface(typeface);
        tvStartMinute.setTypeface(typeface);
        tvStartMh.setTypeface(typeface);
        tvStartMh.setText(":");
        TextView tvEndHour = findViewById(R.id.tv_end_hour);
        TextView tvEndMinute = findViewById(R.id.tv_end_minute);
        TextView tvEndMh = findViewById(R.id.tv_end_mh);
        tvEndHour.setTypeface(typeface);
        tvEndMinute.setTypeface(typeface);
        tvEndMh.setTypeface(typeface);
        tvEndMh.setText(":");

        TextView tvDay = findViewById(R.id.tv_day);
        NumberPicker mStartHour = findViewById(R.id.start_hour);
        NumberPicker mStartMinute = findViewById(R.id.start_minute);
        NumberPicker mStartTimeMode = findViewById(R.id.start_time_mode);
        TextView tvStartDayMode = findViewById(R.id.tv_start_day_mode);
        NumberPicker mEndHour = findViewById(R.id.end_hour);
        NumberPicker mEndMinute = findViewById(R.id.end_minute);
        NumberPicker mEndTimeMode = findViewById(R.id.end_time_mode);
        TextView tvEndDayMode = findViewById(R.id.tv_end_day_mode);

        // Index 0 is AM and 1 is PM, matching the mode pickers' 0..1 range and the values chosen
        // from startTime and endTime below.
        final String[] timeMode = new String[]{
                mContext.getString(R.string.timer_am),
                mContext.getString(R.string.timer_pm)};
        String[] s, s1;
        if (isTimeMode12Hour) {//12小时制
            // s and s1 hold [hour, minute] of start and end and later set the hour and minute
            // pickers. In this branch they come from the 12-hour conversion, so the hour is meant
            // for the 1..12 range.
            s = TimeTransferUtils.twentyfourTo12OnlyTime(startTime).split(":");
            s1 = TimeTransferUtils.twentyfourTo12OnlyTime(endTime).split(":");
            tvStartHour.setText(s[0]);
            tvStartMinute.setText(s[1]);
            startTimeing = TimeTransferUtils.twentyfourTo12OnlyTime(startTime);
            tvEndHour.setText(s1[0]);
            tvEndMinute.setText(s1[1]);
            endTimeing = TimeTransferUtils.twentyfourTo12OnlyTime(endTime);
            mStartTimeMode.setVisibility(View.VISIBLE);
            mStartTimeMode.setMaxValue(1);
            mStartTimeMode.setMinValue(0);
            // Lexicographic compare against "12:00": "09:30" gives 0 (AM), while "12:00" and
            // "18:45" give 1 (PM). This holds only for two-digit, zero-padded hours.
            mStartTimeMode.setValue(startTime.compareTo("12:00") < 0 ? 0 : 1);
            mStartTimeMode.disableInput();
            mStartTimeMode.setDisplayedValues(timeMode);
            tvStartDayMode.setText(startTime.compareTo("12:00") < 0 ? R.string.timer_am : R.string.timer_pm);
            mStartMode = tvStartDayMode.getText().toString();

            mEndTimeMode.setVisibility(View.VISIBLE);
            mEndTimeMode.setMaxValue(1);
            mEndTimeMode.setMinValue(0);
            mEndTimeMode.disableInput();
            mEndTimeMode.setDisplayedValues(timeMode);
            tvEndDayMode.setVisibility(View.VISIBLE);
            mEndTimeMode.setValue(endTime.compareTo("12:00") < 0 ? 0 : 1);
            tvEndDayMode.setText(endTime.compareTo("12:00") < 0 ? R.string.timer_am : R.string.timer_pm);
            mEndMode = tvEndDayMode.getText().toString();

            // In 12-hour mode the end hour loses its left margin and the end minute gets a 25dp
            // right margin, next to the now visible end mode picker.
            LayoutParams layoutParams = (LayoutParams) mEndHour.getLayoutParams();
            layoutParams.leftMargin = 0;
            mEndHour.setLayoutParams(layoutParams);
            LayoutParams minuteParams = (LayoutParams) mEndMinute.getLayoutParams();
            minuteParams.rightMargin = Utils.convertDpToPixel(getContext(), 25);
            mEndMinute.setLayoutParams(minuteParams);

            mStartTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Guards the array index; with the picker limited to 0..1, both values pass.
                    if (newVal < timeMode.length) {
                        tvStartDayMode.setText(timeMode[newVal]);
                        mStartMode = timeMode[newVal];
                    }
                    if (isTimeMode12Hour) {//转成24小时时间
                        // Recombines the new AM/PM choice with the unchanged 12-hour start time to
                        // give the new 24-hour start.
                        int isValue = !TextUtils.equals(mStartMode, timeMode[0]) ? 1 : 0;
                        sStartTime = TimeTransferUtils.twelevTo24(isValue, startTimeing);
                    }
                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                    // judgeDay gets both mode values and the 12-hour-form times, so the day label
                    // follows the new AM/PM pair.
                    tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), startTimeing, endTimeing));
                }
            });

            // Mirror of the start mode listener for the end side; it writes tvEndDayMode, mEndMode
            // and sEndTime.
            mEndTimeMode.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (newVal < timeMode.length) {
                        tvEndDayMode.setText(timeMode[newVal]);
                        mEndMode = timeMode[newVal];
                    }
                    if (isTimeMode12Hour) {//转成24小时时间
                        int isValue = !TextUtils.equals(mEndMode, timeMode[0]) ? 1 : 0;
                        sEndTime = TimeTransferUtils.twelevTo24(isValue, endTimeing);
                    }
                    if (listener != null) {
                        listener.onChange(sStartTime, sEndTime);
                    }
                    tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), startTimeing, endTimeing));
                }
            });
            // In 12-hour mode hours run 1..12; minutes use 0..59 in both modes below.
            mStartHour.setMaxValue(12);
            mStartHour.setMinValue(1);
            mEndHour.setMaxValue(12);
            mEndHour.setMinValue(1);
        } else {//24小时
            // 24-hour mode uses the inputs directly. The mode pickers are not configured here, and
            // the shown time equals the reported one.
            s = startTime.split(":");
            s1 = endTime.split(":");
            mStartHour.setMaxValue(23);
            mStartHour.setMinValue(0);
            mEndHour.setMaxValue(23);
            mEndHour.setMinValue(0);
            startTimeing = startTime;
            endTimeing = endTime;
            tvStartHour.setText(s[0]);
            tvStartMinute.setText(s[1]);
            tvEndHour.setText(s1[0]);
            tvEndMinute.setText(s1[1]);
        }
        // The first day label uses the strings as passed in; later updates use the times rebuilt
        // from the pickers.
        tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), startTime, endTime));


        // Integer.parseInt accepts the zero-padded parts, e.g. "07" gives 7; a non-numeric part
        // throws NumberFormatException.
        mStartHour.setValue(Integer.parseInt(s[0]));
        mEndHour.setValue(Integer.parseInt(s1[0]));

        // 12-hour hours show without padding (7); 24-hour ones are padded (07).
        mStartHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                if (isTimeMode12Hour) {
                    return String.valueOf(i);
                } else {
                    return String.format(Locale.US, "%02d", i);
                }
            }
        });
        mStartHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Builds the shown start time from the new hour and the current minute,
                // zero-padded, e.g. hour 9 and minute 0 give "09:00".
                String s = (newVal < 10 ? "0" + newVal : newVal) + ":" + (mStartMinute.getValue() < 10 ? "0" + mStartMinute.getValue() : mStartMinute.getValue());

                startTimeing = s;
                if (isTimeMode12Hour) {
                    tvStartHour.setText("" + newVal);
                } else {
                    tvStartHour.setText(newVal < 10 ? "0" + newVal : newVal + "");
                }
                tvStartMinute.setText(mStartMinute.getValue() < 10 ? "0" + mStartMinute.getValue() : "" + mStartMinute.getValue());
                // In 12-hour mode the 24-hour start also depends on the current AM/PM label; in
                // 24-hour mode the built string is already the result.
                if (isTimeMode12Hour) {
                    int isValue = !TextUtils.equals(mStartMode, timeMode[0]) ? 1 : 0;
                    sStartTime = TimeTransferUtils.twelevTo24(isValue, startTimeing);
                } else {
                    sStartTime = s;
                }

                // The day label and the listener both see the start just built and the end side's
                // current values.
                tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), s, endTimeing));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });
        mStartMinute.setMaxValue(59);
        mStartMinute.setMinValue(0);
        mStartMinute.setValue(Integer.parseInt(s[1]));
        // Minutes are zero-padded in every mode, e.g. 5 shows as "05".
        mStartMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.US, "%02d", i);
            }
        });
        // Same steps as the start hour listener, but with the new minute and the current hour.
        mStartMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String s = (mStartHour.getValue() < 10 ? "0" + mStartHour.getValue() : mStartHour.getValue()) + ":" + (newVal < 10 ? "0" + newVal : newVal);

                startTimeing = s;
                if (isTimeMode12Hour) {
                    tvStartHour.setText(mStartHour.getValue() + "");
                } else {
                    tvStartHour.setText(mStartHour.getValue() < 10 ? "0" + mStartHour.getValue() : mStartHour.getValue() + "");
                }

                tvStartMinute.setText(newVal < 10 ? "0" + newVal : newVal + "");
                if (isTimeMode12Hour) {
                    int isValue = !TextUtils.equals(mStartMode, timeMode[0]) ? 1 : 0;
                    sStartTime = TimeTransferUtils.twelevTo24(isValue, startTimeing);
                } else {
                    sStartTime = s;
                }
                tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), s, endTimeing));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });


        mEndHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                if (isTimeMode12Hour) {
                    return String.valueOf(i);
                } else {
                    return String.format(Locale.US, "%02d", i);
                }
            }
        });
        // End-side counterpart of the start hour listener; it updates endTimeing and sEndTime and
        // leaves the start side as it is.
        mEndHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String s = (newVal < 10 ? "0" + newVal : newVal) + ":" + (mEndMinute.getValue() < 10 ? "0" + mEndMinute.getValue() : mEndMinute.getValue());
                endTimeing = s;
                if (isTimeMode12Hour) {
                    tvEndHour.setText("" + newVal);
                } else {
                    tvEndHour.setText(newVal < 10 ? "0" + newVal : newVal + "");
                }
                tvEndMinute.setText(mEndMinute.getValue() < 10 ? "0" + mEndMinute.getValue() : "" + mEndMinute.getValue());
                if (isTimeMode12Hour) {
                    int isValue = !TextUtils.equals(mEndMode, timeMode[0]) ? 1 : 0;
                    sEndTime = TimeTransferUtils.twelevTo24(isValue, endTimeing);
                } else {
                    sEndTime = s;
                }
                tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), startTimeing, s));
                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });
        mEndMinute.setMaxValue(59);
        mEndMinute.setMinValue(0);
        mEndMinute.setValue(Integer.parseInt(s1[1]));
        mEndMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.US, "%02d", i);
            }
        });
        // End-side counterpart of the start minute listener, using the current end hour and the
        // new minute.
        mEndMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String s = (mEndHour.getValue() < 10 ? "0" + mEndHour.getValue() : mEndHour.getValue()) + ":" + (newVal < 10 ? "0" + newVal : newVal);
                endTimeing = s;
                if (isTimeMode12Hour) {
                    tvEndHour.setText(mEndHour.getValue() + "");
                } else {
                    tvEndHour.setText(mEndHour.getValue() < 10 ? "0" + mEndHour.getValue() : mEndHour.getValue() + "");
                }

                tvEndMinute.setText(newVal < 10 ? "0" + newVal : newVal + "");
                if (isTimeMode12Hour) {
                    int isValue = !TextUtils.equals(mEndMode, timeMode[0]) ? 1 : 0;
                    sEndTime = TimeTransferUtils.twelevTo24(isValue, endTimeing);
                } else {
                    sEndTime = s;
                }
                // Passes startTimeing and the new end string, so the day label reflects both times
                // as shown.
                tvDay.setText(TimeTransferUtils.judgeDay(getContext(), isTimeMode12Hour, mStartTimeMode.getValue(), mEndTimeMode.getValue(), startTimeing, s));

                if (listener != null) {
                    listener.onChange(sStartTime, sEndTime);
                }
            }
        });


    }


    /**
     * Replaces any earlier listener. The handlers read this field when they fire, so setting it
     * after setStartEndTime still takes effect.
     */
    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }
}
