package com.calverex.smart.outdoor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.outdoor.R;
import com.calverex.smart.outdoor.bean.UserThirdPartInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notice-method picker: the method's name and a check mark; a tap tells the listener
 * the row and its position.
 */
public class PushOperateAdapter extends RecyclerView.Adapter<PushOperateAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<UserThirdPartInfoBean> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public PushOperateAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void updateData(List<UserThirdPartInfoBean> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public List<UserThirdPartInfoBean> getDataBean() {
        return mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.scene_recycle_item_push_operator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserThirdPartInfoBean bean = mData.get(position);
        holder.title.setText(bean.getName());
        holder.check.setChecked(bean.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getBindingAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onClick(mData.get(index), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onClick(UserThirdPartInfoBean data, int index);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_push_operator_name);
            check = itemView.findViewById(R.id.cb_push_operator);
        }
    }
}
