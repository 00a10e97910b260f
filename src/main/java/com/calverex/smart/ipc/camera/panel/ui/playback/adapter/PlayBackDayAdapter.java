/*
 * Shows a list of playback days and marks one of them as selected. updateData replaces the list
 * contents and scrolls to the selected day. setSelectTime stores the selected day as a
 * year-month-day string and rebinds all rows. Each bound row compares its bean with that string,
 * writes SELECT or UN_SELECT into the bean and styles its text through setBtStatus. The
 * RecyclerView used for scrolling is held only while the adapter is attached, and taps go to the
 * listener given at construction.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlayBackDayAdapter extends RecyclerView.Adapter<PlayBackDayAdapter.ViewHolder> {

    private List<PlayBackDateBean> mDays;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Year-month-day string of the chosen day; while it is empty, rows keep whatever status their
     * beans already carry.
     */
    private String selectDay = "";
    /**
     * Set on attach and cleared on detach, so scrolling only happens while a list is showing this
     * adapter.
     */
    private RecyclerView recyclerView;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayBackDateBean day = mDays.get(position);
        holder.update(day);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_days_recycle_item, parent, false));

    }

    public PlayBackDayAdapter(Context context, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        mDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Scrolls to the first row whose day string equals selectDay; it does nothing when there is no
     * selection, no attached list, no days or no match.
     */
    private void scrollToPosition() {
        if (TextUtils.isEmpty(selectDay) || recyclerView == null || isEmpty()) {
            return;
        }

        int index = -1;
        for (int i = 0; i < mDays.size(); i++) {
            PlayBackDateBean bean = mDays.get(i);
            if (TextUtils.equals(selectDay, bean.getYMDString())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    /**
     * A selected day gets 17sp bold text in the theme's selected colour, an unselected day gets
     * 14sp regular text in the normal colour, and any other status leaves the label as it is.
     */
    public static void setBtStatus(TextView tvDay, PlayBackDateBean.STATUS status) {
        switch (status) {
            case SELECT:
                tvDay.setSelected(true);
                tvDay.setTextSize(17);
                tvDay.setTextColor(ThemeUtils.getTypedValueByAttribute(tvDay.getContext(), R.attr.camera_cloud_day_selected_text_color).data);
                tvDay.getPaint().setFakeBoldText(true);
                break;
            case UN_SELECT:
                tvDay.setSelected(false);
                tvDay.setTextSize(14);
                tvDay.setTextColor(ThemeUtils.getTypedValueByAttribute(tvDay.getContext(), R.attr.camera_cloud_day_normal_text_color).data);
                tvDay.getPaint().setFakeBoldText(false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDays != null ? mDays.size() : 0;
    }

    public boolean isEmpty() {
        return mDays.isEmpty();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;

        public ViewHolder(View view) {
            super(view);
            mTv = view.findViewById(R.id.tv_day);
            mTv.setContentDescription("thing_ipc_cloud_date");
        }

        public void update(PlayBackDateBean day) {
            // The bean's status is overwritten here, so the beans passed to updateData are changed
            // in place each time a row binds.
            if (!TextUtils.isEmpty(selectDay)) {
                String ymdString = day.getYMDString();
                if (TextUtils.equals(selectDay, ymdString)) {
                    day.setStatus(PlayBackDateBean.STATUS.SELECT);
                } else {
                    day.setStatus(PlayBackDateBean.STATUS.UN_SELECT);
                }
            }
            mTv.setText(day.getMonthAndDay("."));
            setBtStatus(mTv, day.getStatus());
            itemView.setTag(day);
            // The listener captures this bean and is replaced on every rebind, so a tap reports
            // the day the row currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(day);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Every row has to rebind to recompute its status against the new day, hence the full data-set
     * notification.
     */
    public void setSelectTime(String time) {
        selectDay = time;
        notifyDataSetChanged();
    }

    public void updateData(List<PlayBackDateBean> days) {
        // A null list keeps the current days, but the scroll is still attempted.
        if (days != null) {
            mDays.clear();
            mDays.addAll(days);
        }

        scrollToPosition();
    }

    public interface OnItemClickListener {
        void onClick(PlayBackDateBean day);
    }
}
