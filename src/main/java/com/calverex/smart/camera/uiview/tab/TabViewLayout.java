/*
 * Inflates the camera preview's button bar into this LinearLayout and lets callers wire clicks and
 * change each button's icon, accessibility text, enabled state and visibility. Every constructor
 * runs init, which caches six button ImageViews and the mute progress bar. Later methods either
 * match an id against those fields or look it up through getChildView. The mute icon and progress
 * bar take turns: showMuteLoading(true) hides the icon and shows the bar, and setImage for the
 * mute id reverses this.
 */
package com.calverex.smart.camera.uiview.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class TabViewLayout extends LinearLayout {

    /**
     * view
     */
    private View mView;
    /**
     * 按钮view
     */
    private ImageView mSnapshotView,
            mMuteView,
            mRecordView,
            mSpeakView,
            mFullScreenView,
            mIvSetting;

    /**
     * 静音按钮加载进度
     */
    private ProgressBar progressBar;


    /**
     * 转成view工具
     */
    private LayoutInflater mInflater;

    public TabViewLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Because a non-null root is passed, inflate attaches the layout to this view and returns
        // this view itself, so mView lookups search exactly this bar's children.
        mView = mInflater.inflate(R.layout.camera_newui_preview_tablayout, this);
        mMuteView = mView.findViewById(R.id.camera_iv_mute);
        progressBar = mView.findViewById(R.id.camera_progressBar);
        mSnapshotView = mView.findViewById(R.id.camera_iv_snapshot);
        mSpeakView = mView.findViewById(R.id.camera_iv_speaker);
        mRecordView = mView.findViewById(R.id.camera_iv_record);
        mFullScreenView = mView.findViewById(R.id.camera_iv_fullscreen);
        mIvSetting = mView.findViewById(R.id.camera_iv_setting);
    }

    /**
     * 点击事件
     */
    public void addItemOnclickListener(final OnItemButtonClickListener onItemButtonClickListener) {
        // One callback serves all registered buttons; the listener tells them apart by id, e.g.
        // R.id.camera_iv_record for the record button.
        RXClickUtils.IRxCallback iRxCallback = new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                if (onItemButtonClickListener != null) {
                    onItemButtonClickListener.onItemButtonClick(view.getId());
                }
            }
        };
        // The speaker view is not registered here; it is handled by the listeners from
        // setLongClickLisener or setOnclickListener.
        RXClickUtils.clickView(mMuteView, iRxCallback);
        RXClickUtils.clickView(mSnapshotView, iRxCallback);

        RXClickUtils.clickView(mRecordView, iRxCallback);

        RXClickUtils.clickView(mFullScreenView, iRxCallback);

        RXClickUtils.clickView(mIvSetting, iRxCallback);
    }

    /**
     * 根据id 查找 view
     */
    public View getChildView(@IdRes int id) {
        // Returns null when the id is not in this layout, so callers such as setEnabledButton and
        // setVisible check the result.
        View viewById = null;
        if (mView != null) {
            viewById = mView.findViewById(id);
        }
        return viewById;
    }

    /**
     * 设置整体及按钮的可用状态
     */
    public void isEnabledButton(boolean enabled) {
        this.setEnabled(enabled);
        // The setting button is not in this list, so it keeps its own enabled state and opacity
        // when the bar is disabled.
        setEnabledButton(enabled, R.id.camera_iv_mute,
                R.id.camera_iv_snapshot, R.id.camera_iv_speaker, R.id.camera_iv_fullscreen, R.id.camera_iv_record);
    }


    /**
     * 设置指定视图的可用状态和透明度
     */
    public void setEnabledButton(boolean enabled, @IdRes final int... id) {
        // A null array returns early; an empty one just skips the loop.
        if (id == null) {
            return;
        }
        for (int s : id) {
            View childView = getChildView(s);
            if (childView != null) {
                childView.setEnabled(enabled);
                // Disabled buttons are dimmed to half opacity; enabling restores full opacity.
                if (enabled) {
                    childView.setAlpha(1.0f);
                } else {
                    childView.setAlpha(0.5f);
                }
            }
        }
    }

    /**
     * 设置图片
     */
    public void setImage(@IdRes int id, int picId, String text) {
        // Ids matching none of the six buttons are ignored, and text is applied only for mute and
        // record.
        if (R.id.camera_iv_mute == id) {
            mMuteView.setImageResource(picId);
            mMuteView.setContentDescription(text);
            // A new mute icon ends the loading state, hiding the bar and showing the icon again if
            // showMuteLoading left it invisible.
            progressBar.setVisibility(View.GONE);
            if (mMuteView.getVisibility() == View.INVISIBLE) {
                mMuteView.setVisibility(View.VISIBLE);
            }
        } else if (R.id.camera_iv_snapshot == id) {
            mSnapshotView.setImageResource(picId);
        } else if (R.id.camera_iv_speaker == id) {
            mSpeakView.setImageResource(picId);
        } else if (R.id.camera_iv_record == id) {
            mRecordView.setImageResource(picId);
            mRecordView.setContentDescription(text);
        } else if (R.id.camera_iv_fullscreen == id) {
            mFullScreenView.setImageResource(picId);
        } else if (R.id.camera_iv_setting == id) {
            mIvSetting.setImageResource(picId);
        }
    }

    /**
     * Both listeners go to the speaker only; the touch listener sees each raw event before the
     * view's own click and long-click handling and can consume it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        mSpeakView.setOnLongClickListener(onLongClickListener);
        mSpeakView.setOnTouchListener(onTouchListener);
    }

    public interface OnItemButtonClickListener {
        /**
         * 点击事件监听
         *
         * @param viewResId 点击的view id
         */
        void onItemButtonClick(@IdRes int viewResId);
    }

    public void setOnclickListener(OnClickListener onclickListener) {
        // Each field is null-checked because findViewById returns null when the layout lacks that
        // id; unlike addItemOnclickListener, this also covers the speaker.
        if (null != mMuteView) {
            mMuteView.setOnClickListener(onclickListener);
        }

        if (null != mSnapshotView) {
            mSnapshotView.setOnClickListener(onclickListener);
        }

        if (null != mSpeakView) {
            mSpeakView.setOnClickListener(onclickListener);
        }

        if (null != mRecordView) {
            mRecordView.setOnClickListener(onclickListener);
        }

        if (null != mFullScreenView) {
            mFullScreenView.setOnClickListener(onclickListener);
        }

        if (null != mIvSetting) {
            mIvSetting.setOnClickListener(onclickListener);
        }
    }

    /**
     * 设置显示隐藏
     */
    public void setVisible(int id, boolean status) {
        View childView = getChildView(id);
        if (childView != null) {
            // Hiding uses GONE, so the button gives up its space in the layout.
            childView.setVisibility(status ? VISIBLE : GONE);
        }
    }

    /**
     * 展示mute运转状态
     */
    public void showMuteLoading(boolean show) {
        // The icon becomes INVISIBLE rather than GONE, so it keeps its space while the bar shows.
        mMuteView.setVisibility(show ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置talkBack描述
     */
    public void setViewDescription(@IdRes int id, String text) {

        if (R.id.camera_iv_mute == id) {
            mMuteView.setContentDescription(text);
        } else if (R.id.camera_iv_snapshot == id) {
            mSnapshotView.setContentDescription(text);
        } else if (R.id.camera_iv_speaker == id) {
            mSpeakView.setContentDescription(text);
        } else if (R.id.camera_iv_record == id) {
            mRecordView.setContentDescription(text);
        } else if (R.id.camera_iv_fullscreen == id) {
            mFullScreenView.setContentDescription(text);
        } else if (R.id.camera_iv_setting == id) {
            mIvSetting.setContentDescription(text);
        }

    }

}
