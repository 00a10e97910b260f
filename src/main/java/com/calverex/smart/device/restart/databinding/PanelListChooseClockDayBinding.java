/*
 * Binds a list-row layout whose root is a LinearLayout to typed references for its check image and
 * weekday text. Both inflate overloads inflate the panel_list_choose_clock_day layout and then
 * pass the root to bind. bind looks up the two child views by id and either builds the binding or
 * throws if one is absent. The constructor is private, so inflate or bind is the only way to get
 * an instance.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class PanelListChooseClockDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvWeekday;

  @NonNull
  public static PanelListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelListChooseClockDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the inflated root rather than the
    // parent, so bind receives the LinearLayout; attaching is then done by hand, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_list_choose_clock_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private PanelListChooseClockDayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoose, @NonNull TextView tvWeekday) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvWeekday = tvWeekday;
  }

  @NonNull
  public static PanelListChooseClockDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still names the view that
    // failed; iv_choose is checked before tv_weekday, so only the first missing one is reported.
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new PanelListChooseClockDayBinding((LinearLayout) rootView, ivChoose, tvWeekday);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
