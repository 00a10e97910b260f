package com.calverex.smart.sharedevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.view.ISelectDevsToShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per room of the home, each listing the room's devices (all of them on the
 * "all devices" room) with a check mark; a tap toggles the device on the page's view.
 */
public class ShareRoomAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<RoomUIBean> mRooms = new ArrayList<>();
    private final List<ShareDeviceUIBean> mDevices = new ArrayList<>();
    private final List<RecyclerView.Adapter<?>> mPageAdapters = new ArrayList<>();

    public ShareRoomAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes the rooms and tells whether they differ from those shown.
     */
    public boolean updateRoomUIData(List<RoomUIBean> rooms) {
        List<RoomUIBean> newRooms = rooms == null ? new ArrayList<RoomUIBean>() : rooms;
        if (mRooms.equals(newRooms)) {
            return false;
        }
        mRooms.clear();
        mRooms.addAll(newRooms);
        return true;
    }

    public void updateHomeUIBeanData(List<ShareDeviceUIBean> devices) {
        mDevices.clear();
        if (devices != null) {
            mDevices.addAll(devices);
        }
        for (RecyclerView.Adapter<?> adapter : mPageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        mPageAdapters.clear();
    }

    private List<ShareDeviceUIBean> devicesOf(RoomUIBean room) {
        List<ShareDeviceUIBean> list = new ArrayList<>();
        for (ShareDeviceUIBean device : mDevices) {
            if (room.getId() == RoomUIBean.ID_ALL_DEVICE || room.getId() == device.getRoomId()) {
                list.add(device);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return mRooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRooms.get(position).getName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final RoomUIBean room = mRooms.get(position);
        RecyclerView page = new RecyclerView(mContext);
        page.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final ShareDeviceUIBean device = devicesOf(room).get(position);
                CheckedTextView row = (CheckedTextView) holder.itemView;
                row.setText(device.getName());
                row.setChecked(device.hasChecked());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ISelectDevsToShareView) mContext).updateDeviceShareStatus(device);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return devicesOf(room).size();
            }
        };
        page.setAdapter(adapter);
        page.setTag(adapter);
        mPageAdapters.add(adapter);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mPageAdapters.remove(((View) object).getTag());
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
