/*
 * Lists contacts to share with, one row per ContactBean showing a name and an avatar. addData
 * replaces the whole list with a copy of the given one and redraws, removeItem drops one row, and
 * getData returns the adapter's own list. Each holder registers its click once, through
 * ViewUtil.preventRepeatedClick. The click passes the contact and its current adapter position to
 * the callback.
 */
package com.calverex.smart.sharedevice.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享给联系人adapter
 */
public class ShareByPersonAdapter extends RecyclerView.Adapter<ShareByPersonAdapter.ViewHolder> {

    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoList = new ArrayList<>();

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView mUserLogo;
        public final TextView mTvUserName;
        private final View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mUserLogo = itemView.findViewById(R.id.iv_head_icon);
            mTvUserName = itemView.findViewById(R.id.user_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareDevicesContactListResultBean.ContactBean bean = mSharedUserInfoList.get(position);
        // Shows the member name, or the username when the member name is empty. An empty head
        // picture gives the default avatar, which also replaces any image left on a reused holder.
        holder.mTvUserName.setText(TextUtils.isEmpty(bean.getMemberName())?bean.getUsername():bean.getMemberName());
        if (!TextUtils.isEmpty(bean.getHeadPic())) {
            holder.mUserLogo.setImageURI(bean.getHeadPic());
        } else {
            holder.mUserLogo.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharedevice_recycle_item_contact, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // The contact and position are read when the click happens, so they match the row's place
        // after removeItem shifts rows; nothing happens when no callback is set.
        ViewUtil.preventRepeatedClick(holder.mItemView, v -> {
            if (mShareByPersonItemClickCallback != null) {
                mShareByPersonItemClickCallback.onPersonItemClick(mSharedUserInfoList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
        return holder;
    }



    /**
     * Replaces rather than appends, so null or an empty list leaves no rows; for example, two
     * calls with three contacts each leave three rows.
     */
    public void addData(List<ShareDevicesContactListResultBean.ContactBean> contactBeans) {
        mSharedUserInfoList.clear();
        if (contactBeans != null)
            mSharedUserInfoList.addAll(contactBeans);
        notifyDataSetChanged();
    }
    public List<ShareDevicesContactListResultBean.ContactBean> getData() {
        return mSharedUserInfoList;
    }

    @Override
    public int getItemCount() {
        return mSharedUserInfoList.size();
    }

    /**
     * position must be a valid index; later contacts shift down by one and only this removal is
     * animated.
     */
    public void removeItem(int position) {
        mSharedUserInfoList.remove(position);
        notifyItemRemoved(position);
    }

    private ShareByPersonItemClickCallback mShareByPersonItemClickCallback;

    public interface ShareByPersonItemClickCallback {
        void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean bean, int position);
    }

    public void setOnItemClickListener(ShareByPersonItemClickCallback shareByPersonItemClickCallback) {
        mShareByPersonItemClickCallback = shareByPersonItemClickCallback;
    }
}
