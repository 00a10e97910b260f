/*
 * Wraps the scene_logs_item_loadmore layout, whose root is itself a single TextView. There is no
 * child lookup, so bind fails only on a null or non-TextView root.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.record.R;

public final class SceneLogsItemLoadmoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public static SceneLogsItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards when attachToParent is
    // true, which needs a non-null parent.
    View view = inflater.inflate(R.layout.scene_logs_item_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private SceneLogsItemLoadmoreBinding(@NonNull TextView rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @NonNull
  public static SceneLogsItemLoadmoreBinding bind(@NonNull View rootView) {
    // A null root is rejected with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTip is the root view itself, so text set through either field appears in the same view; a
    // root that is not a TextView throws a ClassCastException here.
    TextView tvTip = (TextView) rootView;

    return new SceneLogsItemLoadmoreBinding((TextView) rootView, tvTip);
  }
}
