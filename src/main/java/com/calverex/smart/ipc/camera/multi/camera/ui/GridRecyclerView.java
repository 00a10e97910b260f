package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiListAdapter;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.List;

/** One page of the grid: the page's cameras laid out in a square of channel cells. */
public class GridRecyclerView extends RecyclerView {

    private CameraMultiListAdapter mAdapter;

    public GridRecyclerView(@NonNull Context context) {
        super(context);
    }

    /** The cameras of page pageIndex, channel cells per page (1, 4, 9, 16: a square). */
    public void setCameraVideoViewList(List<MultiCameraBean> cameraList, int channel, int pageIndex, OnCameraItemListener listener) {
        int span = Math.max(1, (int) Math.round(Math.sqrt(channel)));
        List<MultiCameraBean> page = ListUtil.subList(cameraList, pageIndex * channel, pageIndex * channel + channel);
        if (mAdapter == null) {
            mAdapter = new CameraMultiListAdapter(page, getContext());
            setLayoutManager(new GridLayoutManager(getContext(), span));
            setAdapter(mAdapter);
        } else {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(span);
        }
        mAdapter.setChannel(channel, span, span);
        mAdapter.setItemGestureListener(listener);
        mAdapter.updateCameraDevice(page, pageIndex);
        mAdapter.notifyDataSetChanged();
    }

    public void updateWidgetSize(int width, int height) {
        if (mAdapter != null) {
            mAdapter.updateWidgetSize(width, height);
        }
    }

    public void fetchData() {
        if (mAdapter != null) {
            mAdapter.fetchData();
        }
    }

    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
        }
    }
}
