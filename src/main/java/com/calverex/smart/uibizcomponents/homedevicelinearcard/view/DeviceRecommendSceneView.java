/*
 * A text view that shows a recommendation string and animates between showing and hiding it.
 * updateRecommendText is the entry point. It ignores null or unchanged text, stores the new value,
 * and posts either a 300 ms fade-in that sets the text or a 300 ms fade-and-shrink that ends in
 * GONE. Both animations run inside a posted Runnable, so they read the view's size after the
 * current layout pass. Padding totals are filled in at construction and again on each measure,
 * until both are non-zero.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DeviceRecommendSceneView extends AppCompatTextView {

  private String mRecommendText = "";
  /**
   * paddingWidth is left plus right padding, plus the right compound drawable's width, plus twice
   * the drawable padding. For example, 8 + 8 + 24 + 2 × 4 gives 48. paddingHeight is top plus
   * bottom padding.
   */
  private float paddingWidth, paddingHeight;
  private static final String TAG = "DeviceRecommendSceneView";

  public DeviceRecommendSceneView(Context context) {
    this(context, null);
  }

  public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaddingWidth();
  }

  /**
   * Width and height are captured once when the Runnable runs, so each frame scales from the
   * starting size. At interpolatedTime 0.5, a 200 px wide view is set to 100 px wide with alpha
   * 0.5.
   */
  private void hideRecommend() {
    this.post(new Runnable() {
      @Override
      public void run() {
        int width = DeviceRecommendSceneView.this.getWidth();
        int height = DeviceRecommendSceneView.this.getHeight();
        Animation alpha = new Animation() {
          @Override
          public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            DeviceRecommendSceneView.this.setAlpha(1.0f - interpolatedTime);
            DeviceRecommendSceneView.this.setWidth((int) (width * (1.0f - interpolatedTime)));
            DeviceRecommendSceneView.this.setHeight((int) (height * (1.0f - interpolatedTime)));
            // Near the end of the fade the view leaves layout, and the min/max limits that
            // setWidth and setHeight pinned to each frame's size are reset.
            if (interpolatedTime > 0.99) {
              DeviceRecommendSceneView.this.setVisibility(View.GONE);
              DeviceRecommendSceneView.this.setMinimumHeight(0);
              DeviceRecommendSceneView.this.setMinimumWidth(0);
              DeviceRecommendSceneView.this.setMaxHeight(Integer.MAX_VALUE);
              DeviceRecommendSceneView.this.setMaxWidth(Integer.MAX_VALUE);
            }
          }
        };
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        startAnimation(alpha);
      }
    });

  }

  /**
   * Index 2 of getCompoundDrawables is the right-hand drawable. A missing one counts as zero
   * width.
   */
  private void initPaddingWidth() {
    // The early return keeps the first result in which both totals are non-zero. A view with no
    // vertical padding recomputes on every measure.
    if (paddingWidth != 0 && paddingHeight != 0) {
      return;
    }
    float drawableW = 0;
    Drawable rightDrawable = getCompoundDrawables()[2];
    if (rightDrawable != null) {
      drawableW = rightDrawable.getIntrinsicWidth();
    }
    paddingWidth = getPaddingLeft() + getPaddingRight() + drawableW + getCompoundDrawablePadding() * 2;
    paddingHeight = getPaddingTop() + getPaddingBottom();
  }

  private void showRecommend() {
    DeviceRecommendSceneView.this.post(new Runnable() {
      @Override
      public void run() {
        // Alpha is zeroed before VISIBLE so the view does not show at full opacity before the fade
        // starts.
        DeviceRecommendSceneView.this.setAlpha(0.0f);
        DeviceRecommendSceneView.this.setVisibility(View.VISIBLE);
        // A fade-out replaced part way leaves its min/max pins in place; lift them here as well.
        DeviceRecommendSceneView.this.setMinHeight(0);
        DeviceRecommendSceneView.this.setMinWidth(0);
        DeviceRecommendSceneView.this.setMaxHeight(Integer.MAX_VALUE);
        DeviceRecommendSceneView.this.setMaxWidth(Integer.MAX_VALUE);
        DeviceRecommendSceneView.this.setText(mRecommendText);

        Animation alpha = new Animation() {
          @Override
          public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            DeviceRecommendSceneView.this.setAlpha(interpolatedTime);
          }
        };
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());

        startAnimation(alpha);

      }
    });
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Running after super.onMeasure lets the totals pick up padding or drawables set after
    // construction, while either total is still zero.
    initPaddingWidth();
  }

  public void updateRecommendText(String newText) {
    String oldString = mRecommendText;
    // Null is ignored, and text equal to the stored value does nothing, so repeated calls with the
    // same text never restart an animation.
    if (newText == null || oldString.equals(newText)) {
      return;
    }
    mRecommendText = newText;
    // An empty string hides the view; any other text shows it. Because the field starts as "", a
    // first update with "" returns at the equality check above and never hides anything.
    if (TextUtils.isEmpty(newText)) {
      hideRecommend();
    } else {
      showRecommend();
    }
  }
}
