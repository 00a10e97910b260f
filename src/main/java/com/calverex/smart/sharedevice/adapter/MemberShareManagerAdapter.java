/*
 * Lists shared users, one row per SharedUserInfoExtBean showing a display name, the username, an
 * avatar and an expired-share tip. For example, shareMode 1 with an end time below TimeUtil's
 * current value shows the tip, while shareMode 0 never does, whatever its end time. setData copies
 * a new list in and redraws, removeItem removes one row with animation, and getData returns the
 * adapter's own list. Row clicks go to the listener set by setOnItemClickListener with the bean
 * bound to that row.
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
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberShareManagerAdapter extends RecyclerView.Adapter<MemberShareManagerAdapter.MemberSharedViewHolder> {

    /**
     * Owned by the adapter and filled by copying in setData, so the caller's list can change
     * without affecting rows.
     */
    private final List<SharedUserInfoExtBean> mPersonList = new ArrayList<>();
    private final Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public static class MemberSharedViewHolder extends RecyclerView.ViewHolder {

        final TextView mUsernameView;
        final TextView mPhoneNumberView;
        final SimpleDraweeView mUserIconView;
        final TextView mTvShareInvalidTip;
        final View view;

        public MemberSharedViewHolder(View view) {
            super(view);
            mUsernameView = (TextView) view.findViewById(R.id.user_name);
            mPhoneNumberView = (TextView) view.findViewById(R.id.tv_phone_number);
            mUserIconView = (SimpleDraweeView) view.findViewById(R.id.iv_head_icon);
            mTvShareInvalidTip = (TextView) view.findViewById(R.id.tv_share_invalid_tip);
            this.view = view;
        }

    }

    @Override
    @NonNull
    public MemberSharedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_dev_share_edit, parent, false);
        return new MemberSharedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberSharedViewHolder holder, int position) {
        // The second line always shows the username. The title shows the member name and falls
        // back to the username when the member name is empty; for example, member name "" with
        // username "u1" shows "u1" on both lines.
        SharedUserInfoExtBean memberSharedAppBean = mPersonList.get(holder.getAdapterPosition());
        holder.mPhoneNumberView.setText(memberSharedAppBean.getUsername());
        holder.mUsernameView.setText(memberSharedAppBean.getMemberName().isEmpty() ?
                memberSharedAppBean.getUsername() : memberSharedAppBean.getMemberName());
        // An empty head picture URL sets the default avatar, which also replaces any image left
        // from a reused holder.
        if (!TextUtils.isEmpty(memberSharedAppBean.getHeadPic())) {
            holder.mUserIconView.setImageURI(memberSharedAppBean.getHeadPic());
        } else {
            holder.mUserIconView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
        // Show the expired tip for time-limited shares whose end time has passed
        holder.mTvShareInvalidTip.setVisibility(memberSharedAppBean.getShareMode() != 0 && memberSharedAppBean.getEndTime() < TimeUtil.getCurrentTimeNumber() ?
                View.VISIBLE : View.GONE);
        // The bean is captured at bind time, so the click reports the user bound to this row; with
        // no listener set the click does nothing.
        holder.view.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, memberSharedAppBean);
            }
        });

    }

    public MemberShareManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<SharedUserInfoExtBean> getData() {
        return mPersonList;
    }
    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoExtBean data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, SharedUserInfoExtBean data);
    }

    /**
     * position must be a valid index; later rows shift down by one and only this removal is
     * animated.
     */
    public void removeItem(int position) {
        mPersonList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A null list leaves the adapter empty, and the redraw follows either way.
     */
    public void setData(List<SharedUserInfoExtBean> mPersonList) {
        this.mPersonList.clear();
        if(mPersonList != null)
            this.mPersonList.addAll(mPersonList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
