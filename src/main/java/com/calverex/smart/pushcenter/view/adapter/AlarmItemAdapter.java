package com.calverex.smart.pushcenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

/**
 * The alarm's rows: each title beside its value (device, event type, home, time).
 */
public class AlarmItemAdapter extends RecyclerView.Adapter<AlarmItemAdapter.ItemHolder> {

    private final String[] titles;
    private final String[] contents;

    public AlarmItemAdapter(String[] titles, String[] contents) {
        this.titles = titles;
        this.contents = contents;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.push_alarm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.title.setText(titles[position]);
        holder.content.setText(contents[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_alarm_item_title);
            content = itemView.findViewById(R.id.tv_alarm_item_content);
        }
    }
}
