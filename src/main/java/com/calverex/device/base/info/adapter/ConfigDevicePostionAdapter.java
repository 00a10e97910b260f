/*
 * Shows a list of rooms in a RecyclerView. Each row has the room's name and an icon that shows
 * whether the room is selected. The adapter works on the list instance handed to its constructor:
 * getData returns that instance, and setData clears it and refills it in place. A click on a row
 * is passed to the registered OnItemClickListener with the holder's adapter position at the moment
 * of the click.
 */
package com.calverex.device.base.info.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.device.base.info.bean.RoomInfoBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

public class ConfigDevicePostionAdapter extends RecyclerView.Adapter<ConfigDevicePostionAdapter.RoomDetailViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * This is the constructor's list itself, not a copy, so setData also changes the caller's
     * list. Passing getData's result back into setData leaves it empty, because the list is
     * cleared before it is copied.
     */
    private List<RoomInfoBean> roomInfoBeanList;

    public static class RoomDetailViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;
        final TextView mNameView;

        public RoomDetailViewHolder(View view) {
            super(view);
            this.mNameView = (TextView) view.findViewById(R.id.tv_room_name);
            this.mImageView = (ImageView) view.findViewById(R.id.iv_room_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ConfigDevicePostionAdapter(Context context, List<RoomInfoBean> list) {
        this.mContext = context;
        this.roomInfoBeanList = list;
    }

    /**
     * Shares the adapter's lock with setData and returns the live list, not a snapshot.
     */
    public synchronized List<RoomInfoBean> getData() {
        return this.roomInfoBeanList;
    }

    public int getItemCount() {
        return this.roomInfoBeanList.size();
    }

    /**
     * Each bind sets a new click listener that reads getAdapterPosition when the click happens
     * rather than the position passed in here. A row that has moved therefore reports where it is
     * now.
     */
    public void onBindViewHolder(final RoomDetailViewHolder roomDetailViewHolder, int position) {
        RoomInfoBean roomInfoBean = this.roomInfoBeanList.get(position);
        roomDetailViewHolder.mNameView.setText(roomInfoBean.getRoomName());
        roomDetailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfigDevicePostionAdapter.this.mOnItemClickListener.onItemClick(view, roomDetailViewHolder.getAdapterPosition());
            }
        });
        // Selected rooms get a tinted check drawable on a white background, and the early return
        // skips the unselected branch.
        if (roomInfoBean.isSelected()) {
            Drawable drawable = ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.panel_right, null);
            DrawableCompat.setTint(drawable, ThingTheme.INSTANCE.getColor(this.mContext, R.color.thing_theme_color_m1_n1));
            roomDetailViewHolder.mImageView.setImageDrawable(drawable);
            roomDetailViewHolder.mImageView.setBackgroundResource(R.drawable.panel_shape_white_bg);
            return;
        }
        // Both the image and the background are reset, so a recycled holder that last showed a
        // selected room does not keep its white background.
        roomDetailViewHolder.mImageView.setImageResource(R.drawable.panel_room_uncheck);
        roomDetailViewHolder.mImageView.setBackground(null);
    }

    public RoomDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params are resolved against it, and
        // attachToRoot is false because RecyclerView adds the view itself.
        return new RoomDetailViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.panel_recycler_item_room, viewGroup, false));
    }

    /**
     * The list is cleared even when the argument is null, so a null argument leaves the adapter
     * empty.
     */
    public synchronized void setData(List<RoomInfoBean> list) {
        this.roomInfoBeanList.clear();
        if (list != null) {
            this.roomInfoBeanList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
