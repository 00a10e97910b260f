package com.calverex.smart.ipc.presetpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The preset points, one row each; a tap hands the point to the listener. */
public class CameraPresetPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onClick(String point, int position);
    }

    private final Context mContext;
    private final List<String> mPoints = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CameraPresetPointAdapter(Context context) {
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updateData(List<String> points) {
        mPoints.clear();
        mPoints.addAll(points);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String point = mPoints.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(point);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(point, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPoints.size();
    }
}
