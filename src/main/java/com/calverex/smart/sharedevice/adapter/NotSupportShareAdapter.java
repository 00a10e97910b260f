/*
 * Lists NotSupportShareBean entries, one row each with an icon, a name and a home and room line,
 * or only a single-line name when no home name is known. The adapter keeps the list passed to its
 * constructor and refills that same list in setData. setData does not notify the RecyclerView, so
 * the caller must trigger the redraw.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {

    /**
     * This is the same object the constructor received; setData clears and refills it, so the
     * caller's list changes too.
     */
    private final List<NotSupportShareBean> mBeanList;
    private Context mContext;

    public static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        public NotSupportShareViewHolder(View view) {
            super(view);
            mNameView = (TextView) view.findViewById(R.id.tv_devs_name);
            mIconView = (SimpleDraweeView) view.findViewById(R.id.iv_devs_icon);
            mRoomView = (TextView) view.findViewById(R.id.tv_devs_room);
            mNameBakView = (TextView) view.findViewById(R.id.tv_devs_name_bak);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder holder, final int position) {
        // Each bind tags the row view with its position. The three visibilities below are reset
        // first because a reused holder may still be in the single-line state.
        holder.itemView.setTag(position);
        NotSupportShareBean bean = mBeanList.get(position);
        holder.mIconView.setImageURI(bean.getIconUrl());
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);
        holder.mNameView.setText(bean.getName());
        // Examples: home "H" with room "R" shows "H  R" with two spaces; home "H" with no room
        // shows "H"; an empty home shows only the single-line name, even when a room name is
        // present.
        if(!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName()))
            holder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        else if(!TextUtils.isEmpty(bean.getBelongHomeName()))
            holder.mRoomView.setText(bean.getBelongHomeName());
        else{
            // Without home info only the single-line name is shown
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(bean.getName());
        }
    }

    @Override
    @NonNull
    public NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycler_not_support_share_list, parent, false);
        return new NotSupportShareViewHolder(view);
    }

    public NotSupportShareAdapter(Context context, List<NotSupportShareBean> beans) {
        mContext = context;
        mBeanList = beans;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }

    /**
     * A null list leaves it empty, and the caller still has to notify the adapter.
     */
    public void setData(List<NotSupportShareBean> list) {
        mBeanList.clear();
        if(list != null)
            mBeanList.addAll(list);
    }
}
