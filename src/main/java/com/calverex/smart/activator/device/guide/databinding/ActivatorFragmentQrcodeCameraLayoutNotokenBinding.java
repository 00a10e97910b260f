/*
 * Gives typed access to the views of the "no token" QR-code camera layout. inflate builds
 * R.layout.activator_fragment_qrcode_camera_layout_notoken and hands the root to bind. bind
 * resolves three children by id, but only ll_refresh and tv_no_token are required. ivRefresh is
 * null whenever the layout lacks that view, and callers must allow for this.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorFragmentQrcodeCameraLayoutNotokenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when no iv_refresh view exists under the root, because bind never checks this lookup.
   */
  @Nullable
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final TextView tvNoToken;

  private ActivatorFragmentQrcodeCameraLayoutNotokenBinding(@NonNull FrameLayout rootView,
      @Nullable ImageView ivRefresh, @NonNull LinearLayout llRefresh,
      @NonNull TextView tvNoToken) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.llRefresh = llRefresh;
    this.tvNoToken = tvNoToken;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout_notoken, parent, false);
    // A true flag with a null parent makes addView throw, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutNotokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_refresh;
      // This lookup can never cause the error path, so the first id the exception can name is
      // ll_refresh.
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_refresh;
      LinearLayout llRefresh = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // If ll_refresh is missing, id is R.id.ll_refresh here and tv_no_token is never searched.
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_token;
      TextView tvNoToken = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoToken == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException here.
      return new ActivatorFragmentQrcodeCameraLayoutNotokenBinding((FrameLayout) rootView, ivRefresh,
          llRefresh, tvNoToken);
    }
    // Builds the message from the full resource name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
