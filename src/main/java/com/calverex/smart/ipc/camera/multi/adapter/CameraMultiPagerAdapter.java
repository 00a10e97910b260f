/*
 * Splits a camera list into ViewPager pages of channel cameras each. Every page is shown by a
 * GridRecyclerView that is cached by page index and reused after destroyItem. Only the page at
 * curPagerIndex streams. When the page or the channel count changes, autoCheckDestroy first marks
 * the beans shared by the old and new page, then the old page's grid is released, and the new
 * page's grid fetches. The focus camera held in CameraCacheManager decides which page
 * setCameraList opens, and it moves to the first camera of the page on each swipe. pauseActivity
 * and resumeActivity release and refetch the current page.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CameraMultiPagerAdapter extends PagerAdapter {
    public static final String TAG = "CameraMultiPagerAdapter";
    /**
     * 每个分页下标对应的 GridRecyclerView
     */
    private ArrayMap<Integer, GridRecyclerView> mArrayMap;

    private List<MultiCameraBean> mMultiCameraList;

    private final Context mContext;

    /**
     * 屏幕宽
     */
    private int screenWidth;

    /**
     * 屏幕高
     */
    private int screenHeight;

    /**
     * 每次展示 Camera 的个数
     */
    private int channel;

    private int curPagerIndex = -1;

    private OnCameraItemListener mItemListener;

    private final CameraCacheManager mCacheManager;

    public CameraMultiPagerAdapter(Context context, OnCameraItemListener listener) {
        mItemListener = listener;
        mContext = context;
        mArrayMap = new ArrayMap<>();
        mCacheManager = CameraCacheManager.getInstance();
    }

    /**
     * 检测上一个页面和下一个页面重复的 bean，不释放摄像头
     */
    public void autoCheckDestroy(List<MultiCameraBean> cameraList, int oldPageIndex, int oldPageChannel, int newPageIndex, int newPageChannel) {
        // A fresh marker is taken on every call, and only the beans found below are stamped with
        // it.
        int noReleaseIndex = MultiCameraBean.autoSetNoReleaseIndex();
        // Example: old page 0 with 4 per page covers indices 0 to 3, and new page 0 with 9 per
        // page covers 0 to 8, so beans 0 to 3 get the marker.
        int oldPageStart = oldPageIndex * oldPageChannel;
        int newPageStart = newPageIndex * newPageChannel;
        List<MultiCameraBean> oldPageCameraList = ListUtil.subList(cameraList, oldPageStart, oldPageStart + oldPageChannel);
        // When either range comes back null from ListUtil.subList, no bean is marked.
        if (null == oldPageCameraList) {
            return;
        }
        List<MultiCameraBean> newPageCameraList = ListUtil.subList(cameraList, newPageStart, newPageStart + newPageChannel);
        if (null == newPageCameraList) {
            return;
        }
        for (MultiCameraBean newBean : newPageCameraList) {
            for (MultiCameraBean oldBean : oldPageCameraList) {
                // Matching is by reference, so only the same bean instance counts as shared.
                if (newBean == oldBean) {
                    newBean.setNoReleaseIndex(noReleaseIndex);
                    break;
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the grid stays in mArrayMap and is reused by instantiateItem for
        // the same position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A zero channel means no list has been set yet, which also avoids dividing by zero below.
        if (channel == 0) {
            return 0;
        }
        int cameraSize = mMultiCameraList == null ? 0 : mMultiCameraList.size();
        // Rounds up: 10 cameras at 4 per page give 3 pages, the last holding 2.
        return cameraSize % channel == 0 ? cameraSize / channel : cameraSize / channel + 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the ViewPager to recreate every page on each notifyDataSetChanged, so pages
        // always reflect the current list and channel.
        return POSITION_NONE;
    }

    /**
     * 获取缓存中所有摄像头对应的 bean
     *
     * @return 缓存中的摄像头 bean 集合
     */
    public Set<MultiCameraBean> getUserList() {
        return mCacheManager.getCameraViewMap().keySet();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ///1.先从 ArrayMap 里面获取 是否有缓存
        GridRecyclerView objectView = mArrayMap.get(position);
        ///2.没有则新创建一个，然后存入缓存
        if (objectView == null) {
            objectView = new GridRecyclerView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            container.addView(objectView, params);
            mArrayMap.put(position, objectView);
        }
        // The grid receives the whole list plus channel and position and works out its own slice.
        objectView.setCameraVideoViewList(mMultiCameraList, channel, position, mItemListener);
        objectView.updateWidgetSize(screenWidth, screenHeight);
        // Detaches the grid from any parent before the final addView; a newly created grid was
        // just added above, so it is removed and added again.
        ViewParent viewParent = objectView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(objectView);
        }
        // Only the current page fetches; neighbouring pages built by the ViewPager stay idle until
        // setCurPagerIndex selects them.
        if (position == curPagerIndex) {
            objectView.fetchData();
        }
        L.i(TAG, "instantiateItem: position: " + position + " curPagerIndex: " + curPagerIndex);
        container.addView(objectView);
        return objectView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * 切换页面的时候进入后台，也需要释放当前页面摄像头
     */
    public void pauseActivity() {
        // Nothing is released before the first list has set a current page.
        if (curPagerIndex == -1) {
            return;
        }
        // Requests a fresh marker without stamping any bean, unlike a page change, before the
        // release.
        MultiCameraBean.autoSetNoReleaseIndex();
        GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
        if (null != gridRecyclerView) {
            gridRecyclerView.release();
        }
    }

    /**
     * 回到前台，重新获取当前页面的视频数据并刷新
     */
    public void resumeActivity() {
        if (curPagerIndex == -1) {
            return;
        }
        GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
        if (null != gridRecyclerView) {
            gridRecyclerView.fetchData();
        }
        // Rebuilds all pages through POSITION_NONE after the current grid has restarted fetching.
        notifyDataSetChanged();
    }


    public void setCameraList(List<MultiCameraBean> cameraList, ViewPager viewPager, int multiChannel, boolean isKeepFocus) {
        L.i(TAG, "setCameraList: channel: " + multiChannel + " isKeepFocus: " + isKeepFocus
                + " cameraList: " + (cameraList == null ? null : cameraList.size()));
        // 复制一份新的列表
        if (cameraList != null) {
            // Copied so later changes to the caller's list do not change the pages.
            mMultiCameraList = new ArrayList<>(cameraList);
        } else {
            mMultiCameraList = null;
        }
        int beanIndex = ListUtil.getIndexObject(cameraList, mCacheManager.getFocusCameraBean());
        // Opens the page holding the focus camera: focus at index 6 with 4 per page gives page 1;
        // with no focus found, page 0.
        int pageIndex = (beanIndex == -1 ? 0 : beanIndex / multiChannel);
        // Uses the old page and old channel, which are still stored, so it must run before channel
        // and curPagerIndex are overwritten.
        autoCheckDestroy(mMultiCameraList, curPagerIndex, channel, pageIndex, multiChannel);
        if (curPagerIndex != -1) {
            GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
            if (null != gridRecyclerView) {
                gridRecyclerView.release();
            }
        }
        // Channel and curPagerIndex are updated before notifying, so instantiateItem lays out with
        // the new count and fetches only the new current page.
        this.channel = multiChannel;
        L.i(TAG, "setCameraList: curPagerIndex: " + curPagerIndex
                + " index: " + beanIndex + " curIndex: " + pageIndex);
        curPagerIndex = pageIndex;
        notifyDataSetChanged();
        // Jumps without animation.
        viewPager.setCurrentItem(pageIndex, false);
        // 设置当前的焦点 bean
        if (isKeepFocus && beanIndex != -1) {
            mCacheManager.setFocusCameraBean(ListUtil.getListObject(cameraList, beanIndex));
        } else {
            mCacheManager.setFocusCameraBean(ListUtil.getListObject(mMultiCameraList, curPagerIndex * multiChannel));
        }
    }

    /**
     * 设置当前分页的下标
     */
    public void setCurPagerIndex(int pagerIndex) {
        L.i(TAG, "setCurPagerIndex: pagerIndex: " + pagerIndex);
        if (mMultiCameraList != null) {
            // Same order as setCameraList, with the channel unchanged: mark shared beans, release
            // the old page, then switch.
            autoCheckDestroy(mMultiCameraList, curPagerIndex, channel, pagerIndex, channel);

            if (curPagerIndex != -1) {
                GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
                if (null != gridRecyclerView) {
                    gridRecyclerView.release();
                }
            }
            curPagerIndex = pagerIndex;
            // Focus moves to the first camera of the newly selected page.
            mCacheManager.setFocusCameraBean(mMultiCameraList.get(curPagerIndex * channel));

            // A page the ViewPager has not instantiated yet is skipped here and starts fetching in
            // instantiateItem, because curPagerIndex already points to it.
            GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
            if (null != gridRecyclerView) {
                gridRecyclerView.fetchData();
            }
        }
    }

    public void updateWidgetSize(int width, int height) {
        // Stored for grids created later, and pushed to each cached grid below.
        this.screenWidth = width;
        this.screenHeight = height;
        for (Map.Entry<Integer, GridRecyclerView> entry : mArrayMap.entrySet()) {
            GridRecyclerView gridView = entry.getValue();
            gridView.updateWidgetSize(width, height);
        }
        notifyDataSetChanged();
    }
}
