/*
 * Binds the list-item layout config_item_device_config_help, whose RelativeLayout root holds a
 * Fresco SimpleDraweeView and a name text. inflate() builds the tree and passes it to bind().
 * bind() requires both children and throws with the missing one's resource name otherwise.
 */
package com.calverex.smart.activator.panel.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.panel.search.R;

public final class ConfigItemDeviceConfigHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  private ConfigItemDeviceConfigHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigItemDeviceConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the item root, not the parent, reaches bind(). The parent,
    // when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.config_item_device_config_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemDeviceConfigHelpBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup's target before it runs. So a missing tvName is reported as
    // R.id.tvName, even though ivIcon was found.
    missingId: {
      id = R.id.ivIcon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of another type throws ClassCastException
      // here.
      return new ConfigItemDeviceConfigHelpBinding((RelativeLayout) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
