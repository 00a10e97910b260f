package com.calverex.smart.ipc.camera.doorbellpanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/** Door locks of the doorbell's remote unlock pages: each row shows the lock's icon and name; a tap reports the lock. */
public class DoorbellRemoteUnlockBindAdapter extends RecyclerView.Adapter<DoorbellRemoteUnlockBindAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(DoorLockBean doorLockBean);
    }

    private final LayoutInflater inflater;
    private final List<DoorLockBean> locks = new ArrayList<>();
    private OnItemClickListener listener;

    public DoorbellRemoteUnlockBindAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void updateList(List<DoorLockBean> list) {
        locks.clear();
        locks.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DoorLockBean lock = locks.get(position);
        holder.name.setText(lock.getName());
        if (lock.getIcon() != null) {
            holder.icon.setImageURI(lock.getIcon());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(lock);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.door_lock_iv);
            name = itemView.findViewById(R.id.door_lock_tv);
        }
    }
}
