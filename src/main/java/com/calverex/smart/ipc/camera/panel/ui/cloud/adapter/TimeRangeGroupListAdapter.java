package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;
import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's cloud events as cards grouped under a title (three a row). When the card style is
 * folded ("recycler hide") the grid is not shown and the time ruler is used instead.
 */
public class TimeRangeGroupListAdapter extends GroupedRecyclerViewAdapter {

    public interface ChildClickListener<T> {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition, T childBean);
    }

    private final RecyclerView mRecyclerView;
    private final int mItemWidth;
    private final String mDevId;
    private final List<CloudTimeRangeGroupBean> mGroups = new ArrayList<>();
    private ChildClickListener<TimeRangeBean> mChildClickListener;
    private boolean mRecyclerHide;
    private String mEncryptKey;
    private TimeRangeBean mSelected;

    public TimeRangeGroupListAdapter(Context context, RecyclerView recyclerView, int screenWidth, String devId) {
        super(context);
        mRecyclerView = recyclerView;
        mItemWidth = screenWidth / 3;
        mDevId = devId;
    }

    public void setChildClickListener(ChildClickListener<TimeRangeBean> listener) {
        mChildClickListener = listener;
    }

    public boolean isRecyclerHide() {
        return mRecyclerHide;
    }

    public void setRecyclerHide(boolean hide) {
        mRecyclerHide = hide;
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void update(List<CloudTimeRangeGroupBean> groups, String encryptKey) {
        mEncryptKey = encryptKey;
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /** Selects the card of the event that holds the time (seconds) and scrolls to it. */
    public void scrollSelectedPotion(long timestamp) {
        for (int group = 0; group < mGroups.size(); group++) {
            List<TimeRangeBean> children = mGroups.get(group).getList();
            for (int child = 0; child < children.size(); child++) {
                TimeRangeBean bean = children.get(child);
                if (bean.getStartTime() <= timestamp && timestamp < bean.getEndTime()) {
                    if (bean != mSelected) {
                        mSelected = bean;
                        notifyDataSetChanged();
                        if (mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(getPositionForChild(group, child));
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TimeRangeBean> list = mGroups.get(groupPosition).getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public View onCreateHeaderView(ViewGroup parent) {
        return new TextView(mContext);
    }

    @Override
    public View onCreateChildView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.camera_newui_timerange_recycle_item, parent, false);
        view.getLayoutParams().width = mItemWidth;
        return view;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ((TextView) holder.itemView).setText(mGroups.get(groupPosition).getTitle());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TimeRangeBean bean = mGroups.get(groupPosition).getList().get(childPosition);
        TextView time = holder.get(R.id.tv_cloud_time_start_time);
        time.setText(CameraTimeUtil.parseDateToString(bean.getStartTime() * 1000L, "HH:mm:ss", CameraTimeUtil.getTimeZone(mDevId)));
        byte[] key = bean.getV() == 2 && !TextUtils.isEmpty(mEncryptKey) ? mEncryptKey.getBytes() : null;
        FlipUtils.showImageWithFlip(holder.get(R.id.iv_cloud_time_snapshot), bean.getSnapshotUrl(), key,
                FlipUtils.getDeviceFlipType(mDevId), null);
        holder.itemView.setSelected(bean == mSelected);
        holder.itemView.setOnClickListener(v -> {
            if (mChildClickListener != null) {
                mChildClickListener.onChildClick(this, holder, groupPosition, childPosition, bean);
            }
        });
    }
}
