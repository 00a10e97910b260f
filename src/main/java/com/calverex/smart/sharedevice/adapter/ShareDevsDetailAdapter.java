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
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

/**
 * The devices of a share with one account, with their home and room under the name; a tap on a
 * row goes to the listener.
 */
public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private List<SharedDevicesInfoBean> mBeanList;
    private OnItemClickListener mListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;

        ViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_devs_name);
            mIconView = view.findViewById(R.id.iv_devs_icon);
            mRoomView = view.findViewById(R.id.tv_devs_room);
        }
    }

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> beans, int shareType) {
        mContext = context;
        mBeanList = beans;
    }

    public void setData(List<SharedDevicesInfoBean> list) {
        mBeanList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycler_not_support_share_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SharedDevicesInfoBean bean = mBeanList.get(position);
        holder.mIconView.setImageURI(bean.getIconUrl());
        holder.mNameView.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getBelongHomeName()) && !TextUtils.isEmpty(bean.getBelongRoomName())) {
            holder.mRoomView.setText(bean.getBelongHomeName() + "  " + bean.getBelongRoomName());
        } else {
            holder.mRoomView.setText(bean.getBelongHomeName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }
}
