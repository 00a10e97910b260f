/*
 * Lists do-not-disturb schedules, each as a time range, a repeat description and a device scope.
 * At construction the adapter reads the system 12/24-hour setting once and builds the two time
 * formatters. onBindViewHolder then reformats the stored "HH:mm" start and end times through them,
 * adding a today or next-day label. refreshAdapter swaps in a new list. Click and long-click
 * listeners receive the current adapter position and its entry, and the long click also gets the
 * exact time text shown on the row.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NodisturbAlarmListAdapter extends RecyclerView.Adapter<NodisturbAlarmListAdapter.ViewHolder> {

    private List<DeviceAlarmNotDisturbVO> items;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    private Context context;

    /**
     * Day names in Sunday-first order, which matches the loops mask used below: position 0 is
     * Sunday and position 6 is Saturday, as "1000001" marks the weekend.
     */
    private static final int[] sWeekDay = new int[]{R.string.sunday,
            R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * The 12-hour formatter and the 24-hour formatter are both created in the constructor and used
     * only for the 12-hour display path.
     */
    SimpleDateFormat sf12;
    SimpleDateFormat sf24;
    /**
     * True only when the system time setting reads "12"; chosen once per adapter instance.
     */
    boolean is12 = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public NodisturbAlarmListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // getBestDateTimePattern needs API 18, hence the TargetApi annotation; it rearranges the
        // hour, minute and am/pm skeleton into the default locale's order. If SimpleDateFormat
        // rejects the result, the fixed skeleton is used instead.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm aa");
        try {
            sf12 = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            sf12 = new SimpleDateFormat("hh:mm aa");
        }
        sf24 = new SimpleDateFormat("HH:mm");
        String TIME_12_24 = "time_12_24";
        // A null value or any value other than "12" keeps 24-hour text, and a later change to the
        // system setting is not seen by this instance.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), TIME_12_24);
        if ("12".equals(strTimeFormat)) {
            is12 = true;
        } else {
            is12 = false;
        }

    }

    /**
     * Compares the raw "HH:mm" strings, which sort by time because they are zero-padded. An end
     * earlier than the start means the range crosses midnight: "22:00" to "07:00" gives the
     * next-day label. An equal or later end, such as "08:00" to "18:00", gives the today label.
     */
    private String judgeDay(String startTime, String endTime) {
        if (endTime.compareTo(startTime) < 0) {
            return context.getResources().getString(R.string.scene_next_day);
        }

        return context.getResources().getString(R.string.scene_today);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(View.inflate(context, R.layout.personal_item_nodisturb_alarm_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        String showTime;
        DeviceAlarmNotDisturbVO alarmDisturbBean = items.get(position);
        if (is12) {
            try {
                // Stored times are parsed as 24-hour values and formatted with the locale's
                // 12-hour pattern; any ParseException leaves the row's time text empty.
                Date date24 = sf24.parse(alarmDisturbBean.getStartTime());
                Date dateE24 = sf24.parse(alarmDisturbBean.getEndTime());
                String startTime = sf12.format(date24);
                String endTime = sf12.format(dateE24);
                String judgeDay = judgeDay(alarmDisturbBean.getStartTime(), alarmDisturbBean.getEndTime());
                // With the pattern "hh:mm aa", "22:00" to "07:00" becomes "10:00 PM-" followed by
                // the next-day label, a space, then "07:00 AM".
                showTime = startTime.concat("-").concat(judgeDay).concat(" ").concat(endTime);
            } catch (ParseException e) {
                showTime = "";
                e.printStackTrace();
            }
        } else {
            //24
            StringBuilder sb = new StringBuilder();
            sb.append(alarmDisturbBean.getStartTime());
            sb.append("-");
            sb.append(judgeDay(alarmDisturbBean.getStartTime(), alarmDisturbBean.getEndTime()));
            sb.append(alarmDisturbBean.getEndTime());
            showTime = sb.toString();
        }

        holder.tvSchedulerTime.setText(showTime);
        setRepeateTime(holder.tvSchedulerloops, alarmDisturbBean.getLoops());

        if (alarmDisturbBean.isAllDevIds()) {
            holder.tvSchedulerDevice.setText(context.getResources().getString(R.string.thing_message_all_device_dnd_tip));
        } else {
            // getDevIds holds JSON array text, and only its element count is shown; a schedule
            // with three device ids puts 3 into the count placeholder.
            JSONArray devIds = JSON.parseArray(alarmDisturbBean.getDevIds());
            holder.tvSchedulerDevice.setText(String.format(context.getResources().getString(R.string.thing_message_dnd_device_count_tip), devIds.size()));
        }


        // The time text as built for this bind, captured so the long-click listener receives the
        // same string the row displays.
        final String finalSb = showTime;
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    itemLongClickListener.OnItemLongClick(p, items.get(p), finalSb);
                }
                // Consumes the long press even when no listener is set, so the same touch does not
                // also trigger the plain click.
                return true;
            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.OnItemClick(p, items.get(p));
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchedulerloops;
        TextView tvSchedulerTime;
        TextView tvSchedulerDevice;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSchedulerloops = itemView.findViewById(R.id.tv_scheduler_loops);
            tvSchedulerTime = itemView.findViewById(R.id.tv_scheduler_time);
            tvSchedulerDevice = itemView.findViewById(R.id.tv_scheduler_device);
            relativeLayout = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * loops is a seven-character mask of '1' and '0', one per day from Sunday to Saturday. All
     * set, Monday to Friday, Sunday plus Saturday, and none set each map to a fixed label.
     */
    private void setRepeateTime(TextView tvSchedulerloops, String loops) {
        if (TextUtils.equals(loops, "1111111")) {
            tvSchedulerloops.setText(R.string.everyday);
        } else if (TextUtils.equals(loops, "0111110")) {
            tvSchedulerloops.setText(R.string.weekday);
        } else if (TextUtils.equals(loops, "1000001")) {
            tvSchedulerloops.setText(R.string.weekend);
        } else if (TextUtils.equals(loops, "0000000")) {
            tvSchedulerloops.setText(R.string.clock_timer_once);
        } else {
            // Any other mask, for example "0101000", is turned into text by
            // CommonUtil.getRepeatString.
            tvSchedulerloops.setText(CommonUtil.getRepeatString(context, loops));
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to refreshAdapter.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Keeps the given list itself rather than a copy and rebinds every row.
     */
    public void refreshAdapter(List<DeviceAlarmNotDisturbVO> list) {
        items = list;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        public void OnItemClick(int position, DeviceAlarmNotDisturbVO alarmDisturbBean);
    }

    public interface OnItemLongClickListener {
        public void OnItemLongClick(int position, DeviceAlarmNotDisturbVO alarmDisturbBean, String notiText);
    }
}
