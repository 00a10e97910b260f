package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The doorbell's recorded clips of a day, one row per clip with its start and end time; a tap
 * plays the clip.
 */
public class DoorBellCameraPlaybackTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemOperateListener {
        void onClick(int position, Object data);
    }

    private final Context mContext;
    private final OnItemOperateListener mListener;
    private final List<TimePieceBean> mItems = new ArrayList<>();
    private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public DoorBellCameraPlaybackTimeAdapter(Context context, OnItemOperateListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setItems(List<TimePieceBean> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TimePieceBean bean = mItems.get(position);
        ((TextView) holder.itemView).setText(mFormat.format(new Date(bean.getStartTime() * 1000L))
                + " - " + mFormat.format(new Date(bean.getEndTime() * 1000L)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
