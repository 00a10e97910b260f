package com.calverex.smart.camera.base.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.ui.old.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of a camera panel's control board, live and playback: a grid of the functions'
 * buttons; a tap on an enabled button tells the listener the function's id.
 */
public class ControlBoardAdapter extends PagerAdapter {
    private static final int COLUMNS = 4;

    private final Context mContext;
    private final OnPanelListener mListener;
    private final List<ControlFuncBean> mPreviewList = new ArrayList<>();
    private final List<ControlFuncBean> mPlaybackList = new ArrayList<>();
    private final GridLayout[] mPages = new GridLayout[2];

    public interface OnPanelListener {
        void onFuncClick(String funcKey);
    }

    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList, OnPanelListener listener, ViewPager pager) {
        mContext = context;
        mListener = listener;
        if (previewList != null) {
            mPreviewList.addAll(previewList);
        }
        if (playbackList != null) {
            mPlaybackList.addAll(playbackList);
        }
    }

    public void updateDataPreviewList(List<ControlFuncBean> list) {
        mPreviewList.clear();
        if (list != null) {
            mPreviewList.addAll(list);
        }
        bind(0);
    }

    public void updateDataPlayBackList(List<ControlFuncBean> list) {
        mPlaybackList.clear();
        if (list != null) {
            mPlaybackList.addAll(list);
        }
        bind(1);
    }

    private void bind(int position) {
        GridLayout grid = mPages[position];
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        for (final ControlFuncBean bean : position == 0 ? mPreviewList : mPlaybackList) {
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(bean.getNameResId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIconResId(), 0, 0);
            button.setContentDescription(bean.getContentDescription());
            button.setEnabled(bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE);
            button.setSelected(bean.getStatus() == ControlFuncBean.STATUS.SELECT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFuncClick(bean.getId());
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(position == 0 ? R.string.ipc_panel_monitor : R.string.ipc_panel_playback);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridLayout grid = new GridLayout(mContext);
        grid.setColumnCount(COLUMNS);
        mPages[position] = grid;
        bind(position);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mPages[position] = null;
    }
}
