package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A month of the playback calendar: one cell per day, the days with recordings can be chosen.
 */
public class Calendar extends GridLayout {
    private OnChooseListener mListener;

    public interface OnChooseListener {
        /** year, month (1-12), day, whether the day is unusable, and the cell's row and column. */
        void onSingleChoose(int year, int month, int day, boolean isUnusable, int row, int column);
    }

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    /** Shows a month; days listed in usableDays ("dd") can be chosen. */
    public void showMonth(final int year, final int month, List<String> usableDays) {
        removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            final int day = d;
            final boolean unusable = usableDays == null || !usableDays.contains(d < 10 ? "0" + d : String.valueOf(d));
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(d));
            cell.setEnabled(!unusable);
            final int index = d - 1;
            cell.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSingleChoose(year, month, day, unusable, index / 7, index % 7);
                }
            });
            addView(cell);
        }
    }
}
