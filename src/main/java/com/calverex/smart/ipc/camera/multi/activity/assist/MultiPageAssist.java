/*
 * Sizes the main ViewPager that shows the multi-camera grid for CameraMultiActivity and keeps its
 * content up to date. The constructor finds the pager, builds a CameraMultiPagerAdapter with an
 * item listener, sizes the pager with requestNVRLayout, and loads the presenter's camera list. The
 * listener and updateDataList share the isSingleShow flag: a double click flips it and reloads the
 * list with a channel count of 1 in single mode, or with the activity's channel count otherwise.
 * isLayoutClickable, set through setClickable, controls item clicks and pager swiping together.
 * Pause and resume are passed on to the adapter.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiPagerAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.widget.InterceptViewPager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Set;

/**
 * Description: 管理主窗口
 */
public class MultiPageAssist {

    /**
     * 固定的比例，16:9
     */
    public static final float FIX_SHOW_RATE = 9 / 16f;

    private static final String TAG = MultiPageAssist.class.getSimpleName();

    /**
     * 主窗口，用于显示多摄像头画面
     */
    private InterceptViewPager vpMain;

    /**
     * 多摄滑动的ViewPager的适配器
     */
    private CameraMultiPagerAdapter mPagerAdapter;

    /**
     * MultiCameraView的回调，用于处理用户的点击事件
     */
    @NonNull
    private final OnCameraItemListener mItemListener;
    /**
     * 当前Activity
     */
    private final CameraMultiActivity mMultiActivity;

    /**
     * P层接口，用于保存摄像头信息，同时根据当前用户的操作进行相关逻辑处理
     */
    private final IMultiPresenter mPresenter;

    /**
     * 判断当前activity页面是否为单屏的显示状态
     */
    private boolean isSingleShow = false;
    /**
     * 整个的布局是否可点击，如果不可点击则会屏蔽所有的点击事件
     */
    private boolean isLayoutClickable = true;

    public MultiPageAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mMultiActivity = mMultiActivity;
        // The anonymous listener reads isSingleShow, isLayoutClickable and vpMain from this
        // instance each time it is called, so it always sees their current values rather than
        // copies.
        this.mItemListener = new OnCameraItemListener() {
            @Override
            public boolean isLayoutClickable() {
                // This is read on each call, so a later setClickable takes effect at the next
                // click check without rebuilding any views.
                return isLayoutClickable;
            }

            @Override
            public void onDoubleClick(MultiCameraView view, int position) {
                L.d(TAG, "onDoubleClick: isSingleShow: " + isSingleShow + " allPosition: " + position);
                // The flag is flipped before reloading because updateDataList checks it to choose
                // the channel count, and isMultiMode is passed as its negation. Entering single
                // mode therefore sends (list, 1, false), and leaving it sends (list, channel,
                // true).
                isSingleShow = !isSingleShow;
                updateDataList(mPresenter.getCameraList(), mMultiActivity.getChannel(), !isSingleShow);
                mMultiActivity.resetPTZView();
            }

            @Override
            public void onItemClick(MultiCameraView view) {
                // Focus is first recorded in the shared CameraCacheManager singleton, and only
                // then is the tapped view asked to refresh.
                changeFocus(view.getCameraBean());
                view.checkToRefresh();
            }

            @Override
            public void onLongItemClick(MultiCameraBean bean) {
                // A null bean does nothing. Otherwise the camera is marked to keep its connection
                // when this screen is left, and pager swiping is blocked for the moment before
                // routing away.
                if (bean != null) {
                    bean.setExitKeepConnect(true);
                    vpMain.setTempForbidScroll(true);
                    DeviceBean deviceBean = bean.getDeviceBean();
                    String uiType = deviceBean.getUiType();
                    String uiName = deviceBean.getUiName();
                    // Only a uiType of exactly "NA" opens the camera-type activity with uiType and
                    // uiName. Any other value, including null, opens the panel with
                    // ignoreDisconnect set to true.
                    if ("NA".equals(uiType)) {
                        UrlRouterUtils.gotoCameraTypeActivity(mMultiActivity, deviceBean.getDevId(), uiType, uiName);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("ignoreDisconnect", true);
                        UrlRouterUtils.gotoRnPanel(mMultiActivity, deviceBean.getDevId(), bundle);
                    }
                }

            }
        };
        // findView must run before initView, because initView reads vpMain.
        findView();
        initView();
    }

    /**
     * 改变获取焦点的View
     * @param cameraBean 点击的View的bean对象
     */
    private void changeFocus(@NonNull MultiCameraBean cameraBean) {
        L.d(TAG, "changeFocus: cameraBean: " + cameraBean);
        CameraCacheManager.getInstance().setFocusCameraBean(cameraBean);
    }

    /**
     * findView
     */
    private void findView() {
        vpMain = (InterceptViewPager) mMultiActivity.findViewById(R.id.vp_main);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //多摄View的适配器
        mPagerAdapter = new CameraMultiPagerAdapter(mMultiActivity, mItemListener);
        //初始化控件
        requestNVRLayout(mMultiActivity.isPortrait());
        //监听xml载控件上滑动过程的回调
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Only page selection is tracked. Scroll offsets and scroll states are ignored.
            @Override
            public void onPageSelected(int position) {
                //保存当前的滑动的位置
                mPagerAdapter.setCurPagerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置预加载的页数
        vpMain.setOffscreenPageLimit(1);
        // The adapter is created before requestNVRLayout, which pushes the computed size into it.
        // It is set on the pager before the first data load.
        vpMain.setAdapter(mPagerAdapter);
        // The first load runs with isSingleShow still false, so it uses the activity's channel
        // count and isMultiMode false.
        updateDataList(mPresenter.getCameraList(), mMultiActivity.getChannel(), false);
    }


    /**
     * 获取用户列表
     */
    @Nullable
    public Set<MultiCameraBean> getUserList() {
        // Returns null rather than an empty set when there is no adapter.
        if (mPagerAdapter != null) {
            return mPagerAdapter.getUserList();
        }
        return null;
    }


    /**
     * 当前ViewPager是否展示的是单个的item
     */
    public boolean isSingleScreenShow() {
        return isSingleShow;
    }

    /**
     * 重置onPause的状态
     */
    public void pauseActivity() {
        mPagerAdapter.pauseActivity();
    }


    /**
     * 根据系统信息的配置进行摄像头列表的界面的更新
     *
     * @param isPortrait 是否为竖屏
     */
    public void requestNVRLayout(boolean isPortrait) {
        //获取屏幕宽度和高度
        int screenWidth = mMultiActivity.getScreenWidth();
        int screenHeight = mMultiActivity.getScreenHeight();
        // The values are swapped so that screenWidth is always the shorter side and screenHeight
        // the longer one, whatever the current rotation. The arithmetic below relies on that.
        if (screenWidth > screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        //需要根据屏幕的高度进行判断
        //宽度的调整对象
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vpMain.getLayoutParams();
        // Example with a 1080 by 2340 screen. Portrait gives 1080 by 607 (1080 × 0.5625 = 607.5,
        // truncated) with no side margins. In landscape the rate 1080 / 2340 ≈ 0.46 is below
        // 0.5625, so the pager becomes 1920 by 1080 with (2340 − 1920) / 2 = 210 px margins on
        // each side.
        int realWidth = screenWidth, realHeight = screenHeight;
        if (isPortrait) {
            realHeight = (int) (screenWidth * FIX_SHOW_RATE);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            //横屏则按照一定的高宽比进行展示
            float rate = (1.f * screenWidth) / screenHeight;
            // A ratio above 9/16, for example 1200 by 1920 (0.625), fills the whole landscape
            // screen at 1920 by 1200. Margins are not changed in this branch.
            if (rate > FIX_SHOW_RATE) {
                //宽度超过了横屏的固定比例，按整个屏幕展示
                realWidth = screenHeight;
                realHeight = screenWidth;
            } else {
                //宽度小于横屏的固定比例，按固定比例居中展示
                realWidth = (int) (screenWidth / FIX_SHOW_RATE);
                realHeight = screenWidth;
                layoutParams.rightMargin = (screenHeight - realWidth) / 2;
                layoutParams.leftMargin = (screenHeight - realWidth) / 2;
            }
        }
        // The adapter is given the same width and height as the pager, so its camera widgets match
        // it.
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        //更新adapter里 widget 的宽高
        mPagerAdapter.updateWidgetSize(realWidth, realHeight);
        //更新
        vpMain.setLayoutParams(layoutParams);
    }

    /**
     * 重置单屏状态的标志
     */
    public void resetSingleShow() {
        // This only clears the flag. The adapter keeps its current list until the next
        // updateDataList.
        isSingleShow = false;
    }

    /**
     * Activity放到前台
     */
    public void resumeActivity() {
        mPagerAdapter.resumeActivity();
    }


    /**
     * 设置当前view是否可以进行点击
     *
     * @param clickable 是否可点击
     */
    public void setClickable(boolean clickable) {
        // The value is stored for the item listener and also applied to pager scrolling, so
        // turning it off blocks taps and swipes together.
        isLayoutClickable = clickable;
        //设置ViewPager是否可以进行滑动
        vpMain.setCanScroll(clickable);
    }


    /**
     * 更新数据源
     *
     * @param list          最新的配置列表
     * @param channelNumber 通道数
     * @param isMultiMode   是否为多屏展示
     */
    public void updateDataList(@Nullable List<MultiCameraBean> list, int channelNumber, boolean isMultiMode) {
        // In single mode the requested channel count is ignored and 1 is passed instead. A null
        // list is handed to the adapter unchanged.
        if (isSingleShow) {
            mPagerAdapter.setCameraList(list, vpMain, 1, isMultiMode);
        } else {
            mPagerAdapter.setCameraList(list, vpMain, channelNumber, isMultiMode);
        }
    }
}
