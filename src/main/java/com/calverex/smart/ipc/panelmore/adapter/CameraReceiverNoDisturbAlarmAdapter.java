/*
 * Renders do-not-disturb periods as rows that show a start-end time range with a today or next-day
 * label, plus a repeat-days summary. Whether times show in 12-hour or 24-hour form is decided
 * once, in the constructor. setData replaces the rows. Clicks and long clicks hand the tapped
 * position and period to optional listeners, and the long click also passes the displayed time
 * text.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraReceiverNoDisturbAlarmAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbAlarmAdapter.ViewHolder> {

    private final Context context;
    private List<CameraReceiverNotDisturbPeriodBean> items;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * sf24 parses the stored start and end times, which must be in HH:mm form; sf12 formats them
     * for display in the locale's 12-hour pattern.
     */
    SimpleDateFormat sf12;
    SimpleDateFormat sf24;
    /**
     * Fixed at construction from the device 24-hour setting, so an existing adapter does not see a
     * later change of that setting.
     */
    boolean is12 = false;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.camera_receiver_nodisturb_alarm_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraReceiverNotDisturbPeriodBean item = items.get(position);
        String loops = item.getLoops();
        String quantumTimeStr = "";

        // Example: start 22:00 and end 06:00 in a US English locale read 10:00 PM-<next day> 06:00
        // AM here, while the 24-hour branch below gives 22:00-<next day>06:00 with no space before
        // the end time.
        if (is12) {
            Date sdate;
            Date edate;
            String start = item.getStartTime();
            String end = item.getEndTime();
            try {
                sdate = sf24.parse(start);
                edate = sf24.parse(end);

                String sTime = sf12.format(sdate);
                String eTime = sf12.format(edate);
                String day;
                day = judgeDay(item.getStartTime(), item.getEndTime());
                quantumTimeStr = (sTime + "-" + day + " " + eTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String day = judgeDay(item.getStartTime(), item.getEndTime());
            quantumTimeStr = item.getStartTime() + "-" + day + item.getEndTime();
        }

        holder.tvSchedulerTime.setText(quantumTimeStr);
        setRepeatTime(holder.tvSchedulerloops, loops);

        // Copied into an effectively final local so the lambda can capture it; the long-click
        // listener receives this exact displayed text.
        String finalQuantumTimeStr = quantumTimeStr;
        holder.relativeLayout.setOnLongClickListener((v) -> {
            if (itemLongClickListener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // the reported item follows later inserts and removals.
                itemLongClickListener.OnItemLongClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()), finalQuantumTimeStr);
            }
            return true;
        });

        holder.relativeLayout.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
            }
        });
    }

    /**
     * Compares HH:mm strings lexically, which orders zero-padded times correctly. An end earlier
     * than the start, such as 06:00 after 22:00, means the period crosses midnight and gets the
     * next-day label; equal times count as today.
     */
    private String judgeDay(String start, String end) {
        int comparison = end.compareTo(start);
        return comparison < 0 ? context.getResources().getString(R.string.scene_next_day) :
                context.getResources().getString(R.string.scene_today);
    }

    private void setRepeatTime(TextView timeTextView, String loopsList) {
        String repeatTime;
        // loops holds seven 0/1 flags, one per day, and the matches below show that the first and
        // last flags are the weekend days. Patterns outside the four named cases are spelled out
        // by CommonUtil.getRepeatString.
        if (TextUtils.equals(loopsList, "1111111")) {
            timeTextView.setText(R.string.everyday);
        } else if (TextUtils.equals(loopsList, "0111110")) {
            timeTextView.setText(R.string.weekday);
        } else if (TextUtils.equals(loopsList, "1000001")) {
            timeTextView.setText(R.string.weekend);
        } else if (TextUtils.equals(loopsList, "0000000")) {
            timeTextView.setText(R.string.clock_timer_once);
        } else {
            repeatTime = CommonUtil.getRepeatString(context, loopsList);
            timeTextView.setText(repeatTime);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list do not
     * reach the adapter. Null leaves the adapter empty, and the whole list is rebound.
     */
    public void setData(List<CameraReceiverNotDisturbPeriodBean> itemList) {
        items.clear();
        if (itemList != null) {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public CameraReceiverNoDisturbAlarmAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Asks the platform for the locale's best ordering of hour, minute and AM/PM; if building
        // that format fails, the fixed hh:mm aa pattern is used.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
        try {
            sf12 = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            sf12 = new SimpleDateFormat("hh:mm aa");
        }
        sf24 = new SimpleDateFormat("HH:mm");

        if (CameraTimeUtil.is24hoursModel()) {
            is12 = false;
        } else {
            is12 = true;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchedulerloops = itemView.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = itemView.findViewById(R.id.tv_scheduler_time);
            relativeLayout = itemView.findViewById(R.id.rl);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int postion, CameraReceiverNotDisturbPeriodBean item);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(int postion, CameraReceiverNotDisturbPeriodBean item, String timeStr);
    }

}
