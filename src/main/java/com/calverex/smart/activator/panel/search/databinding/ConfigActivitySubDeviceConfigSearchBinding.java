/*
 * Binds the views of config_activity_sub_device_config_search to typed fields; its fields and
 * lookup order match the lightning config binding, and only the layout resource differs. inflate()
 * creates the tree, using the parent for layout params, and then calls bind(). bind() resolves
 * seven children in order and throws, naming the first missing id, if any is absent. The root
 * RelativeLayout is returned by getRoot() and is also stored as rlTopContainer.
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

public final class ConfigActivitySubDeviceConfigSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RippleView mRippleView;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlRectContainer;

  /**
   * Holds the root itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvConfigFreeTip;

  @NonNull
  public final TextView tvConfigSeeHelp;

  /**
   * The constructor is private: instances come only from bind(), after every required view has
   * been found.
   */
  private ConfigActivitySubDeviceConfigSearchBinding(@NonNull RelativeLayout rootView,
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
  public static ConfigActivitySubDeviceConfigSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivitySubDeviceConfigSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root instead of the parent,
    // which is what bind() needs. addView then attaches the root when asked.
    View root = inflater.inflate(R.layout.config_activity_sub_device_config_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivitySubDeviceConfigSearchBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips the constructor and id still holds that lookup's
    // id. Example: if only tvConfigSeeHelp is missing, six lookups pass and the message names
    // R.id.tvConfigSeeHelp.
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

      // Taken from the root by a cast, with no lookup and no change to id.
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

      return new ConfigActivitySubDeviceConfigSearchBinding((RelativeLayout) rootView, btnComplete,
          llActionBarLayout, mRippleView, rlContainer, rlRectContainer, rlTopContainer,
          tvConfigFreeTip, tvConfigSeeHelp);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
