package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base station's sub-cameras, one row each (name, online state, battery, cover), and for a
 * station that is not an NVR a last row that adds a sub-camera.
 */
public class CameraStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    private final List<DeviceBean> mDevices = new ArrayList<>();
    private final Map<String, Integer> mElectric = new HashMap<>();
    private final Map<String, Integer> mElectricMode = new HashMap<>();
    private final Map<String, Integer> mElectricReportCap = new HashMap<>();
    private final Map<String, SubDeviceCoverBean> mCovers = new HashMap<>();
    private boolean nvrDevice;
    private boolean nvrConnectEnd;
    private boolean offline;
    private boolean share;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onAddClick();

        void onClick(DeviceBean cameraMessageBean, int position);

        void onShowLoadingView();

        void onClickSubDeviceSetting(@NonNull String devId);
    }

    public CameraStationAdapter(Context context) {
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setNvrDevice(boolean nvrDevice) {
        this.nvrDevice = nvrDevice;
    }

    public void setNvrConnectEnd(boolean end) {
        nvrConnectEnd = end;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void updateData(List<DeviceBean> devices, boolean isShare) {
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
        share = isShare;
        notifyDataSetChanged();
    }

    /** A sub-camera's key is its device id or the node id its reports carry. */
    private String keyOf(String id) {
        for (DeviceBean bean : mDevices) {
            if (TextUtils.equals(id, bean.getDevId()) || TextUtils.equals(id, bean.getNodeId())) {
                return bean.getDevId();
            }
        }
        return id;
    }

    public void updateElectricValue(String devId, int value) {
        mElectric.put(keyOf(devId), value);
    }

    public void updateElectricMode(String devId, int mode) {
        mElectricMode.put(keyOf(devId), mode);
    }

    public void updateElectricReportCap(String devId, int cap) {
        mElectricReportCap.put(keyOf(devId), cap);
    }

    public void updateDeviceCover(ArrayList<SubDeviceCoverBean> covers) {
        if (covers != null) {
            for (SubDeviceCoverBean cover : covers) {
                mCovers.put(cover.getDevId(), cover);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDevices.size() ? TYPE_DEVICE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return mDevices.size() + (nvrDevice ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DEVICE ? R.layout.camera_activity_station_list_item : R.layout.camera_activity_station_add_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            item.findViewById(R.id.add_device_Txt).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onAddClick();
            });
            return;
        }
        final DeviceBean bean = mDevices.get(position);
        final String devId = bean.getDevId();
        ((TextView) item.findViewById(R.id.device_name_Txt)).setText(bean.getName());
        boolean subOnline = !offline && Boolean.TRUE.equals(bean.getIsOnline());
        item.findViewById(R.id.device_offline).setVisibility(subOnline ? View.GONE : View.VISIBLE);
        Integer electric = mElectric.get(devId);
        Integer reportCap = mElectricReportCap.get(devId);
        TextView power = item.findViewById(R.id.device_power_Txt);
        ImageView powerIcon = item.findViewById(R.id.device_power_Iv);
        boolean showPower = electric != null && (reportCap == null || reportCap != 0);
        power.setVisibility(showPower ? View.VISIBLE : View.GONE);
        powerIcon.setVisibility(showPower ? View.VISIBLE : View.GONE);
        if (showPower) {
            power.setText(electric + "%");
            Integer mode = mElectricMode.get(devId);
            powerIcon.setActivated(mode != null && mode == 1);
        }
        SubDeviceCoverBean cover = mCovers.get(devId);
        if (cover != null && !TextUtils.isEmpty(cover.getCoverPic())) {
            ((DecryptImageView) item.findViewById(R.id.device_snapshot_sdv)).setImageURI(Uri.parse(cover.getCoverPic()));
        } else {
            ((DecryptImageView) item.findViewById(R.id.device_snapshot_sdv)).setImageURI((Uri) null);
        }
        View setting = item.findViewById(R.id.device_setting);
        setting.setVisibility(share ? View.GONE : View.VISIBLE);
        setting.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onClickSubDeviceSetting(devId);
        });
        item.findViewById(R.id.devicePlayer_Rl).setOnClickListener(v -> {
            if (mOnItemClickListener == null) return;
            // An NVR's sub-camera opens once the station's session is up.
            if (nvrDevice && !nvrConnectEnd) {
                mOnItemClickListener.onShowLoadingView();
            } else {
                mOnItemClickListener.onClick(bean, holder.getAdapterPosition());
            }
        });
    }
}
