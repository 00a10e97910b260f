/*
 * Holds typed references to the views of the blescan_activity_input_wifi layout: a
 * WifiChooseAndInputPasswordView, a LoadingButton and three text views. inflate creates the layout
 * and passes the root to bind. bind finds each child by id in the order the fields are declared
 * and throws on the first missing one. The root is kept as a plain View with no cast, so this
 * binding accepts any root type.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class BlescanActivityInputWifiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWifiTitle;

  @NonNull
  public static BlescanActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlescanActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. The root is attached by hand when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.blescan_activity_input_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlescanActivityInputWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before every lookup lets the code after the block report which child made it
    // break out.
    missingId: {
      id = R.id.chooseAndInputWifiView;
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      // tvConfirm is declared as a LoadingButton. The view under this id must be that type or a
      // subclass, or the assignment throws ClassCastException.
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWifiTitle;
      TextView tvWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      return new BlescanActivityInputWifiBinding(rootView, chooseAndInputWifiView, tvCancel,
          tvConfirm, tvSkip, tvWifiTitle);
    }
    // Reached only through a break. For example, a layout lacking tvSkip gives a message ending in
    // the resource name of R.id.tvSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private BlescanActivityInputWifiBinding(@NonNull View rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView, @NonNull TextView tvCancel,
      @NonNull LoadingButton tvConfirm, @NonNull TextView tvSkip, @NonNull TextView tvWifiTitle) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSkip = tvSkip;
    this.tvWifiTitle = tvWifiTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root exactly as it was passed to bind.
    return rootView;
  }
}
