package com.calverex.smart.ipc.camera.multi.windows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/** The room choice under the title: "All cameras" (no room) and the home's rooms. */
public class MultiRoomPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(@Nullable RoomBean bean);
    }

    private final Activity mActivity;
    private final List<RoomBean> mRooms = new ArrayList<>();
    private final ListView mListView;

    public MultiRoomPopupWindow(Activity activity, List<RoomBean> rooms, OnItemClickListener listener) {
        super(activity);
        mActivity = activity;
        mRooms.add(null);
        if (rooms != null) {
            mRooms.addAll(rooms);
        }
        List<String> names = new ArrayList<>();
        for (RoomBean room : mRooms) {
            names.add(room == null ? activity.getString(R.string.ipc_multi_view_all_cam) : room.getName());
        }
        mListView = new ListView(activity);
        mListView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(mRooms.get(position)));
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Shows under the anchor with the current room checked. */
    public void show(@Nullable RoomBean current, View anchor) {
        for (int i = 0; i < mRooms.size(); i++) {
            RoomBean room = mRooms.get(i);
            if (room == current || (room != null && current != null && room.getRoomId() == current.getRoomId())) {
                mListView.setItemChecked(i, true);
            }
        }
        if (!mActivity.isFinishing()) {
            showAsDropDown(anchor);
        }
    }

    public void destroy() {
        dismiss();
    }
}
