/*
 * Shows a placeholder view and animates one of its children. start makes the view visible, picks
 * the dark or light blurred background from the current theme and starts a translate animation.
 * stop only clears the animation and leaves the view visible.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil;

public class SkeletonUtil {
  private View mainView;
  private View animationView;

  public SkeletonUtil(View mainView) {
    this.mainView = mainView;
    // The child is looked up once here, so mainView must already contain it, or start and stop
    // fail on a null view.
    animationView = mainView.findViewById(R.id.miniapp_animation_view);
  }

  public void start() {
    mainView.setVisibility(View.VISIBLE);
    if (MiniAppThemeUtil.isAppCurrentDark()) {
      animationView.setBackgroundResource(R.drawable.miniapp_blur_dark);
    } else {
      animationView.setBackgroundResource(R.drawable.miniapp_blur_light);
    }
    Animation animation = AnimationUtils.loadAnimation(mainView.getContext(), R.anim.gzl_miniapp_translate_xy);
    animationView.startAnimation(animation);
  }

  public void stop() {
    animationView.clearAnimation();
  }
}
