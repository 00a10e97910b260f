/*
 * Pull-to-refresh header that turns the swipe layout's lifecycle callbacks into animation
 * requests. Every constructor reads the header height from a dimension resource. onPrepare starts
 * the pull animation and marks a refresh as started, onRelease starts the looping refresh
 * animation, and onComplete plays the done animation. mStatus makes sure the done animation plays
 * at most once for each onPrepare.
 */
package com.zenlanex.smart.gzlminiapp.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class MiniAppRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public static final String TAG = "UISPECS_CUSTOM_REFRESH";
    private final static String ANI_PULL = "homepage_ani_refresh_pull.json";
    private final static String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private final static String ANI_DONE = "homepage_ani_refresh_done.json";
    private final static int STATUS_INIT = 0;
    private final static int STATUS_START = 1;
    private final static int STATUS_CONMPLETE = 2;
    /**
     * Holds one of the STATUS_* values. Only onPrepare sets it to STATUS_START, and only
     * onComplete moves it on to STATUS_CONMPLETE.
     */
    private int mStatus = 0;
    /**
     * Pixel offset read from R.dimen.uispecs_refresh_pull_offset; getDimensionPixelOffset
     * truncates the dimension to whole pixels.
     */
    private int mHeaderHeight;

    public MiniAppRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    private void init() {
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    private void startAni(String aniId, boolean isLoop) { }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onPrepare() {
        GZLLog.d(TAG, "onPrepare()");
        startAni(ANI_PULL, false);
        mStatus = STATUS_START;
    }

    @Override
    public void onRelease() {
        GZLLog.d(TAG, "onRelease()");
        startAni(ANI_REFRESH, true);
    }

    @Override
    public void onComplete() {
        GZLLog.d(TAG, "onComplete() " + mStatus);
        // The done animation plays only when a refresh was started. A second onComplete, or one
        // that arrives without an earlier onPrepare, changes nothing until the next onPrepare.
        if(STATUS_START == mStatus) {
            startAni(ANI_DONE, false);
            mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onRefresh() {
        GZLLog.d(TAG, "onRefresh()");
    }

}
