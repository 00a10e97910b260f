package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that hold cloud videos, newest last; a tap on a day chooses it.
 */
public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.DayHolder> {

    public interface OnDayClickListener {
        void onClick(CloudDayBean day);
    }

    private final Context mContext;
    private final OnDayClickListener mListener;
    private final List<CloudDayBean> mDays = new ArrayList<>();

    public CloudDayListAdapter(Context context, OnDayClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<CloudDayBean> days) {
        mDays.clear();
        if (days != null) {
            mDays.addAll(days);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        return new DayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        CloudDayBean day = mDays.get(position);
        holder.text.setText(day.getUploadDay());
        holder.text.setOnClickListener(v -> mListener.onClick(day));
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView text;

        DayHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
