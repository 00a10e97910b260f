package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The devices to choose from when the app has no home management, with a check mark per device.
 * Tapping a device adds it to or removes it from the caller's selected set.
 */
public class NodisturbDeviceNoFamilyAdapter extends RecyclerView.Adapter<NodisturbDeviceNoFamilyAdapter.VH> {

    private final Context context;
    private List<NodisturbDevicesBean.DeviceBean> devices;
    private final Set<String> selected;

    public NodisturbDeviceNoFamilyAdapter(Context context, ArrayList<NodisturbDevicesBean.DeviceBean> devices, Set<String> selected) {
        this.context = context;
        this.devices = devices;
        this.selected = selected;
    }

    public void refresh(ArrayList<NodisturbDevicesBean.DeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(View.inflate(context, R.layout.personal_item_nodisturb_mult_choice, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final NodisturbDevicesBean.DeviceBean device = devices.get(position);
        holder.mTv.setText(device.getDeviceName());
        holder.mCheckImg.setChecked(selected.contains(device.getDevId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(device.getDevId())) {
                    selected.add(device.getDevId());
                }
                holder.mCheckImg.setChecked(selected.contains(device.getDevId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        final TextView mTv;
        final CheckBoxWithAnim mCheckImg;

        public VH(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv);
            mCheckImg = itemView.findViewById(R.id.checkimg);
            mCheckImg.setClickable(false);
        }
    }
}
