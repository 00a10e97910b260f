/*
 * Binds the QR-code camera fragment layout to typed fields, one per child view the fragment uses.
 * inflate builds R.layout.activator_fragment_qrcode_camera_layout, optionally attaches it, and
 * then passes the root to bind. bind finds all seven children by id in a fixed order and stops at
 * the first one that is missing. That view's resource name goes into a NullPointerException, so a
 * returned instance never holds a null field.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentQrcodeCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnConfirm;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final GifPlayView ivScanTip;

  /**
   * Kept as a plain View, so its lookup needs no cast and accepts any view type that carries the
   * rl_frame id.
   */
  @NonNull
  public final View rlFrame;

  @NonNull
  public final NestedScrollView svScroll;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvTxtHelp;

  private ActivatorFragmentQrcodeCameraLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull ImageView ivQrcode, @NonNull GifPlayView ivScanTip,
      @NonNull View rlFrame, @NonNull NestedScrollView svScroll, @NonNull TextView tvScanTip,
      @NonNull TextView tvTxtHelp) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivQrcode = ivQrcode;
    this.ivScanTip = ivScanTip;
    this.rlFrame = rlFrame;
    this.svScroll = svScroll;
    this.tvScanTip = tvScanTip;
    this.tvTxtHelp = tvTxtHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root gets no layout parameters from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout parameters; the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout, parent, false);
    // Calling with true and a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still set to the view just searched, which is how the
    // message below names the missing view rather than some earlier one.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton btnConfirm = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_tip;
      GifPlayView ivScanTip = (GifPlayView) ViewBindings.findChildViewById(rootView, id);
      if (ivScanTip == null) {
        break missingId;
      }

      id = R.id.rl_frame;
      // No cast is needed, so only a missing view, never a wrong type, can stop this step.
      View rlFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlFrame == null) {
        break missingId;
      }

      id = R.id.sv_scroll;
      NestedScrollView svScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_txt_help;
      TextView tvTxtHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTxtHelp == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all lookups
      // have succeeded.
      return new ActivatorFragmentQrcodeCameraLayoutBinding((FrameLayout) rootView, btnConfirm,
          ivQrcode, ivScanTip, rlFrame, svScroll, tvScanTip, tvTxtHelp);
    }
    // Turns the integer id into its package:type/entry name for the exception text, e.g. one
    // ending in id/sv_scroll when the scroll view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
