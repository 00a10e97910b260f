/*
 * Runs short property animations on a view (sliding it down by its own height, fading it in or
 * out, sliding it sideways) and converts dp to pixels. Each of the three animation methods stores
 * the requested boolean state in the view's tag after starting the animator. Each returns early
 * when the tag already holds that value, so repeated calls with the same state do nothing. All
 * three use the same tag slot, so using more than one of them on one view makes them share one
 * state.
 */
package com.calverex.smart.message.weiget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class AnimUtils {
    /**
     * 向下平移自身高度
     *
     * @param tag     记录在 view 的 tag 中，与当前 tag 相同时不执行
     */
    public static void animToBottom(final View view, final boolean tag) {
        // The first call on a view finds a null tag and always runs; later calls run only when the
        // state flips.
        if (view.getTag() != null && ((boolean) view.getTag()) == tag) {
            return;
        }

        ObjectAnimator mObjectAnimator;

        // Before layout getHeight() is 0, so the slide covers no distance, yet the tag still
        // records the new state.
        if (tag) {
            mObjectAnimator = ObjectAnimator
                    .ofFloat(view, "translationY", 0, view.getHeight());
        } else {
            mObjectAnimator = ObjectAnimator
                    .ofFloat(view, "translationY", view.getHeight(), 0);
        }
        mObjectAnimator.setDuration(300);
        //将动画作用到具体的view上面
        mObjectAnimator.start();
        view.setTag(tag);

    }

    /**
     * 是否淡入淡出
     *
     * @param tag      true代表要显示 false代表要隐藏
     * @param hasAnims true代表需要动画
     */
    public static void showVisibility(final View view, final boolean tag, boolean hasAnims) {
        if (view.getTag() != null && ((boolean) view.getTag()) == tag) {
            return;
        }

        // The view is made visible before fading so a fade-in on a hidden view can be seen; hiding
        // happens only in the end listener.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator mObjectAnimator;

        if (tag) {
            //显示动画
            mObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        } else {
            //隐藏动画
            mObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        }

        if (hasAnims) {
            mObjectAnimator.setDuration(300);
        } else {
            mObjectAnimator.setDuration(0);
        }

        // The listener is added even when the duration is 0, so hiding without animation still
        // ends with the view set to INVISIBLE.
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //设置隐藏
                if (!tag) {
                    view.setVisibility(View.INVISIBLE);
                }
                super.onAnimationEnd(animation);
            }
        });

        mObjectAnimator.start();
        view.setTag(tag);
    }


    /**
     * 动画移动
     *
     * @param in       true从0移动到move，false从move移回0
     * @param move     水平移动距离
     * @param hasAnims true代表需要动画
     */
    public static void animMove(final View view, final boolean in, float move, boolean hasAnims) {
        if (view.getTag() != null && ((boolean) view.getTag()) == in) {
            return;
        }

        ObjectAnimator mObjectAnimator;
        if (in) {
            mObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, move);
        } else {
            mObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", move, 0f);
        }

        if (hasAnims) {
            mObjectAnimator.setDuration(300);
        } else {
            mObjectAnimator.setDuration(0);
        }
        //将动画作用到具体的view上面
        mObjectAnimator.start();
        view.setTag(in);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

}
