package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Binding for timer_activity: the toolbar, the repeat cell and the time picker.
 */
public final class TimerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell cellLoop;

  @NonNull
  public final TimePicker pickerTime;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private TimerActivityBinding(@NonNull LinearLayout rootView, @NonNull ThingCommonCell cellLoop,
      @NonNull TimePicker pickerTime, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.cellLoop = cellLoop;
    this.pickerTime = pickerTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_loop;
      ThingCommonCell cellLoop = ViewBindings.findChildViewById(rootView, id);
      if (cellLoop == null) {
        break missingId;
      }

      id = R.id.picker_time;
      TimePicker pickerTime = ViewBindings.findChildViewById(rootView, id);
      if (pickerTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TimerActivityBinding((LinearLayout) rootView, cellLoop, pickerTime, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
