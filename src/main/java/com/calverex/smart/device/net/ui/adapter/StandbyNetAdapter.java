package com.calverex.smart.device.net.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The standby network list: the current network first (view type 0), then the standby networks
 * (type 1, the only rows with a delete menu), then the add row (type 2).
 */
public class StandbyNetAdapter extends RecyclerView.Adapter<StandbyNetAdapter.Holder> {
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ADD = 2;

    private final List<BackupWifiBean> data = new ArrayList<>();
    private BackupWifiBean currentNet;
    private OnClickAddListener addListener;

    public interface OnClickAddListener {
        void onClickAdd();
    }

    public void setOnClickAddListener(OnClickAddListener listener) {
        this.addListener = listener;
    }

    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setCurrentNet(BackupWifiBean bean) {
        currentNet = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_CURRENT;
        if (position == getItemCount() - 1) return TYPE_ADD;
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView tv = holder.text;
        switch (getItemViewType(position)) {
            case TYPE_CURRENT:
                tv.setText(currentNet == null ? "" : currentNet.ssid);
                holder.itemView.setOnClickListener(null);
                break;
            case TYPE_ADD:
                tv.setText(tv.getContext().getString(R.string.thing_net_pool_add));
                holder.itemView.setOnClickListener(v -> {
                    if (addListener != null) addListener.onClickAdd();
                });
                break;
            default:
                tv.setText(data.get(position - 1).ssid);
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 2;
    }

    static class Holder extends RecyclerView.ViewHolder {
        // the swipe list wraps itemView in its menu layout, so the row keeps its own text view
        final TextView text;

        Holder(@NonNull TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
