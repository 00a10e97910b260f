package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

/**
 * A gateway's sub-devices with their home and a check mark for the picked ones; a tap on a row
 * goes to the listener, which toggles it.
 */
public class ShareSubDeviceAdapter extends RecyclerView.Adapter<ShareSubDeviceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemSelected(ShareSubDeviceBean deviceBean);
    }

    private final Context mContext;
    private List<ShareSubDeviceBean> mBeanList;
    private OnItemClickListener mListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mIconView;
        final TextView mNameView;
        final TextView mHomeView;
        final CheckBox mCheckView;

        ViewHolder(View view) {
            super(view);
            mIconView = view.findViewById(R.id.iv_devs_icon);
            mNameView = view.findViewById(R.id.tv_devs_name);
            mHomeView = view.findViewById(R.id.tv_devs_room);
            mCheckView = view.findViewById(R.id.cb_select);
        }
    }

    public ShareSubDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ShareSubDeviceBean> list) {
        mBeanList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_share_sub_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ShareSubDeviceBean bean = mBeanList.get(position);
        holder.mIconView.setImageURI(bean.getDeviceIcon());
        holder.mNameView.setText(bean.getDeviceName());
        holder.mHomeView.setText(bean.getDeviceBelongHome());
        holder.mCheckView.setChecked(bean.isSelected());
        holder.itemView.setAlpha(bean.isOnline() ? 1f : 0.5f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemSelected(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }
}
