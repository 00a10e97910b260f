package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import java.util.List;

/** The locks the doorbell switches: each shows its name, selected while unlocked. */
public class CameraLockAdapter extends RecyclerView.Adapter<CameraLockAdapter.ViewHolder> {

    public interface OnItemClick {
        void onClick(int pos);
    }

    private final List<CameraLockBean> locks;
    private final OnItemClick onItemClick;

    public CameraLockAdapter(List<CameraLockBean> locks, OnItemClick onItemClick) {
        this.locks = locks;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CameraLockBean lock = locks.get(position);
        holder.name.setText(lock.getName());
        holder.name.setSelected(lock.isUnLock());
        holder.name.setOnClickListener(v -> onItemClick.onClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return locks == null ? 0 : locks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
