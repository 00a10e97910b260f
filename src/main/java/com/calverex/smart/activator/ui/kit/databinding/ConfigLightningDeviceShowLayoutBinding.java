/*
 * Turns the config_lightning_device_show_layout layout into an object that holds its
 * ConstraintLayout root, two image views and a device-name TextView. One of the image views is a
 * Fresco SimpleDraweeView, which loads images through the Fresco library. inflate inflates the
 * layout, optionally attaches it to parent, and then passes the root to bind. bind resolves all
 * three children by ID in order and throws on the first one that is missing.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;

public final class ConfigLightningDeviceShowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChooseIcon;

  /**
   * A Fresco SimpleDraweeView, not a plain ImageView, so images are set through Fresco's API, for
   * example setImageURI.
   */
  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.config_lightning_device_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ConfigLightningDeviceShowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChooseIcon, @NonNull SimpleDraweeView ivDeviceIcon,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivChooseIcon = ivChooseIcon;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
  }

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id carries the ID of the current lookup, so the exception after the block names exactly the
    // view that was not found, for example iv_device_icon when only iv_choose_icon exists.
    missingId: {
      id = R.id.iv_choose_icon;
      ImageView ivChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      // Fails with a ClassCastException rather than the missing-view error if the view under this
      // ID is not a SimpleDraweeView.
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Constructed only once all three children are found; the root must be a ConstraintLayout.
      return new ConfigLightningDeviceShowLayoutBinding((ConstraintLayout) rootView, ivChooseIcon,
          ivDeviceIcon, tvDeviceName);
    }
    // getResourceName converts the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
