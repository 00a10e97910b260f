package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The sightings of one day, by their time; in select mode a tap selects or deselects one. */
public class FaceDetailChildAdapter extends RecyclerView.Adapter<FaceDetailChildAdapter.Holder> {

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    private final Context mContext;
    private final List<FaceRecordAllBean> mRecords;
    private final FaceDetailAdapter mParent;
    private final OnClickListener mListener;

    FaceDetailChildAdapter(Context context, List<FaceRecordAllBean> records, FaceDetailAdapter parent, OnClickListener listener) {
        mContext = context;
        mRecords = records;
        mParent = parent;
        mListener = listener;
    }

    @Override
    public int getItemCount() { return mRecords.size(); }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FaceRecordAllBean record = mRecords.get(position);
        ((TextView) holder.itemView).setText(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(record.getTime())));
        holder.itemView.setSelected(mParent.getStatus() != 101 && record.isSelect());
        holder.itemView.setTag(record);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (mParent.getStatus() != 101) {
                record.setSelect(!record.isSelect());
                notifyItemChanged(pos);
            }
            mListener.onClick(v, pos);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) { super(itemView); }
    }
}
