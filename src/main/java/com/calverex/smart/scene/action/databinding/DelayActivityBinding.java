/*
 * Builds typed references into the delay_activity layout. inflate creates the tree and passes it
 * to bind, which looks up ten required children in order and either returns a binding or throws
 * with the resource name of the first one absent. The FrameLayout root is kept alongside three
 * ThingPicker views, three Guideline views, a toolbar and three hint TextViews, each assigned once
 * by the private constructor. Each picker has a matching guideline field and hint field, grouped
 * by the same hour, minute or second prefix.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DelayActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 小时
   */
  @NonNull
  public final ThingPicker pickerHour;

  /**
   * 小时
   */
  @NonNull
  public final Guideline pickerHourGl;

  /**
   * 分钟
   */
  @NonNull
  public final ThingPicker pickerMinute;

  /**
   * 分钟
   */
  @NonNull
  public final Guideline pickerMinuteGl;

  /**
   * 秒
   */
  @NonNull
  public final ThingPicker pickerSecond;

  /**
   * 秒
   */
  @NonNull
  public final Guideline pickerSecondGl;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * 小时
   */
  @NonNull
  public final TextView tvHourHint;

  /**
   * 分钟
   */
  @NonNull
  public final TextView tvMinuteHint;

  /**
   * 秒
   */
  @NonNull
  public final TextView tvSecondHint;

  /**
   * Reached only from bind, so every argument has already been found non-null.
   */
  private DelayActivityBinding(@NonNull FrameLayout rootView, @NonNull ThingPicker pickerHour,
      @NonNull Guideline pickerHourGl, @NonNull ThingPicker pickerMinute,
      @NonNull Guideline pickerMinuteGl, @NonNull ThingPicker pickerSecond,
      @NonNull Guideline pickerSecondGl, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvHourHint, @NonNull TextView tvMinuteHint, @NonNull TextView tvSecondHint) {
    this.rootView = rootView;
    this.pickerHour = pickerHour;
    this.pickerHourGl = pickerHourGl;
    this.pickerMinute = pickerMinute;
    this.pickerMinuteGl = pickerMinuteGl;
    this.pickerSecond = pickerSecond;
    this.pickerSecondGl = pickerSecondGl;
    this.toolbar = toolbar;
    this.tvHourHint = tvHourHint;
    this.tvMinuteHint = tvMinuteHint;
    this.tvSecondHint = tvSecondHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which keeps the returned view as the layout root. A
    // non-null parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.delay_activity, parent, false);
    // parent must not be null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be this layout's FrameLayout root because the success path casts it. A
   * different root type fails with a ClassCastException only after all lookups succeed.
   */
  @NonNull
  public static DelayActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.picker_hour;
      ThingPicker pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      // Guidelines are layout-only views, yet bind still requires them; removing one from the
      // layout makes bind throw.
      id = R.id.picker_hour_gl;
      Guideline pickerHourGl = ViewBindings.findChildViewById(rootView, id);
      if (pickerHourGl == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      ThingPicker pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      id = R.id.picker_minute_gl;
      Guideline pickerMinuteGl = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinuteGl == null) {
        break missingId;
      }

      id = R.id.picker_second;
      ThingPicker pickerSecond = ViewBindings.findChildViewById(rootView, id);
      if (pickerSecond == null) {
        break missingId;
      }

      id = R.id.picker_second_gl;
      Guideline pickerSecondGl = ViewBindings.findChildViewById(rootView, id);
      if (pickerSecondGl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hour_hint;
      TextView tvHourHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHourHint == null) {
        break missingId;
      }

      id = R.id.tv_minute_hint;
      TextView tvMinuteHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteHint == null) {
        break missingId;
      }

      id = R.id.tv_second_hint;
      TextView tvSecondHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondHint == null) {
        break missingId;
      }

      return new DelayActivityBinding((FrameLayout) rootView, pickerHour, pickerHourGl, pickerMinute,
          pickerMinuteGl, pickerSecond, pickerSecondGl, toolbar, tvHourHint, tvMinuteHint,
          tvSecondHint);
    }
    // Lookups run hour, minute, second, toolbar, then hints. So if both picker_minute and
    // tv_hour_hint are missing, id is R.id.picker_minute and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
