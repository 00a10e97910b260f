/*
 * Playback control strip with left, centre and right icons plus a separate play button, reporting
 * taps to a ClickListener. supportQuick decides which set is used: with it the strip itself shows,
 * and without it only playOnlyBtn shows. The one-argument setSupportQuick puts the view in
 * landscape mode, where visibility is set once and showOrHide does nothing. The two-argument form
 * selects portrait mode. There, showOrHide, playStateChange and taps drive a main-thread Handler
 * that fades controls in after 100 ms or out after 3 s, and each new request cancels the pending
 * one.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class QuickPlayView extends LinearLayout implements RXClickUtils.IRxCallback {

    private FrameLayout frameLayout;
    private ClickListener listener;
    View mView;
    /**
     * playOnlyBtn starts as the inflated play_image view. The portrait setSupportQuick replaces it
     * with the caller's button, and from then on visibility changes and fades act on that button
     * instead.
     */
    private ImageView leftImage, centerImage, rightImage, playOnlyBtn;
    /**
     * Message codes for handler; rxOnClick checks for a pending hide with the literal 0, which
     * equals HIDE_CODE.
     */
    private static final int HIDE_CODE = 0;
    private static final int SHOW_CODE = 1;
    private boolean supportQuick = false;
    /**
     * Starts true, but each setSupportQuick overload overwrites it: true for the two-argument
     * form, false for the other.
     */
    private boolean isPortrait = true;

    /**
     * Checked first in rxOnClick, so a disabled view ignores every tap.
     */
    private boolean enable = true;

    public QuickPlayView(Context context) {
        super(context);
        initView(context);
    }

    public void setSupportQuick(boolean supportQuick, @NonNull ImageView playOnlyBtn) {
        this.supportQuick = supportQuick;
        this.playOnlyBtn = playOnlyBtn;
        this.isPortrait = true;
        // Background and 35 dp icon size are applied again on each call. The closing
        // showOrHide(false, false) hides the strip and the new button at once and cancels any
        // pending fade.
        frameLayout.setBackground(getResources().getDrawable(R.drawable.playback_quick_view_portait_bg));
        setIconViewSize(35);
        showOrHide(false, false);
    }

    public void setSupportQuick(boolean supportQuick) {
        this.supportQuick = supportQuick;
        this.isPortrait = false;
        frameLayout.setBackground(getResources().getDrawable(R.drawable.playback_quick_view_landscape_bg));
        setIconViewSize(35);
        // showOrHide returns early in landscape, so this is the only place landscape visibility is
        // set. Without quick controls the icon frame goes and the play button shows; with them
        // nothing changes here.
        if (!supportQuick) {
            frameLayout.setVisibility(GONE);
            playOnlyBtn.setVisibility(VISIBLE);
        }
    }

    public QuickPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // addView then attaches it to this LinearLayout.
        mView = mInflater.inflate(R.layout.playback_quick_view_layout, null);
        leftImage = mView.findViewById(R.id.left_image);
        centerImage = mView.findViewById(R.id.center_image);
        rightImage = mView.findViewById(R.id.right_image);
        frameLayout = (FrameLayout) mView.findViewById(R.id.frameLayout);
        playOnlyBtn = mView.findViewById(R.id.play_image);
        RXClickUtils.clickView(leftImage, this);
        RXClickUtils.clickView(centerImage, this);
        RXClickUtils.clickView(rightImage, this);
        RXClickUtils.clickView(playOnlyBtn, this);
        addView(mView);
    }

    private void setViewSize(int size, ImageView mImageView) {
        ViewGroup.LayoutParams layoutParms = mImageView.getLayoutParams();
        layoutParms.width = DensityUtil.dip2px((float) size);
        layoutParms.height = DensityUtil.dip2px((float) size);
        mImageView.setLayoutParams(layoutParms);
    }

    /**
     * 显示隐藏动画
     *
     * @param view     作用控件
     * @param animator 动画
     * @param endValue 动画结束值
     * @param showType 0显示|8隐藏
     */
    private void showAnimation(final View view, ValueAnimator animator, final float endValue, final int showType) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                view.setAlpha(curValue);
                // The view keeps its old visibility during the fade and switches only when the
                // animated value reaches endValue.
                if (curValue == endValue) {
                    view.setVisibility(showType);
                }
            }
        });
        animator.start();
    }

    public void enable(boolean newEnable) {
        this.enable = newEnable;
        this.setEnabled(newEnable);
        // Half alpha marks the disabled state, but playStateChange later forces alpha back to 1.
        this.setAlpha(newEnable ? 1f : 0.5f);
    }

    public void playStateChange(boolean isPlay) {
        // Alpha is reset because a fade-out leaves both views at 0 and enable(false) leaves this
        // view at 0.5.
        playOnlyBtn.setAlpha(1f);
        this.setAlpha(1f);
        if (isPlay) {
            if (supportQuick) {
                centerImage.setImageResource(R.drawable.camera_playback_pause);
            } else {
                if (isPortrait) {
                    playOnlyBtn.setImageResource(R.drawable.camera_playback_pause);
                } else {
                    playOnlyBtn.setImageResource(R.drawable.camera_full_screen_new_play);
                }
            }
            // While playing, a fade-out is queued for 3 s later, and landscape ignores it. Pausing
            // queues nothing, so controls that are showing stay up.
            showOrHide(false, true);
        } else {
            if (supportQuick) {
                centerImage.setImageResource(R.drawable.camera_playback_play);
            } else {
                if (isPortrait) {
                    playOnlyBtn.setImageResource(R.drawable.camera_playback_play);
                } else {
                    playOnlyBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
                }
            }
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (!enable) return;
        // A tap while a hide is pending restarts the 3 s countdown, e.g. a tap 2 s in keeps the
        // controls up for another 3 s. removeCallbacksAndMessages also drops any queued show.
        if (isPortrait && handler.hasMessages(0)) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        if (listener == null) return;
        if (v.getId() == R.id.left_image) {
            listener.onQuickLeftClick();
        } else if (v.getId() == R.id.center_image) {
            listener.onQuickCenterClick();
        } else if (v.getId() == R.id.right_image) {
            listener.onQuickRightClick();
        } else if (v.getId() == R.id.play_image) {
            listener.onQuickCenterClick();
        }
    }

    public void setIconViewSize(int size) {
        setViewSize(size, leftImage);
        setViewSize(size, centerImage);
        setViewSize(size, rightImage);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onQuickLeftClick();

        void onQuickRightClick();

        void onQuickCenterClick();
    }

    /**
     * With holdHide false the state is applied at once and pending fades are cancelled; with
     * holdHide true a fade is only queued, in after 100 ms or out after 3000 ms. Example:
     * showOrHide(true, false) with supportQuick false shows just the play button and hides the
     * strip.
     */
    public void showOrHide(boolean isShow, boolean holdHide) {
        if (!isPortrait) return;
        if (!holdHide) {
            handler.removeCallbacksAndMessages(null);
            if (isShow) {
                if (supportQuick) {
                    setVisibility(VISIBLE);
                    playOnlyBtn.setVisibility(GONE);
                } else {
                    playOnlyBtn.setVisibility(VISIBLE);
                    setVisibility(GONE);
                }
            } else {
                setVisibility(GONE);
                playOnlyBtn.setVisibility(GONE);
            }
            return;
        }
        if (isShow) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(SHOW_CODE, 100);
        } else {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(HIDE_CODE, 3000);
        }
    }

    /**
     * Bound to the main looper, so the runnables touch views on the UI thread; message codes other
     * than HIDE_CODE and SHOW_CODE do nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_CODE:
                    runnableHide.run();
                    break;
                case SHOW_CODE:
                    runnableShow.run();
                    break;
            }
        }
    };

    private Runnable runnableShow = new Runnable() {
        @Override
        public void run() {
            // Fades in over 300 ms only the controls that apply: the whole strip with quick
            // controls, otherwise the play button alone.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f).setDuration(300);
            if (supportQuick) {
                showAnimation(QuickPlayView.this, valueAnimator, 1.0f, View.VISIBLE);
            } else {
                showAnimation(playOnlyBtn, valueAnimator, 1.0f, View.VISIBLE);
            }
        }
    };

    private Runnable runnableHide = new Runnable() {
        @Override
        public void run() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0).setDuration(300);
            // Both views register on this one animator, so each frame sets the same alpha on both
            // and both end up GONE together.
            showAnimation(QuickPlayView.this, valueAnimator, 0f, View.GONE);
            showAnimation(playOnlyBtn, valueAnimator, 0f, View.GONE);
        }
    };
}
