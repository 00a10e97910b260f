/*
 * Lets an app bar double as a pull-to-zoom header. While the bar sits at or beyond its measured
 * height, downward nested drags enlarge a background image and stretch the head view and the bar
 * instead of scrolling, and releasing springs everything back. onLayoutChild finds the views once
 * and recaches their measured heights on every layout. onNestedPreScroll adds each drag step to
 * mTotalDy and then either calls scale or recolors the toolbar. onStopNestedScroll calls recovery,
 * which animates or snaps back from the values scale stored. isRecovering and the running animator
 * keep fresh zooming from overlapping a recovery.
 */
package com.calverex.smart.scene.recommend.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.theme.ThingTheme;

public class AppbarLayoutCustomBehavior extends AppBarLayout.Behavior {
    private SimpleDraweeView mSimpleDraweeView;
    private View mHeadView;
    /**
     * Set while the bar is being restored; it stops drag accumulation and zooming until the
     * animation ends or the snap finishes.
     */
    private boolean isRecovering = false;
    /**
     * Upward scroll distance at which the toolbar switches to its solid style: the bar height
     * minus the toolbar height.
     */
    private int offset;
    private int mTargetViewHeight;
    /**
     * Running drag total with the sign flipped, so pulling down makes it positive and pushing up
     * makes it negative; it is capped at the scroll range during zoom and reset to 0 when recovery
     * starts.
     */
    private float mTotalDy;
    /**
     * mLastScale, mLastBottom and mLastHeadBottom hold the state from the last scale call; the
     * recovery animation starts from these values.
     */
    private float mLastScale;
    private int mLastBottom;
    private int mLastHeadBottom;
    private int mBackImageHeight;
    private int mAppBarLayoutMeasuredHeight;
    /**
     * Pixels by which the current zoom pushes the bar and head bottoms down; the info row moves a
     * third of this.
     */
    private int mMoveDy;
    private ValueAnimator mValueAnimator;
    private LinearLayout mllInfo;
    private TextView mTvHotLevel;
    private Toolbar mToolbar;
    /**
     * True for a drag-driven scroll; a fling with velocityY above 100 clears it, so recovery then
     * snaps back instead of animating.
     */
    private boolean isAnimate;

    public AppbarLayoutCustomBehavior() {
    }

    /**
     * Used when the behavior is declared through a layout attribute on a CoordinatorLayout child.
     */
    public AppbarLayoutCustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        // super runs first so the bar is laid out and the measured heights read in initView are
        // current.
        boolean onLayoutChild = super.onLayoutChild(parent, abl, layoutDirection);
        // Views are looked up in the parent only while still null and are reused on later layouts.
        if (mTvHotLevel == null) {
            mTvHotLevel = parent.findViewById(R.id.tv_hot_level);
        }
        if (mllInfo == null) {
            mllInfo = parent.findViewById(R.id.ll_title);
        }

        if (mToolbar == null) {
            mToolbar = parent.findViewById(R.id.action_bar_layout);
        }

        if (mHeadView == null) {
            mHeadView = parent.findViewById(R.id.cl_detail_head);
        }

        if (mSimpleDraweeView == null) {
            mSimpleDraweeView = parent.findViewById(R.id.iv_recommend_background);
        }

        // Runs on every layout so the cached heights follow size changes; it needs the head,
        // toolbar and background views to exist in the parent.
        initView(abl);

        return onLayoutChild;
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, float velocityX, float velocityY) {
        // After such a fling, isAnimate stays false until the next nested scroll starts, so a
        // recovery during that time is immediate.
        if (velocityY > 100) {
            isAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {

        if (!isRecovering) {
            // dy is positive when content moves up, so subtracting it makes a downward pull raise
            // mTotalDy.
            mTotalDy -= dy;

            // Zoom handles a pull down while the bar is fully expanded, and a push up while it is
            // still stretched past its height, so the stretch is undone before normal collapsing
            // resumes. Returning early leaves consumed untouched and the bar unscrolled.
            if (mHeadView != null && (dy < 0 && abl.getBottom() >= mAppBarLayoutMeasuredHeight || dy > 0 && abl.getBottom() > mAppBarLayoutMeasuredHeight)) {
                // 下拉时放大背景图，不交给父类处理
                scale(abl, target);
                return;
            } else {
                // Outside zoom, the toolbar style is recomputed on every scroll step before the
                // normal collapse handling runs.
                updateToolbar();
            }
        }

        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        isAnimate = true;
        // Refusing the scroll while the recovery animator runs keeps a new gesture from fighting
        // the animation.
        if (checkAnimatorIsRunning()) {
            return false;
        }

        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int type) {

        // Only a bar left taller than its measured height, that is stretched by scale, needs
        // restoring.
        if (abl.getBottom() > mAppBarLayoutMeasuredHeight) {

            recovery(abl);

        }

        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }


    private void recovery(AppBarLayout appBarLayout) {
        if (isRecovering && checkAnimatorIsRunning()) {
            return;
        }

        // Only a net downward pull leaves zoom to undo; when mTotalDy is 0 or below, nothing is
        // reset.
        if (mTotalDy > 0) {
            isRecovering = true;
            mTotalDy = 0;
            if (isAnimate) {
                // The scale goes from mLastScale to 1 over 300 ms, while translations and bottoms
                // move linearly with the animated fraction back to their rest values. For example,
                // with mMoveDy at 75, the hot-level text sits at 37.5 halfway and the info row at
                // 12.5.
                mValueAnimator = ValueAnimator.ofFloat(mLastScale, 1f).setDuration(300);
                mValueAnimator.addUpdateListener(animation -> {
                    float fraction = (float) animation.getAnimatedValue();
                    mSimpleDraweeView.setScaleX(fraction);
                    mSimpleDraweeView.setScaleY(fraction);
                    mTvHotLevel.setTranslationY(mMoveDy - mMoveDy * animation.getAnimatedFraction());
                    mllInfo.setTranslationY((mMoveDy - mMoveDy * animation.getAnimatedFraction()) / 3);
                    mHeadView.setBottom((int) (mLastHeadBottom - (mLastHeadBottom - mTargetViewHeight) * animation.getAnimatedFraction()));
                    appBarLayout.setBottom((int) (mLastBottom - (mLastBottom - mAppBarLayoutMeasuredHeight) * animation.getAnimatedFraction()));
                    appBarLayout.setScrollY(0);
                });

                mValueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag only at the end keeps drag accumulation off for the
                        // whole animation.
                        isRecovering = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                mValueAnimator.start();
            } else {
                // Snap back: the same end state as the animation, applied in one step.
                mSimpleDraweeView.setScaleX(1f);
                mSimpleDraweeView.setScaleY(1f);
                mHeadView.setBottom(mTargetViewHeight);
                mTvHotLevel.setTranslationY(0);
                mllInfo.setTranslationY(0);
                appBarLayout.setBottom(mAppBarLayoutMeasuredHeight);
                appBarLayout.setScrollY(0);
                isRecovering = false;
            }

        }
    }


    public boolean checkAnimatorIsRunning() {

        return mValueAnimator != null && mValueAnimator.isRunning();
    }

    public void initView(AppBarLayout appBarLayout) {

        appBarLayout.setClipChildren(false);
        // 获取 appbarlayout 高度
        mAppBarLayoutMeasuredHeight = appBarLayout.getMeasuredHeight();
        // 获取头部 view 的高度
        mTargetViewHeight = mHeadView.getMeasuredHeight();

        // 获取 toolbar 高度，算出 toolbar 变色的偏移量
        int toolBarHeight = mToolbar.getMeasuredHeight();
        mBackImageHeight = mSimpleDraweeView.getMeasuredHeight();
        offset = mAppBarLayoutMeasuredHeight - toolBarHeight;
    }


    public void scale(AppBarLayout appBarLayout, View target) {
        // Worked example: with a range of 400 and mTotalDy of 100, the scale is 1.25. With a 600
        // px image, mMoveDy is 300 * 0.25 = 75, so the bar and head bottoms grow by 75, the
        // hot-level text moves 75 and the info row moves 25.
        int range = appBarLayout.getTotalScrollRange();
        // Capping at the range keeps the scale at most 2.
        mTotalDy = Math.min(mTotalDy, range);
        // Taking the max with 1 keeps the image from shrinking when mTotalDy is negative.
        mLastScale = Math.max(1f, mTotalDy / range + 1);
        mSimpleDraweeView.setScaleX(mLastScale);
        mSimpleDraweeView.setScaleY(mLastScale);
        // mBackImageHeight / 2 is integer division, so an odd height loses half a pixel before the
        // scale factor applies.
        mMoveDy = (int) (mBackImageHeight / 2 * (mLastScale - 1f));
        mLastBottom = mAppBarLayoutMeasuredHeight + mMoveDy;
        mLastHeadBottom = mTargetViewHeight + mMoveDy;
        mllInfo.setTranslationY(mMoveDy / 3);
        mTvHotLevel.setTranslationY(mMoveDy);
        mHeadView.setBottom(mLastHeadBottom);
        appBarLayout.setBottom(mLastBottom);
        // Resetting the target's scroll keeps the list content pinned while the header stretches.
        target.setScrollY(0);
    }

    public void updateToolbar() {
        Drawable drawable = mToolbar.getNavigationIcon();
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.action_menu_more);
        // The toolbar turns solid once the content has moved up at least offset pixels. For
        // example, a 500 px bar and a 100 px toolbar give an offset of 400, reached when mTotalDy
        // is -400 or lower; above that the toolbar is transparent with white icons.
        if (offset <= -mTotalDy) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, ThingTheme.INSTANCE.B3().getN1());
            }

            if (menuItem != null) {
                menuItem.setIcon(R.drawable.recommend_menu_with_padding_black);
            }
            mToolbar.setBackgroundColor(ThingTheme.INSTANCE.getB3());
        } else {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, Color.WHITE);
            }
            if (menuItem != null) {
                menuItem.setIcon(R.drawable.recommend_menu_with_padding);
            }
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }

    }

}
