package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;
import com.calverex.smart.message.base.widget.calendar.bean.DataModel;
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The calendar's list of months, from the model's start month to the current one, each a grid of
 * its days. A tap picks a day; in range mode a second tap ends the range.
 */
public class DayPickerView extends RecyclerView {
    private DataModel dataModel;
    private DatePickerController controller;
    private CalendarDay rangeStart;
    private int selectedDayColor = Color.LTGRAY;
    private final MonthAdapter monthAdapter = new MonthAdapter();

    public DayPickerView(@NonNull Context context) {
        this(context, null);
    }

    public DayPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(monthAdapter);
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        this.controller = controller;
        setDataModel(dataModel);
        // Opens on the current month, the last one.
        scrollToPosition(monthAdapter.getItemCount() - 1);
    }

    public void setTypedArray(@Nullable TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }
        selectedDayColor = typedArray.getColor(R.styleable.DayPickerView_dpv_selectedDayColor, selectedDayColor);
        typedArray.recycle();
        monthAdapter.notifyDataSetChanged();
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
        rangeStart = null;
        monthAdapter.notifyDataSetChanged();
    }

    public void updateDataModel(DataModel dataModel) {
        setDataModel(dataModel);
    }

    private boolean isEnabled(CalendarDay day) {
        CalendarDay today = new CalendarDay(Calendar.getInstance());
        if (!dataModel.isEnablePreviousDay() && day.compareTo(today) < 0) {
            return false;
        }
        if (!dataModel.isEnableAfterDay() && day.compareTo(today) > 0) {
            return false;
        }
        return dataModel.isBusyDayCanSelect() || dataModel.getBusyDays() == null || !dataModel.getBusyDays().contains(day);
    }

    private boolean isSelected(CalendarDay day) {
        SelectedDays<CalendarDay> selected = dataModel.getSelectedDays();
        if (selected == null || selected.getFirst() == null) {
            return false;
        }
        if (selected.getLast() == null) {
            return selected.getFirst().equals(day);
        }
        return day.compareTo(selected.getFirst()) >= 0 && day.compareTo(selected.getLast()) <= 0;
    }

    private void onDayClick(CalendarDay day) {
        if (dataModel.isSingleDateOnly() || rangeStart == null) {
            rangeStart = dataModel.isSingleDateOnly() ? null : day;
            dataModel.setSelectedDays(new SelectedDays<>(day, null));
            monthAdapter.notifyDataSetChanged();
            if (controller != null) {
                controller.onDayOfMonthSelected(day);
            }
            return;
        }
        CalendarDay first = day.compareTo(rangeStart) < 0 ? day : rangeStart;
        CalendarDay last = day.compareTo(rangeStart) < 0 ? rangeStart : day;
        if (first.equals(last) && !dataModel.isAllowSameDay()) {
            return;
        }
        List<CalendarDay> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first.getDate());
        for (CalendarDay d = first; d.compareTo(last) <= 0; d = new CalendarDay(calendar)) {
            days.add(d);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        DatePickerController.FailEven fail = null;
        if (days.size() < dataModel.getLeastDaysNum()) {
            fail = DatePickerController.FailEven.NO_REACH_LEAST_DAYS;
        } else if (days.size() > dataModel.getMostDaysNum()) {
            fail = DatePickerController.FailEven.NO_REACH_MOST_DAYS;
        } else if (!dataModel.isBusyDayCanSelect() && dataModel.getBusyDays() != null) {
            for (CalendarDay d : days) {
                boolean isEnd = d.equals(last) && dataModel.isEndDataCanBeBusyDay();
                if (!isEnd && dataModel.getBusyDays().contains(d)) {
                    fail = DatePickerController.FailEven.CONTAIN_NO_SELECTED;
                    break;
                }
            }
        }
        if (fail != null) {
            if (controller != null) {
                controller.alertSelectedFail(fail);
            }
            return;
        }
        rangeStart = null;
        dataModel.setSelectedDays(new SelectedDays<>(first, last));
        monthAdapter.notifyDataSetChanged();
        if (controller != null) {
            controller.onDateRangeSelected(days);
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return dataModel == null ? 0 : dataModel.getMonthCount() + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(LinearLayout.VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(month) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            month.removeAllViews();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(dataModel.getYearStart(), dataModel.getMonthStart(), 1);
            calendar.add(Calendar.MONTH, position);

            TextView title = new TextView(month.getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(calendar.getTime()));
            month.addView(title);

            int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout week = null;
            for (int cell = 0; cell < blanks + days; cell++) {
                if (cell % 7 == 0) {
                    week = new LinearLayout(month.getContext());
                    week.setWeightSum(7);
                    month.addView(week);
                }
                TextView dayView = new TextView(month.getContext());
                dayView.setGravity(Gravity.CENTER);
                week.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (cell < blanks) {
                    continue;
                }
                CalendarDay day = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), cell - blanks + 1);
                dayView.setText(String.valueOf(day.day));
                dayView.setEnabled(isEnabled(day));
                boolean selected = isSelected(day);
                dayView.setSelected(selected);
                dayView.setBackgroundColor(selected ? selectedDayColor : Color.TRANSPARENT);
                dayView.setOnClickListener(dayView.isEnabled() ? (View v) -> onDayClick(day) : null);
            }
        }
    }
}
