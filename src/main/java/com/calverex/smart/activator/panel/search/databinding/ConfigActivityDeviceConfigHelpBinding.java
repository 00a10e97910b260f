/*
 * Binds the config_activity_device_config_help layout: a ConstraintLayout root holding a toolbar
 * with a back icon and a title, plus a RecyclerView. bind() checks the four children by id in
 * order and throws with the name of the first absent id. The root is exposed twice, through
 * getRoot() and through the public rootView field.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.panel.search.R;

public final class ConfigActivityDeviceConfigHelpBinding implements ViewBinding {
  /**
   * The underscore is needed because the public field below takes the name rootView. Both fields
   * hold the same ConstraintLayout object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView_, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout toolbarBar;

  @NonNull
  public final TextView toolbarTitle;

  private ConfigActivityDeviceConfigHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout rootView2, @NonNull RecyclerView rv,
      @NonNull RelativeLayout toolbarBar, @NonNull TextView toolbarTitle) {
    this.rootView_ = rootView;
    this.ivBack = ivBack;
    this.rootView = rootView2;
    this.rv = rv;
    this.toolbarBar = toolbarBar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind() receives the layout root. Attaching, if
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.config_activity_device_config_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityDeviceConfigHelpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the missing view. Example: with
    // iv_back present but rv absent, the message names R.id.rv.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This cast leaves id unchanged. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar_bar;
      RelativeLayout toolbarBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ConfigActivityDeviceConfigHelpBinding((ConstraintLayout) rootView, ivBack,
          rootView2, rv, toolbarBar, toolbarTitle);
    }
    // getResourceName produces the readable name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
