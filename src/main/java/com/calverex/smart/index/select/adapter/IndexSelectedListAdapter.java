package com.calverex.smart.index.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

/**
 * The search results of an index select dialog: one row per option; tapping one picks it.
 */
public class IndexSelectedListAdapter extends RecyclerView.Adapter<IndexSelectedListAdapter.ViewHolder> {

    private final Context mContext;
    private List<IThingOptionEntity> mData;
    private IThingIndexSelectModel mThingIndexSelectModel;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.is_list_item_name);
        }
    }

    public IndexSelectedListAdapter(Context context, List<IThingOptionEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setThingIndexSelectModel(IThingIndexSelectModel thingIndexSelectModel) {
        this.mThingIndexSelectModel = thingIndexSelectModel;
    }

    public void updateData(List<IThingOptionEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.is_list_item_default_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final IThingOptionEntity data = mData.get(position);
        holder.name.setText(data.getOptionName());
        holder.itemView.setOnClickListener(v -> {
            if (mThingIndexSelectModel != null) {
                mThingIndexSelectModel.dismissAndPick(holder.getAdapterPosition(), data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
