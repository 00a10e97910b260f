/*
 * A FrameLayout that counts its own draw passes and, on the second one, tells a listener the view
 * has loaded; reset restarts the count so the signal can fire again.
 */
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.reactnative.util.RNLog;

public class ThingReactRootView extends FrameLayout {
  public ThingReactRootView(@NonNull Context context) {
    super(context);
  }

  public ThingReactRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ThingReactRootView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private int drawCount;

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    // Only the first few draws are tracked; the second one reports the view as loaded
    if (++drawCount < 10) {
      // Only draws 1 through 9 are logged.
      RNLog.i("dispatchDraw", "drawCount=" + drawCount);
      // Fires once per count cycle, on the second draw after creation or reset; if no listener is
      // set at that moment, the signal is missed until reset is called.
      if (drawCount == 2) {
        if (reactRootViewLoadedListener != null) {
          reactRootViewLoadedListener.onLoadComplete();
        }
      }
    }
  }

  /**
   * Lets the next second draw notify the listener again.
   */
  public void reset() {
    this.drawCount = 0;
  }

  public interface ReactRootViewLoadedListener {
    void onLoadComplete();
  }

  /**
   * May be null; it must be set before the second draw, or that draw's signal is missed.
   */
  private ReactRootViewLoadedListener reactRootViewLoadedListener;

  public void setReactRootViewLoadedListener(
      ReactRootViewLoadedListener reactRootViewLoadedListener) {
    this.reactRootViewLoadedListener = reactRootViewLoadedListener;
  }
}
