package com.calverex.smart.scene.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.device.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

/**
 * Binding for other_datapoint_item: one option cell of a data point, which is also the root.
 */
public final class OtherDatapointItemBinding implements ViewBinding {
  @NonNull
  private final ThingCommonCell rootView;

  @NonNull
  public final ThingCommonCell cellOtherDatapoint;

  private OtherDatapointItemBinding(@NonNull ThingCommonCell rootView,
      @NonNull ThingCommonCell cellOtherDatapoint) {
    this.rootView = rootView;
    this.cellOtherDatapoint = cellOtherDatapoint;
  }

  @Override
  @NonNull
  public ThingCommonCell getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherDatapointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_datapoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherDatapointItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ThingCommonCell cellOtherDatapoint = (ThingCommonCell) rootView;
    return new OtherDatapointItemBinding((ThingCommonCell) rootView, cellOtherDatapoint);
  }
}
