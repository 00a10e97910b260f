/*
 * Edits a duration in three NumberPicker columns (hours, minutes, seconds), converting to and from
 * a total-seconds value with TimeTransferUtils. setMaxValue splits the maximum, caps the hour
 * column and installs change listeners that lower the minute and second caps when the earlier
 * columns reach their maximum parts. setCurrentValue splits the value and reads the stored
 * maximum, so setMaxValue should be called first. setTimeType can hide the seconds column for
 * hour-and-minute use.
 */
package com.calverex.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.uispecs.component.iview.IValueView;
import com.calverex.smart.uispecs.component.iview.UIFormatter;
import com.calverex.smart.uispecs.component.util.TimeTransferUtils;

import java.util.Locale;

/**
 * 时间范围选着器 （小时 分钟 秒）
 */
public class TimeNumberPicker extends RelativeLayout implements IValueView {

    /**
     * Maximum as total seconds; setCurrentValue splits it to decide which caps to apply.
     */
    private int max = 0;

    private UIFormatter mFormatter;

    public static final int HMS = 0;
    public static final int HM = 1;


    private NumberPicker mNp_hour;
    private NumberPicker mNp_minute;
    private View mRl_second;
    private NumberPicker mNp_second;

    private Context mContext;

    //0 hms  /1:hm
    private int mType;

    public TimeNumberPicker(Context context) {
        super(context);
        initView(context, null);
    }


    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.uispecs_layout_np_choose_timer, this);
        mNp_hour = findViewById(R.id.np_hour);
        mNp_minute = findViewById(R.id.np_minute);
        mRl_second = findViewById(R.id.rl_second);
        mNp_second = findViewById(R.id.np_second);

        //设置格式都为2字符
        mNp_hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        mNp_minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        mNp_second.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
    }

    @Override
    public void setStep(int step) {

    }

    @Override
    public int getCurrentValue() {
        // Order matters: hmsToS gets hours, minutes and seconds at indexes 0, 1 and 2.
        int[] values = new int[3];
        values[0] = mNp_hour.getValue();
        values[1] = mNp_minute.getValue();
        values[2] = mNp_second.getValue();
        return TimeTransferUtils.hmsToS(values);
    }

    @Override
    public String getFormatString() {
        if(mFormatter!=null){
            // The formatter receives the total-seconds count as a string, not the separate column
            // values.
            return mFormatter.format(String.valueOf( getCurrentValue()));
        }
        return  String.valueOf( getCurrentValue());
    }

    @Override
    public void setOnChangeListener(OnChangeListener onChangeListener) {

    }

    @Override
    public void setCurrentValue(int currentValue) {
        int[] hms = TimeTransferUtils.sToHms(currentValue);
        int[] maxHms = TimeTransferUtils.sToHms(max);
        // The tighter caps are needed only when the hour equals the maximum hour; otherwise the
        // minute and second columns keep their current caps.
        if (hms[0] == maxHms[0]) {
            // The caps are applied on the next layout pass, and the listener removes itself so it
            // runs only once.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    //当前小时等于最大小时时，布局后限制分、秒的最大值
                    mNp_minute.setMaxValue(maxHms[1]);
                    // The second cap is lowered only when the minute also equals its maximum part.
                    if (hms[1] == maxHms[1]) {
                        mNp_second.setMaxValue(maxHms[2]);
                    }
                    removeOnLayoutChangeListener(this);
                }
            });

        }
        //校正值
        mNp_hour.setValue(hms[0]);
        mNp_minute.setValue(hms[1]);
        mNp_second.setValue(hms[2]);
    }

    @Override
    public void setMinValue(int minValue) {
        //默认最小值是0
        mNp_hour.setMinValue(0);
        mNp_minute.setMinValue(0);
        mNp_second.setMinValue(0);
    }

    @Override
    public void setMaxValue(int maxValue) {
        // If the maximum splits into 1 h 30 min 0 s, hours run 0 to 1. Choosing hour 1 caps
        // minutes at 30, and minute 30 then caps seconds at 0. Going back to hour 0 restores 59
        // for both columns.
        this.max = maxValue;
        int[] hms = TimeTransferUtils.sToHms(maxValue);
        //设置hour的最大值就显示出来，min和second根据hour有各自的值
        mNp_hour.setMaxValue(hms[0]);
        mNp_minute.setMaxValue(59);
        mNp_second.setMaxValue(59);
        //添加监听，hour到最大值的时候min stemax不变，其余都是59，
        //minute到最大值的时候s的max不变，其余都是59
        mNp_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == hms[0]) {
                    mNp_minute.setMaxValue(hms[1]);
                    // Seconds are capped here only if the minute column already sits at its
                    // maximum part.
                    if (mNp_minute.getValue() == hms[1]) {
                        mNp_second.setMaxValue(hms[2]);
                    }
                } else {
                    mNp_minute.setMaxValue(59);
                    mNp_second.setMaxValue(59);
                }
            }
        });
        mNp_minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The hour is checked too, so reaching the maximum minute under a lower hour keeps
                // 59 seconds.
                if (mNp_hour.getValue() == hms[0] && newVal == hms[1]) {
                    mNp_second.setMaxValue(hms[2]);
                } else {
                    mNp_second.setMaxValue(59);
                }
            }
        });
    }

    @Override
    public void setFormatter(UIFormatter formatter) {
        mFormatter = formatter;

    }


    /**
     * set时分秒样式（有些范围只需要时分，有些就只要显示2列）
     *
     * @param type 0:hms  1 :hm
     */
    public void setTimeType(int type) {
        // Only HM changes anything: the seconds column is hidden and set to 0, so getCurrentValue
        // counts only hours and minutes.
        mType = type;
        if (mType == HM) {
            mRl_second.setVisibility(GONE);
            mNp_second.setValue(0);
        }
    }
}
