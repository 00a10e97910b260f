/*
 * Tab header for the security message filter. Its three clickable areas for date, event class and
 * device report FILTER_TYPE_DATE, FILTER_TYPE_EVENT or FILTER_TYPE_DEVICE to a
 * FilterTypeClickListener. Three setters update the matching tab label from the current filter and
 * fall back to a default title when nothing is chosen. SecurityMessageFilterContentLayout switches
 * on the same constants to decide what its panel shows.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.message.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SecurityMessageFilterHeadLayout extends FrameLayout implements View.OnClickListener {
    /**
     * -1 matches the content layout's starting value for mCurrentFilterType, meaning no tab is
     * open.
     */
    public static final int FILTER_TYPE_NONE = -1;
    public static final int FILTER_TYPE_DATE = 0;
    public static final int FILTER_TYPE_EVENT = 1;
    public static final int FILTER_TYPE_DEVICE = 2;

    /**
     * Labels of the date, event-class and device tabs, rewritten by the three set...Filter
     * methods.
     */
    private TextView date_selector_tv, class_selector_tv, device_selector_tv;

    private FilterTypeClickListener filterTypeClickListener;

    public SecurityMessageFilterHeadLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SecurityMessageFilterHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.security_message_alarm_filter_layout, this);
        view.findViewById(R.id.ll_date_select).setOnClickListener(this);
        view.findViewById(R.id.ll_class_select).setOnClickListener(this);
        view.findViewById(R.id.ll_device_select).setOnClickListener(this);
        date_selector_tv = view.findViewById(R.id.date_selector_tv);
        class_selector_tv = view.findViewById(R.id.class_selector_tv);
        device_selector_tv = view.findViewById(R.id.device_selector_tv);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps on the tabs are ignored; this unbraced if governs the whole
        // else-if chain.
        if (filterTypeClickListener != null)
            if (view.getId() == R.id.ll_date_select) {
                filterTypeClickListener.onSelected(FILTER_TYPE_DATE);
            } else if (view.getId() == R.id.ll_class_select) {
                filterTypeClickListener.onSelected(FILTER_TYPE_EVENT);
            } else if (view.getId() == R.id.ll_device_select) {
                filterTypeClickListener.onSelected(FILTER_TYPE_DEVICE);
            }
    }

    public void setDateFilter(Date selectedStartDay, Date selectedEndDay) {
        // If either end of the range is missing, the label falls back to the default time title.
        if (selectedStartDay == null || selectedEndDay == null) {
            date_selector_tv.setText(getResources().getText(R.string.ipc_ai_fr_detect_time));
        } else {
            // Dates are formatted as year.month.day in the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String startStr = sdf.format(selectedStartDay);
            String endStr = sdf.format(selectedEndDay);
            // Comparison uses the formatted text, so two Dates on the same calendar day at
            // different times show a single date; otherwise the label is "start-end".
            if (TextUtils.equals(startStr, endStr)) {
                date_selector_tv.setText(startStr);
            } else {
                date_selector_tv.setText(startStr + "-" + endStr);
            }
        }


    }

    public void setDeviceFilter(String selectedDevice) {
        // Null or empty text, such as the "" produced when no device is checked, restores the
        // default device title.
        if (TextUtils.isEmpty(selectedDevice)) {
            device_selector_tv.setText(getResources().getText(R.string.device_title));
        } else {
            device_selector_tv.setText(selectedDevice);
        }

    }

    public void setEventFilter(String selectedEvent) {
        // Null or empty text restores the default event-type title; otherwise the given text, such
        // as comma-joined event names, is shown.
        if (TextUtils.isEmpty(selectedEvent)) {
            class_selector_tv.setText(getResources().getText(R.string.push_alarm_event_type));
        } else {
            class_selector_tv.setText(selectedEvent);
        }

    }

    public void setFilterTypeClickListener(FilterTypeClickListener listener) {
        // Only one listener is kept; setting a new one replaces the old, and passing null turns
        // the tab clicks off.
        filterTypeClickListener = listener;
    }

    public interface FilterTypeClickListener {

        void onSelected(int type);
    }
}
