package com.calverex.smart.camera.whitepanel.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.base.adapter.ControlBoardAdapter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip;
import com.calverex.smart.camera.whitepanel.presenter.ThingControlBoardPresenter;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.camera.whitepanel.view.IThingControlBoardView;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 控制面板布局
 */
public class ThingControlBoardLayout extends RelativeLayout implements IThingControlBoardView {

    /**
     * Keeps up to two pages on each side of the current one alive, so swiping between the monitor
     * and playback pages does not recreate them.
     */
    private static final int PAGE_LIMIT = 2;
    private static final int REQUEST_CODE_SETTING = 0;

    private ThingControlBoardPresenter mPresenter;
    private Context mContext;

    private ScrollViewPager mPager;

    private PagerSlidingTabStrip mSlidingTab;

    private ControlBoardAdapter mAdapter;

    public ThingControlBoardLayout(Context context) {
        this(context, null);
    }

    public ThingControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel, this, true);
        mPager = (ScrollViewPager) findViewById(R.id.pager);
        mPager.setLocked(false);
        mPager.setOffscreenPageLimit(PAGE_LIMIT);
        mPager.setCurrentItem(0);
        // Field initializers run right after super() returns, so mOnControlBoardListener is
        // already set when this listener is registered from the constructor.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the live monitor page and every other index counts as playback.
                // Selecting a page asks the presenter to start that stream.
                if (position == 0) {
                    mOnControlBoardListener.onMonitorPageSelected();
                } else {
                    mOnControlBoardListener.onPlaybackPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void requestShift2Playback() {
        mPresenter.startPlayback();
    }

    private void requestShift2Preview() {
        mPresenter.startPreview();
    }

    /**
     * mContext must be an Activity, or the cast fails. The result comes back with request code 0.
     */
    public void gotoActivity(Intent intent) {
        ActivityUtils.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_SETTING, 0, false);
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        // Panel version 1 opens the old motion screen with a fixed 2. Every other version passes
        // the current theme id.
        if(PanelVersionUtil.getCurrentPanelVersion() == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(mContext, devId, 2);
        } else{
            UrlRouterUtils.gotoCameraMotionActivity(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    public void gotoPhotosActivity(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(mContext, devId, CameraUIThemeUtils.getCurrentThemeId());
    }


    public void initControlBoardPresenter(Context context, IThingCameraPanelView panelView, String devId) {
        mPresenter = new ThingControlBoardPresenter(context, this, panelView, devId);
    }

    /**
     * Call this after initControlBoardPresenter, because the adapter reads both data lists from
     * mPresenter. The tab strip is looked up here, not in initView, and the method ends with
     * lockedPageTab(true).
     */
    public void initWidget() {
        mAdapter = new ControlBoardAdapter(getContext(), mPresenter.getDataPreviewList(), mPresenter.getPlaybackDataList(), new ControlBoardAdapter.OnPanelListener() {
            @Override
            public void onFuncClick(String funcKey) {
                if (mOnControlBoardListener != null) {
                    mOnControlBoardListener.onFuncClick(funcKey);
                }
            }
        }, mPager);
        mPager.setAdapter(mAdapter);
        mSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab);
        mSlidingTab.setViewPager(mPager);
        mSlidingTab.setSelectedColor(Color.BLACK);
        mSlidingTab.setAllCaps(false);
        lockedPageTab(true);
    }

    private OnControlBoardListener mOnControlBoardListener = new OnControlBoardListener() {
        @Override
        public void onMonitorPageSelected() {
            requestShift2Preview();
        }

        @Override
        public void onPlaybackPageSelected() {
            requestShift2Playback();
        }

        @Override
        public void onFuncClick(String funcKey) {
            mPresenter.onFuncClick(funcKey);
        }
    };

    /**
     * mSlidingTab is assigned only in initWidget, so this must not run before it. One flag drives
     * both the tab strip and the pager.
     */
    @Override
    public void lockedPageTab(boolean locked) {
        mSlidingTab.setViewEnabled(locked);
        mPager.setLocked(locked);
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the presenter, so mPresenter must exist by this point.
        mPresenter.onDestroy();
    }

    @Override
    public void shift2MoniterMode() {
        // When the page changes, setCurrentItem fires onPageSelected, which calls back into the
        // presenter. The index check skips that when the target page is already shown.
        if (mPager.getCurrentItem() != 0)
            mPager.setCurrentItem(0);
    }

    @Override
    public void shift2PlayBackMode() {
        // Same guard as the monitor case: the playback callback fires only on an actual page
        // change.
        if (mPager.getCurrentItem() != 1) {
            mPager.setCurrentItem(1);
        }
    }

    @Override
    public void updatePlayBackUIstatus() {
        // Call this after initWidget, because mAdapter is null until then.
        mAdapter.updateDataPlayBackList(mPresenter.getPlaybackDataList());
    }

    @Override
    public void updatePreviewUIstatus() {
        mAdapter.updateDataPreviewList(mPresenter.getDataPreviewList());
    }



    public interface OnControlBoardListener extends ControlBoardAdapter.OnPanelListener {

        void onMonitorPageSelected();

        void onPlaybackPageSelected();
    }
}
