/*
 * Binds the views of the activity_device_lightning_config layout to typed fields. inflate() builds
 * the view tree and hands its root to bind(). bind() looks up each required child by id and fails
 * with a named exception on the first one that is absent. The root itself is a RelativeLayout,
 * exposed both through getRoot() and as rlTopContainer.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;

public final class ActivityDeviceLightningConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnComplete;

  /**
   * This field is typed as a plain View, so a caller needing a specific widget class must cast it.
   */
  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RippleView mRippleView;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlRectContainer;

  /**
   * Not found by a child lookup: it is the same RelativeLayout object as rootView.
   */
  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvConfigFreeTip;

  @NonNull
  public final TextView tvConfigSeeHelp;

  private ActivityDeviceLightningConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnComplete, @NonNull View llActionBarLayout, @NonNull RippleView mRippleView,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlRectContainer,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvConfigFreeTip,
      @NonNull TextView tvConfigSeeHelp) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.llActionBarLayout = llActionBarLayout;
    this.mRippleView = mRippleView;
    this.rlContainer = rlContainer;
    this.rlRectContainer = rlRectContainer;
    this.rlTopContainer = rlTopContainer;
    this.tvConfigFreeTip = tvConfigFreeTip;
    this.tvConfigSeeHelp = tvConfigSeeHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLightningConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. Attaching, when asked, is done afterwards by addView, while the parent still
    // supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_device_lightning_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLightningConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first view not
    // found. Example: if btnComplete is present but ll_action_bar_layout is not, id is
    // R.id.ll_action_bar_layout when control reaches the throw.
    missingId: {
      id = R.id.btnComplete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.mRippleView;
      RippleView mRippleView = ViewBindings.findChildViewById(rootView, id);
      if (mRippleView == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlRectContainer;
      RelativeLayout rlRectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRectContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view exception, and id still holds
      // R.id.rlRectContainer at that point.
      RelativeLayout rlTopContainer = (RelativeLayout) rootView;

      id = R.id.tvConfigFreeTip;
      TextView tvConfigFreeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigFreeTip == null) {
        break missingId;
      }

      id = R.id.tvConfigSeeHelp;
      TextView tvConfigSeeHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSeeHelp == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityDeviceLightningConfigBinding((RelativeLayout) rootView, btnComplete,
          llActionBarLayout, mRippleView, rlContainer, rlRectContainer, rlTopContainer,
          tvConfigFreeTip, tvConfigSeeHelp);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
