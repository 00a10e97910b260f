/*
 * Turns the config_fragment_free_scan_device_bind layout into an object that holds its CardView
 * root and six child views: a CircleProgressView, a close ImageView inside a LinearLayout, and
 * three TextViews. inflate inflates without attaching, adds the root to parent only when asked,
 * and then calls bind. bind looks up each child in order and throws a NullPointerException naming
 * the first ID it cannot find. The root is returned by getRoot, typed as CardView.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

public final class ConfigFragmentFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Custom progress view from the uispecs component package; bind only checks that it exists and
   * that it has the expected type.
   */
  @NonNull
  public final CircleProgressView circleView;

  /**
   * ivConfigClose and llConfigClose are separate required views, so both IDs must be present for
   * bind to succeed.
   */
  @NonNull
  public final ImageView ivConfigClose;

  @NonNull
  public final LinearLayout llConfigClose;

  @NonNull
  public final TextView tvBindSuccess;

  @NonNull
  public final TextView tvDevFind;

  @NonNull
  public final TextView tvDeviceInit;

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params
    // when it is non-null.
    View root = inflater.inflate(R.layout.config_fragment_free_scan_device_bind, parent, false);
    // Manual attach: a null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ConfigFragmentFreeScanDeviceBindBinding(@NonNull CardView rootView,
      @NonNull CircleProgressView circleView, @NonNull ImageView ivConfigClose,
      @NonNull LinearLayout llConfigClose, @NonNull TextView tvBindSuccess,
      @NonNull TextView tvDevFind, @NonNull TextView tvDeviceInit) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.ivConfigClose = ivConfigClose;
    this.llConfigClose = llConfigClose;
    this.tvBindSuccess = tvBindSuccess;
    this.tvDevFind = tvDevFind;
    this.tvDeviceInit = tvDeviceInit;
  }

  @NonNull
  public static ConfigFragmentFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    // The label gives each failed lookup one exit to the error path; id at that point is the ID
    // that was just searched for.
    missingId: {
      id = R.id.circleView;
      // findChildViewById returns the view cast to the declared type, so a view under this ID of a
      // different class would fail the cast instead of returning null.
      CircleProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.iv_config_close;
      ImageView ivConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigClose == null) {
        break missingId;
      }

      id = R.id.ll_config_close;
      LinearLayout llConfigClose = ViewBindings.findChildViewById(rootView, id);
      if (llConfigClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_success;
      TextView tvBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvBindSuccess == null) {
        break missingId;
      }

      id = R.id.tv_dev_find;
      TextView tvDevFind = ViewBindings.findChildViewById(rootView, id);
      if (tvDevFind == null) {
        break missingId;
      }

      // Last of the six lookups; reaching the constructor means all children were found.
      id = R.id.tv_device_init;
      TextView tvDeviceInit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInit == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws.
      return new ConfigFragmentFreeScanDeviceBindBinding((CardView) rootView, circleView,
          ivConfigClose, llConfigClose, tvBindSuccess, tvDevFind, tvDeviceInit);
    }
    // Resource name of the missing view, in the package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
