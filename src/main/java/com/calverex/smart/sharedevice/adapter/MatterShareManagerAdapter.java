/*
 * Shows Matter operational fabrics in a RecyclerView, one row per OperationalFabricInfo with a
 * name, a role line and a fixed logo. setData replaces the adapter's own list and redraws
 * everything, removeItem drops one row with its animation, and getData hands out that same list. A
 * row click reports the fabric bound to that row to the listener set through
 * setmOnItemClickListener.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * matter support
 */
public class MatterShareManagerAdapter extends RecyclerView.Adapter<MatterShareManagerAdapter.MatterSharedViewHolder> {

    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    private final List<OperationalFabricInfo> mPersonList = new ArrayList<>();
    private final Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public static class MatterSharedViewHolder extends RecyclerView.ViewHolder {

        final TextView mAppName;
        final TextView mAppRole;
        final SimpleDraweeView mAppLogo;
        final View view;

        public MatterSharedViewHolder(View view) {
            super(view);
            mAppName = (TextView) view.findViewById(R.id.user_name);
            mAppRole = (TextView) view.findViewById(R.id.tv_phone_number);
            mAppLogo = (SimpleDraweeView) view.findViewById(R.id.iv_head_icon);
            // The layout's invalid-share tip is hidden once when the holder is built and is never
            // shown for fabric rows.
            view.findViewById(R.id.tv_share_invalid_tip).setVisibility(View.GONE);
            this.view = view;
        }

    }

    @Override
    public void onBindViewHolder(MatterSharedViewHolder holder, int position) {
        // The label set first is replaced in both branches below, each with its own fallback for
        // an empty label. The current fabric falls back to the application name that AppUtils
        // returns for this package, and any other fabric falls back to a default string. Only the
        // current fabric shows the role line, and the line is hidden again otherwise because
        // holders are reused.
        OperationalFabricInfo matterMember = mPersonList.get(holder.getAdapterPosition());
        holder.mAppName.setText(matterMember.label);
        if (matterMember.isCurrent) {
            holder.mAppName.setText(TextUtils.isEmpty(matterMember.label) ? AppUtils.getApplicationName(mContext, mContext.getPackageName()) : matterMember.label);
            holder.mAppRole.setText(R.string.thing_matter_shared_current_app);
            holder.mAppRole.setVisibility(View.VISIBLE);
        }else {
            holder.mAppName.setText(TextUtils.isEmpty(matterMember.label) ? mContext.getString(R.string.thing_matter_shared_default_app_name) : matterMember.label);
            holder.mAppRole.setVisibility(View.GONE);
        }
        // Every row gets the same default logo, and no image is loaded from the fabric.
        holder.mAppLogo.setActualImageResource(R.drawable.icon_app_logo_default);
        // The lambda captures matterMember at bind time, so a click reports the fabric that was
        // bound; while no listener is set the click does nothing.
        holder.view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, matterMember);
            }
        });


    }

    @Override
    public MatterSharedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sharedevice_recycle_item_matter_dev_shared, parent, false);
        return new MatterSharedViewHolder(view);
    }

    public MatterShareManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<OperationalFabricInfo> getData() {
        return mPersonList;
    }
    @Override
    public int getItemCount() {
        return mPersonList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, OperationalFabricInfo data);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, OperationalFabricInfo data);
    }

    /**
     * position must be a valid index; later rows shift down by one and RecyclerView animates only
     * this removal.
     */
    public void removeItem(int position) {
        mPersonList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A null list just clears the adapter, and the full redraw follows in both cases.
     */
    public void setData(List<OperationalFabricInfo> mPersonList) {
        this.mPersonList.clear();
        if (mPersonList != null)
            this.mPersonList.addAll(mPersonList);
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
}
