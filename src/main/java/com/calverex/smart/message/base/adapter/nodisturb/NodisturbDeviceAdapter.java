package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The devices of each home, grouped by home, with a check mark per device. Tapping a device adds
 * it to or removes it from the caller's selected set.
 */
public class NodisturbDeviceAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<NodisturbDevicesBean> homes;
    private final Set<String> selected;

    public NodisturbDeviceAdapter(Context context, List<NodisturbDevicesBean> homes, Set<String> selected) {
        this.context = context;
        this.homes = homes != null ? homes : new ArrayList<NodisturbDevicesBean>();
        this.selected = selected;
    }

    public void refresh(List<NodisturbDevicesBean> homes) {
        this.homes = homes != null ? homes : new ArrayList<NodisturbDevicesBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return homes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return homes.get(groupPosition).getDevices().size();
    }

    @Override
    public NodisturbDevicesBean getGroup(int groupPosition) {
        return homes.get(groupPosition);
    }

    @Override
    public NodisturbDevicesBean.DeviceBean getChild(int groupPosition, int childPosition) {
        return homes.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.personal_item_nodisturb_mult_choice, null);
        final NodisturbDevicesBean.DeviceBean device = getChild(groupPosition, childPosition);
        TextView tv = view.findViewById(R.id.tv);
        final CheckBoxWithAnim check = view.findViewById(R.id.checkimg);
        check.setClickable(false);
        tv.setText(device.getDeviceName());
        check.setChecked(selected.contains(device.getDevId()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(device.getDevId())) {
                    selected.add(device.getDevId());
                }
                check.setChecked(selected.contains(device.getDevId()));
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
