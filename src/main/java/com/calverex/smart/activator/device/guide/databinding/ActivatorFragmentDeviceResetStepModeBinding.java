/*
 * Binds the activator_fragment_device_reset_step_mode layout, whose root is a RelativeLayout, to
 * typed fields. These cover a checkbox row with its tip, a close icon, back, next and switch-step
 * labels, a middle view, a ViewPager2 and three containers. inflate creates the tree and hands its
 * root to bind, which looks up eleven child IDs, all of them required, and builds the instance
 * through the private constructor. rlRoot is not a separate child but the root view itself, so
 * rlRoot and getRoot() return the same object.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ActivatorFragmentDeviceResetStepModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Same object as rootView; bind takes it from the root by cast instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCbTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSwitchStep;

  @NonNull
  public final View viewMiddle;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivatorFragmentDeviceResetStepModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxWithAnim checkbox, @NonNull ImageView imgClose, @NonNull LinearLayout llCb,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvBack, @NonNull TextView tvCbTip, @NonNull TextView tvNext,
      @NonNull TextView tvSwitchStep, @NonNull View viewMiddle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imgClose = imgClose;
    this.llCb = llCb;
    this.rlBottom = rlBottom;
    this.rlRoot = rlRoot;
    this.rlTop = rlTop;
    this.tvBack = tvBack;
    this.tvCbTip = tvCbTip;
    this.tvNext = tvNext;
    this.tvSwitchStep = tvSwitchStep;
    this.viewMiddle = viewMiddle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; the attach is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepModeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID so the error can name it.
    int id;
    // IDs are checked in field order and id is set before each search, so a break leaves the first
    // missing view's ID in id and the later views are never searched.
    missingId: {
      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, since the lookups only search below the
      // root; because the cast comes before the rl_top lookup, a root of another type throws
      // ClassCastException even if later children are also missing.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.view_middle;
      // Typed as plain View, so a view of any class with ID view_middle is accepted.
      View viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView is cast again here; the cast already succeeded for rlRoot, so both fields hold
      // the same RelativeLayout.
      return new ActivatorFragmentDeviceResetStepModeBinding((RelativeLayout) rootView, checkbox,
          imgClose, llCb, rlBottom, rlRoot, rlTop, tvBack, tvCbTip, tvNext, tvSwitchStep,
          viewMiddle, viewpager);
    }
    // If viewpager is the only missing view, every earlier lookup passes and the message ends in
    // id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
