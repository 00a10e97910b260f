/*
 * Feeds one page of cameras into a RecyclerView grid. Each cell is a bare RelativeLayout into
 * which CameraCacheManager places the cached MultiCameraView for the bound bean. The owner sets
 * the page's beans with updateCameraDevice and the grid shape with setChannel, then calls
 * updateWidgetSize, which triggers the rebind; cell size comes from that pixel size and the span
 * counts. fetchData and release start or stop video for every bean on the page through the shared
 * view map, and the isFetchData flag they set lets cells bound later start fetching too. Taps on a
 * cell become single, double and long click events for the OnCameraItemListener.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CameraMultiListAdapter extends RecyclerView.Adapter<CameraMultiListAdapter.GridViewVH> {

    private static final String TAG = "CameraMultiListAdapter";
    /**
     * Own copy of the beans on this page only; updateCameraDevice replaces its contents rather
     * than the list object.
     */
    private final List<MultiCameraBean> mData = new ArrayList<>();

    /**
     * 当前展示的用户的数量
     */
    private int channel;

    public static final int VIEW_TYPE_PORTRAIT = 0;

    public static final int VIEW_TYPE_LANDSCAPE = 1;

    private int pageIndex;


    private final Context mContext;

    /**
     * Map shared through the CameraCacheManager singleton, keyed by bean, so a camera view
     * survives rebinding and moving between pages.
     */
    private Map<MultiCameraBean, MultiCameraView> cameraViewMap;

    private int widgetWidth;

    private int widgetHeight;

    private int spanColumn;

    private int spanRow;

    /**
     * Set by fetchData and cleared by release; while true, every newly bound cell starts fetching
     * as soon as it is bound.
     */
    private boolean isFetchData;
    // item 之间的边距
    private int itemMargin;

    private OnCameraItemListener mItemGestureListener;

    public CameraMultiListAdapter(List<MultiCameraBean> cameraList, Context context) {
        if (null != cameraList && cameraList.size() > 0) {
            mData.addAll(cameraList);
        }
        cameraViewMap = CameraCacheManager.getInstance().getCameraViewMap();
        mContext = context;

        // Half of the one-dp dimension in pixels, never below 1: a 3 px dimension gives 1, and a 1
        // px dimension gives 0, which is raised to 1.
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.thing_dp_1);
        itemMargin = Math.max(1, itemMargin / 2);

    }

    /**
     * Needs setChannel and updateWidgetSize to have run first; width is divided by spanRow and
     * height by spanColumn, so a 1080x720 widget with both spans at 2 gives 540x360 cells.
     */
    private void countSize(GridViewVH holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = widgetWidth / spanRow;
        layoutParams.height = widgetHeight / spanColumn;
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Beans whose view is not in the cache yet are skipped here; those cells start fetching when
     * they are bound, because the flag is now set.
     */
    public void fetchData() {
        L.d(TAG, "fetchData: pageIndex: " + pageIndex + " mData.size: " + mData.size() + " cameraViewMap.size: " + cameraViewMap.size());
        isFetchData = true;
        for (MultiCameraBean bean : mData) {
            MultiCameraView multiCameraView = cameraViewMap.get(bean);
            L.d(TAG, "fetchData: multiCameraView: " + multiCameraView + " name: " + bean.getDeviceBean().getName());
            if (multiCameraView != null) {
                multiCameraView.fetchData();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, int position) {
        MultiCameraBean bean = mData.get(position);
        // Stamps the current page on the bean before the cached view is fetched for it.
        bean.setPageIndex(pageIndex);
        holder.setCameraBean(bean, position);
        holder.setChannel(channel);
        countSize(holder);
        holder.itemView.setTag(Integer.valueOf(position));
        L.i(TAG, "onBindViewHolder: position: " + position + " name: " + bean.getDeviceBean().getName());
        // Cells bound after the page went live must start their own stream, because fetchData only
        // covered the views cached at that time.
        if (isFetchData) {
            holder.fetchData();
        }
    }

    @NotNull
    @Override
    public GridViewVH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The viewType argument is not used; every cell is the same empty container, with clipping
        // off so the camera view inside may draw past the cell's bounds.
        RelativeLayout item = new RelativeLayout(mContext);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(params);
        item.setClipChildren(false);
        item.setClipToPadding(false);
        return new GridViewVH(item);
    }

    /**
     * Clears the flag first so that cells rebound after the release do not restart fetching.
     */
    public void release() {
        isFetchData = false;
        for (MultiCameraBean bean : mData) {
            MultiCameraView multiCameraView = cameraViewMap.get(bean);
            if (multiCameraView != null) {
                multiCameraView.release();
            }
        }
    }

    /**
     * Stores the values only; cells pick them up on the next bind, and note that spanRow divides
     * the width and spanColumn the height in countSize.
     */
    public void setChannel(int channel, int spanRow, int spanColumn) {
        this.channel = channel;
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;
    }

    public void setItemGestureListener(OnCameraItemListener itemGestureListener) {
        mItemGestureListener = itemGestureListener;
    }

    /**
     * Does not notify the RecyclerView; the new beans appear on the next rebind, for example the
     * one updateWidgetSize triggers.
     */
    public void updateCameraDevice(List<MultiCameraBean> data, int pageIndex) {
        mData.clear();
        mData.addAll(data);
        this.pageIndex = pageIndex;
    }

    /**
     * The only setter here that calls notifyDataSetChanged, which rebinds every cell with the
     * stored beans, spans and size.
     */
    public void updateWidgetSize(int width, int height) {
        L.d(TAG, "updateWidgetSize: widgetWidth: " + width + " widgetHeight: " + height);
        this.widgetWidth = width;
        this.widgetHeight = height;
        notifyDataSetChanged();
    }

    public class GridViewVH extends RecyclerView.ViewHolder {

        private MultiCameraView mCameraView;
        private int position;
        private MultiCameraBean mMultiCameraBean;

        public GridViewVH(View itemView) {
            super(itemView);
            initClick(itemView);
        }

        private void initClick(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                // Kept per cell, so taps on two different cells never combine into a double tap.
                private long lastTapTime;

                public static final int DOUBLE_TAP_DIF_TIME = 500;

                @Override
                public void onClick(View v) {
                    if (mItemGestureListener == null || !mItemGestureListener.isLayoutClickable()) {
                        return;
                    }
                    if (mCameraView == null) {
                        return;
                    }
                    long tapTime = SystemClock.elapsedRealtime();
                    // A second tap within 500 ms of the previous one counts as a double tap;
                    // resetting lastTapTime to 0 makes a third quick tap start a new pair instead
                    // of firing again.
                    if (tapTime - lastTapTime <= DOUBLE_TAP_DIF_TIME) {
                        lastTapTime = 0;
                        L.d(TAG, " onDoubleTap -------------------");
                        // Passes the camera's index in the full list: on page 2 with 4 cameras per
                        // page, cell 1 gives 2 * 4 + 1 = 9.
                        mItemGestureListener.onDoubleClick(mCameraView, pageIndex * channel + position);
                        return;
                    }

                    L.d(TAG, " onSingleTapConfirmed ---------------");
                    lastTapTime = tapTime;
                    // Single taps are reported at once, so a double tap first delivers onItemClick
                    // for the first tap and then onDoubleClick.
                    mItemGestureListener.onItemClick(mCameraView);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true even when ignored, so the long press is consumed and no click
                    // follows it.
                    if (mItemGestureListener == null || !mItemGestureListener.isLayoutClickable()) {
                        return true;
                    }

                    if (mMultiCameraBean == null) {
                        return true;
                    }
                    L.d(TAG, " onLongPress ---------------");
                    mItemGestureListener.onLongItemClick(mMultiCameraBean);
                    return true;
                }
            });
        }

        /**
         * 拉取视频数据
         */
        public void fetchData() {
            if (mCameraView != null) {
                mCameraView.fetchData();
            }
        }

        /**
         * Each bind asks CameraCacheManager for the cached view of this bean, giving the cell as
         * its container, plus the margin and the current channel count.
         */
        public void setCameraBean(MultiCameraBean bean, int defShowIndex) {
            mMultiCameraBean = bean;
            bean.setExitKeepConnect(false);
            position = defShowIndex;
            mCameraView = CameraCacheManager.getInstance().getCameraView(
                    bean, (ViewGroup) itemView, mContext,
                    itemMargin, channel);
        }

        public void setChannel(int channel) {
            if (mCameraView != null) {
                // Sizes the camera view for the number of cameras on the page; with no view,
                // nothing happens.
                mCameraView.setViewSize(channel);
            }
        }
    }
}
