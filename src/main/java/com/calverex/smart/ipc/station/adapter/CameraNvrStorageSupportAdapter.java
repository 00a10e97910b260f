package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.List;

/** The storage devices a base station supports, the one in use checked. */
public class CameraNvrStorageSupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<StorageSupportBean> mBeans;
    private int mCurrentValue;
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onClick(StorageSupportBean bean, int position);
    }

    public CameraNvrStorageSupportAdapter(Context context, List<StorageSupportBean> beans, int currentValue) {
        mContext = context;
        mBeans = beans;
        mCurrentValue = currentValue;
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void updateCurrentValue(int value) {
        mCurrentValue = value;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_nvr_storage_support_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final StorageSupportBean bean = mBeans.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_dev_name)).setText(bean.getName());
        holder.itemView.findViewById(R.id.iv_checked_sd).setVisibility((bean.getBitValue() & mCurrentValue) != 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(bean, holder.getAdapterPosition());
        });
    }
}
