package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

/**
 * Binding for timer_option_item: one week-day cell, which is also the root.
 */
public final class TimerOptionItemBinding implements ViewBinding {
  @NonNull
  private final ThingCommonCell rootView;

  @NonNull
  public final ThingCommonCell cellTimerOption;

  private TimerOptionItemBinding(@NonNull ThingCommonCell rootView,
      @NonNull ThingCommonCell cellTimerOption) {
    this.rootView = rootView;
    this.cellTimerOption = cellTimerOption;
  }

  @Override
  @NonNull
  public ThingCommonCell getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ThingCommonCell cellTimerOption = (ThingCommonCell) rootView;
    return new TimerOptionItemBinding((ThingCommonCell) rootView, cellTimerOption);
  }
}
