/*
 * Shows DiskSubIdPropertyBean entries as rows, each with a name and an on/off switch, and reports
 * every user toggle to one external listener together with that row's bean. updateData replaces
 * the whole list and redraws it. On each bind, a holder sets its switch state without events and
 * then attaches a fresh listener for the bean it now shows.
 */
package com.calverex.smart.ipc.camera.clouddisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudDiskDevicesAdapter extends RecyclerView.Adapter<CameraCloudDiskDevicesAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDeviceName;
        private SwitchButton mPropertySwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDeviceName = (TextView) itemView.findViewById(R.id.camera_cloud_disk_tv_device_name);
            mPropertySwitch = (SwitchButton) itemView.findViewById(R.id.camera_cloud_disk_sb_device);
        }

        public void update(DiskSubIdPropertyBean diskPropertyBean) {
            mDeviceName.setText(diskPropertyBean.getNodeName());
            // The state is applied before the new listener is attached, through the no-event
            // setter, so binding is not reported as a user toggle.
            mPropertySwitch.setCheckedImmediatelyNoEvent(diskPropertyBean.isOpen());
            // Replaced on each bind so that a recycled holder reports the bean it currently shows,
            // not an earlier one.
            mPropertySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isOpenSwitch) {
                    // The adapter's listener is read when the toggle happens, so a listener set
                    // after binding still receives events.
                    if (mOncheckedChangeListener != null) {
                        mOncheckedChangeListener.onCheckedChanged(isOpenSwitch, diskPropertyBean);
                    }
                }
            });
        }
    }

    private OnCheckedChangeListener mOncheckedChangeListener;

    private LayoutInflater mInflater;
    /**
     * Owned by the adapter. updateData copies entries into it, so later changes to the caller's
     * list do not show until updateData is called again.
     */
    private List<DiskSubIdPropertyBean> mDiskSubIdPropertyList = new ArrayList<>();

    public CameraCloudDiskDevicesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_cloud_disk_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mDiskSubIdPropertyList.get(position));
    }

    @Override
    public int getItemCount() {
        if (mDiskSubIdPropertyList != null) {
            return mDiskSubIdPropertyList.size();
        }
        return 0;
    }

    public void setOncheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOncheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Clears, copies, then requests a full refresh; an empty list leaves no rows.
     */
    public void updateData(List<DiskSubIdPropertyBean> diskSubIdPropertyList) {
        mDiskSubIdPropertyList.clear();
        mDiskSubIdPropertyList.addAll(diskSubIdPropertyList);
        notifyDataSetChanged();
    }

    /**
     * Receives the new switch state and the bean of the toggled row; the adapter itself does not
     * change the bean.
     */
    public interface OnCheckedChangeListener {
        public void onCheckedChanged(boolean isOpenSwitch, DiskSubIdPropertyBean propertyBean);
    }
}
