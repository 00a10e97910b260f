/*
 * Binds the camera_activity_connect_network layout, a form with Wi-Fi name and password fields
 * plus related labels and containers, to typed fields. Either inflate call builds the view tree
 * and passes the root to bind, which resolves all eight child views by ID before building the
 * binding. Every lookup must succeed, so the layout and this class have to keep the same IDs and
 * view types. The binding stores only these references, set once in the private constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

/**
 * Instances come only from bind, so every public field is non-null once a binding exists.
 */
public final class CameraActivityConnectNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CleanEditText etWifiName;

  @NonNull
  public final CleanEditText etWifiPassword;

  @NonNull
  public final ImageView ivPasswordStatus;

  @NonNull
  public final RelativeLayout rlWifiLink;

  @NonNull
  public final RelativeLayout rlWifiName;

  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiPassword;

  /**
   * Private so that no binding can be built without the ID checks in bind.
   */
  private CameraActivityConnectNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull CleanEditText etWifiName, @NonNull CleanEditText etWifiPassword,
      @NonNull ImageView ivPasswordStatus, @NonNull RelativeLayout rlWifiLink,
      @NonNull RelativeLayout rlWifiName, @NonNull TextView tvInputHint,
      @NonNull TextView tvWifiName, @NonNull TextView tvWifiPassword) {
    this.rootView = rootView;
    this.etWifiName = etWifiName;
    this.etWifiPassword = etWifiPassword;
    this.ivPasswordStatus = ivPasswordStatus;
    this.rlWifiLink = rlWifiLink;
    this.rlWifiName = rlWifiName;
    this.tvInputHint = tvInputHint;
    this.tvWifiName = tvWifiName;
    this.tvWifiPassword = tvWifiPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root. Adding the view is
    // done separately below, and it throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.camera_activity_connect_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityConnectNetworkBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the first missing view.
    int id;
    // The lookups run in declaration order and stop at the first miss. If et_wifi_name and
    // et_wifi_password are found but iv_password_status is not, the remaining five lookups are
    // skipped.
    missingId: {
      id = R.id.et_wifi_name;
      // findChildViewById searches the root's descendants, and the generic return is assigned
      // without a visible cast. A view found under this ID but of another class fails at this
      // assignment rather than being reported as missing.
      CleanEditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      CleanEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_status;
      ImageView ivPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordStatus == null) {
        break missingId;
      }

      id = R.id.rl_wifi_link;
      RelativeLayout rlWifiLink = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiLink == null) {
        break missingId;
      }

      id = R.id.rl_wifi_name;
      RelativeLayout rlWifiName = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiName == null) {
        break missingId;
      }

      id = R.id.tv_input_hint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_password;
      TextView tvWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiPassword == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. The root must be a LinearLayout or
      // this cast throws ClassCastException.
      return new CameraActivityConnectNetworkBinding((LinearLayout) rootView, etWifiName,
          etWifiPassword, ivPasswordStatus, rlWifiLink, rlWifiName, tvInputHint, tvWifiName,
          tvWifiPassword);
    }
    // getResourceName turns the failing numeric ID into its full resource name, so the message
    // points at the XML entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
