package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a room's page: the room's name (row 0), the devices in the room, a title row, then
 * the home's devices in other rooms. A device in the room is taken out with its "-", another one
 * put in with its "+".
 */
public class RoomSettingAdapter extends RecyclerView.Adapter<RoomSettingAdapter.RowHolder> {

    public interface OnAddRemoveListener {
        void onAdd(int position);

        void onRemove(int position);

        void onUpdateName();
    }

    private static final int TYPE_NAME = 0;
    private static final int TYPE_IN = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_OUT = 3;

    private final Context mContext;
    private String mName;
    private List<DeviceInRoomBean> mInList = new ArrayList<>();
    private List<DeviceInRoomBean> mOutList = new ArrayList<>();
    private OnAddRemoveListener mListener;

    public RoomSettingAdapter(Context context, RecyclerView recyclerView, String name) {
        mContext = context;
        mName = name;
    }

    public void setOnAddRemoveListener(OnAddRemoveListener listener) {
        mListener = listener;
    }

    /** The lists are the page's own, so what the page moves between them shows here. */
    public void notifyDataChange(List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList) {
        mInList = inList;
        mOutList = outList;
        notifyDataSetChanged();
    }

    public void updateName(String name) {
        mName = name;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        return 2 + mInList.size() + mOutList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_NAME;
        }
        if (position <= mInList.size()) {
            return TYPE_IN;
        }
        return position == mInList.size() + 1 ? TYPE_TITLE : TYPE_OUT;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView action = new TextView(mContext);
        action.setTextSize(18);
        action.setPadding(0, 0, padding, 0);
        row.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(mContext);
        label.setTextSize(16);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new RowHolder(row, action, label);
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        holder.action.setOnClickListener(null);
        holder.itemView.setOnClickListener(null);
        switch (getItemViewType(position)) {
            case TYPE_NAME:
                holder.action.setText("");
                holder.label.setText(mName);
                holder.itemView.setOnClickListener(v -> {
                    if (mListener != null) mListener.onUpdateName();
                });
                break;
            case TYPE_IN:
                holder.action.setText("-");
                holder.label.setText(mInList.get(position - 1).getName());
                holder.action.setOnClickListener(v -> {
                    if (mListener != null) mListener.onRemove(holder.getAdapterPosition());
                });
                break;
            case TYPE_TITLE:
                holder.action.setText("");
                holder.label.setText(R.string.family_room_other_devices);
                break;
            default:
                DeviceInRoomBean out = mOutList.get(position - 2 - mInList.size());
                holder.action.setText("+");
                holder.label.setText(out.getRoomName() == null || out.getRoomName().isEmpty()
                        ? out.getName() : out.getName() + " (" + out.getRoomName() + ")");
                holder.action.setOnClickListener(v -> {
                    if (mListener != null) mListener.onAdd(holder.getAdapterPosition());
                });
                break;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView action;
        final TextView label;

        RowHolder(LinearLayout itemView, TextView action, TextView label) {
            super(itemView);
            this.action = action;
            this.label = label;
        }
    }
}
