package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended room names; a tap hands the name to the listener.
 */
public class RoomRecommendListAdapter extends RecyclerView.Adapter<RoomRecommendListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mDataList = new ArrayList<>();
    private OnRecommendRoomClickListener mListener;

    public interface OnRecommendRoomClickListener {
        void onRoomSelected(String roomName);
    }

    public RoomRecommendListAdapter(Context context) {
        mContext = context;
    }

    public void setOnRecommendRoomClickListener(OnRecommendRoomClickListener listener) {
        mListener = listener;
    }

    public List<String> getDataList() {
        return mDataList;
    }

    public void notifyDataSetChanged(List<String> roomNames) {
        mDataList.clear();
        if (roomNames != null) {
            mDataList.addAll(roomNames);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.family_item_room_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String name = mDataList.get(position);
        holder.name.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRoomSelected(name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_room_recommend_name);
        }
    }
}
