package com.calverex.smart.device.net.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;

import java.util.ArrayList;
import java.util.List;

/** The device's backup networks; a tap switches the device to that network. */
public class BackupAdapter extends RecyclerView.Adapter<BackupAdapter.Holder> {
    private final List<BackupWifiBean> data = new ArrayList<>();
    private OnClickItemListener listener;

    public interface OnClickItemListener {
        void clickItem(BackupWifiBean bean);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<BackupWifiBean> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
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
        BackupWifiBean bean = data.get(position);
        ((TextView) holder.itemView).setText(bean.ssid);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.clickItem(bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
