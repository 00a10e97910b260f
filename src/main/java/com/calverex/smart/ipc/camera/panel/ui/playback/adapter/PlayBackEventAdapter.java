package com.calverex.smart.ipc.camera.panel.ui.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.databinding.PlaybackEventTypeItemBinding;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;

/** The event kinds of the playback filter; a tap ticks or unticks one. */
public class PlayBackEventAdapter extends RecyclerView.Adapter<PlayBackEventAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<PlayBackSupportEventBean> mEvents = new ArrayList<>();

    public PlayBackEventAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void update(List<PlayBackSupportEventBean> events) {
        mEvents.clear();
        if (events != null) {
            mEvents.addAll(events);
        }
        notifyDataSetChanged();
    }

    public List<PlayBackSupportEventBean> getSelectedEvents() {
        List<PlayBackSupportEventBean> selected = new ArrayList<>();
        for (PlayBackSupportEventBean event : mEvents) {
            if (event.isSelected()) {
                selected.add(event);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(PlaybackEventTypeItemBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayBackSupportEventBean event = mEvents.get(position);
        holder.binding.tvType.setText(event.getEventName());
        holder.binding.ivStatus.setSelected(event.isSelected());
        holder.itemView.setOnClickListener(v -> {
            event.setSelected(!event.isSelected());
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final PlaybackEventTypeItemBinding binding;

        ViewHolder(PlaybackEventTypeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
