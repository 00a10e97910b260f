package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The create / complete home list: a header with the home's name and location, the rooms to pick,
 * and a footer that adds another room.
 */
public class FamilyRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROOM = 1;
    private static final int TYPE_FOOTER = 2;

    public interface OnAddOtherRoomClickListener {
        void onAddOtherRoom();
    }

    public interface OnHomeNameChangeListener {
        void onNameChanged(CharSequence name);
    }

    public interface OnLocationHeaderClickListener {
        void onLocationClick();
    }

    public interface OnRoomListStateChangeListener {
        void onListStateChanged(List<RoomCheckBean> data);
    }

    private final Context mContext;
    private final boolean mComplete;
    private List<RoomCheckBean> mData = new ArrayList<>();
    private String mLocation;
    private String mName;
    private OnAddOtherRoomClickListener mAddOtherRoomListener;
    private OnHomeNameChangeListener mNameListener;
    private OnLocationHeaderClickListener mLocationListener;
    private OnRoomListStateChangeListener mStateListener;

    public FamilyRoomListAdapter(Context context, boolean complete) {
        mContext = context;
        mComplete = complete;
    }

    public void setOnAddOtherRoomClickListener(OnAddOtherRoomClickListener listener) {
        mAddOtherRoomListener = listener;
    }

    public void setOnHomeNameChangedListener(OnHomeNameChangeListener listener) {
        mNameListener = listener;
    }

    public void setOnLocationClickListener(OnLocationHeaderClickListener listener) {
        mLocationListener = listener;
    }

    public void setOnRoomListStateChangeListener(OnRoomListStateChangeListener listener) {
        mStateListener = listener;
    }

    public void setData(List<RoomCheckBean> data) {
        mData = data == null ? new ArrayList<RoomCheckBean>() : data;
        notifyDataSetChanged();
    }

    public void notifyHeaderSetChanged(String location, String name) {
        mLocation = location;
        mName = name;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position <= mData.size() ? TYPE_ROOM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return mData.size() + 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        if (viewType == TYPE_HEADER) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setPadding(padding, padding, padding, padding);
            EditText name = new EditText(mContext);
            name.setId(R.id.family_create_name);
            name.setSingleLine(true);
            name.setHint(R.string.input_family_name);
            header.addView(name);
            TextView location = new TextView(mContext);
            location.setId(R.id.family_create_location);
            location.setPadding(0, padding, 0, 0);
            header.addView(location);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(header);
        }
        if (viewType == TYPE_ROOM) {
            CheckBox room = new CheckBox(mContext);
            room.setPadding(padding, padding / 2, padding, padding / 2);
            room.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RoomHolder(room);
        }
        TextView footer = new TextView(mContext);
        footer.setId(R.id.family_create_add_room);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText(R.string.add_room);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            if (!TextUtils.equals(header.name.getText(), mName) && mName != null) {
                header.name.setText(mName);
            }
            header.location.setText(TextUtils.isEmpty(mLocation) ? mContext.getString(R.string.family_location) : mLocation);
            header.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLocationListener != null) {
                        mLocationListener.onLocationClick();
                    }
                }
            });
        } else if (holder instanceof RoomHolder) {
            final RoomCheckBean bean = mData.get(position - 1);
            CheckBox room = ((RoomHolder) holder).room;
            room.setOnCheckedChangeListener(null);
            room.setText(bean.name);
            room.setChecked(bean.sel);
            room.setOnCheckedChangeListener((buttonView, isChecked) -> {
                bean.sel = isChecked;
                if (mStateListener != null) {
                    mStateListener.onListStateChanged(mData);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAddOtherRoomListener != null) {
                        mAddOtherRoomListener.onAddOtherRoom();
                    }
                }
            });
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final EditText name;
        final TextView location;

        HeaderHolder(LinearLayout itemView) {
            super(itemView);
            name = (EditText) itemView.getChildAt(0);
            location = (TextView) itemView.getChildAt(1);
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mName = s.toString();
                    if (mNameListener != null) {
                        mNameListener.onNameChanged(s);
                    }
                }
            });
        }
    }

    private static class RoomHolder extends RecyclerView.ViewHolder {
        final CheckBox room;

        RoomHolder(CheckBox itemView) {
            super(itemView);
            room = itemView;
        }
    }
}
