package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Binding for timer_option_activity: the toolbar, the week-day list and its tip.
 */
public final class TimerOptionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimerOption;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvTimerOptionTip;

  private TimerOptionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTimerOption, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvTimerOptionTip) {
    this.rootView = rootView;
    this.rvTimerOption = rvTimerOption;
    this.toolbar = toolbar;
    this.tvTimerOptionTip = tvTimerOptionTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_option_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_timer_option;
      RecyclerView rvTimerOption = ViewBindings.findChildViewById(rootView, id);
      if (rvTimerOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer_option_tip;
      TextView tvTimerOptionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOptionTip == null) {
        break missingId;
      }

      return new TimerOptionActivityBinding((LinearLayout) rootView, rvTimerOption, toolbar,
          tvTimerOptionTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
