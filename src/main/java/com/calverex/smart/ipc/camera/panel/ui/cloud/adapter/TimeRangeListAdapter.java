package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.databinding.CameraNewuiTimerangeRecycleItemBinding;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's cloud events, one row each with its start time and picture; the row being played is
 * selected and scrolled to the middle.
 */
public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(TimeRangeBean bean, int position);
    }

    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final String mDevId;
    private final OnItemClickListener mListener;
    private final List<TimeRangeBean> mList = new ArrayList<>();
    private CameraFlipMode mFlipType = CameraFlipMode.CLOSE;
    private String mEncryptKey;
    private String mSelectedAICodes;
    private int mSelectedPosition = -1;

    public TimeRangeListAdapter(Context context, RecyclerView recyclerView, String devId, OnItemClickListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mDevId = devId;
        mListener = listener;
    }

    public void setFlipType(CameraFlipMode flipType) {
        mFlipType = flipType;
    }

    /** The AI kinds the list is filtered by (comma separated; empty: all). */
    public void setSelectedAICodes(String aiCodes) {
        mSelectedAICodes = aiCodes;
    }

    public void updateData(List<TimeRangeBean> list, String encryptKey) {
        mEncryptKey = encryptKey;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    /** Selects the event that holds the time (seconds) and scrolls to it. */
    public void scrollSelectedPotion(long timestamp) {
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStartTime() <= timestamp && timestamp < mList.get(i).getEndTime()) {
                position = i;
                break;
            }
        }
        if (position >= 0 && position != mSelectedPosition) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(CameraNewuiTimerangeRecycleItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeRangeBean bean = mList.get(position);
        boolean is24Hours = CameraTimeUtil.is24hoursModel();
        holder.binding.tvCloudTimeStartTime.setText(CameraTimeUtil.parseDateToString(bean.getStartTime() * 1000L,
                is24Hours ? "HH:mm:ss" : "hh:mm:ss", CameraTimeUtil.getTimeZone(mDevId)));
        holder.binding.tvCloudTimeStartTimeStage.setVisibility(is24Hours ? View.GONE : View.VISIBLE);
        holder.binding.tvCloudTimeStartTimeStage.setText(CameraTimeUtil.parseDateToString(bean.getStartTime() * 1000L,
                "a", CameraTimeUtil.getTimeZone(mDevId)));
        byte[] key = bean.getV() == 2 && !TextUtils.isEmpty(mEncryptKey) ? mEncryptKey.getBytes() : null;
        FlipUtils.showImageWithFlip(holder.binding.ivCloudTimeSnapshot, bean.getSnapshotUrl(), key, mFlipType, null);
        holder.itemView.setSelected(position == mSelectedPosition);
        holder.itemView.setContentDescription("thing_ipc_cloud_list_shortcut");
        holder.itemView.setOnClickListener(v -> mListener.onClick(bean, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CameraNewuiTimerangeRecycleItemBinding binding;

        ViewHolder(CameraNewuiTimerangeRecycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
