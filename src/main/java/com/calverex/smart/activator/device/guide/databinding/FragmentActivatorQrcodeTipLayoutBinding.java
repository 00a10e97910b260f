/*
 * Gives typed access to a scan-confirmation tip laid out in a CardView root with a title, tip
 * text, a status image, an enter-confirm text, a RelativeLayout and a LoadingButton. Callers
 * either inflate the layout, optionally adding it to a parent, or bind an existing view; both
 * paths run bind, which looks up six children in a fixed order and builds the holder only when all
 * are present.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class FragmentActivatorQrcodeTipLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not a child lookup: bind passes the cast root here, so this field and rootView are the same
   * CardView.
   */
  @NonNull
  public final CardView configTipContent;

  @NonNull
  public final RelativeLayout rlScanConfirm;

  @NonNull
  public final ImageView statusLightImageview;

  @NonNull
  public final TextView tvEnterConfirm;

  @NonNull
  public final LoadingButton tvScanConfirm;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvScanTitle;

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while leaving the caller to decide attachment.
    View root = inflater.inflate(R.layout.fragment_activator_qrcode_tip_layout, parent, false);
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

  private FragmentActivatorQrcodeTipLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView configTipContent, @NonNull RelativeLayout rlScanConfirm,
      @NonNull ImageView statusLightImageview, @NonNull TextView tvEnterConfirm,
      @NonNull LoadingButton tvScanConfirm, @NonNull TextView tvScanTip,
      @NonNull TextView tvScanTitle) {
    this.rootView = rootView;
    this.configTipContent = configTipContent;
    this.rlScanConfirm = rlScanConfirm;
    this.statusLightImageview = statusLightImageview;
    this.tvEnterConfirm = tvEnterConfirm;
    this.tvScanConfirm = tvScanConfirm;
    this.tvScanTip = tvScanTip;
    this.tvScanTitle = tvScanTitle;
  }

  @NonNull
  public static FragmentActivatorQrcodeTipLayoutBinding bind(@NonNull View rootView) {
    // Cast up front, so a root that is not a CardView fails with ClassCastException before any
    // child is searched.
    CardView cardView = (CardView) rootView;

    int id;
    // Each step stores the ID before searching, so on a break id still holds the first missing
    // view's ID; later views are not checked once one fails.
    missingId: {
      id = R.id.rl_scan_confirm;
      RelativeLayout rlScanConfirm = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlScanConfirm == null) {
        break missingId;
      }

      id = R.id.status_light_imageview;
      ImageView statusLightImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusLightImageview == null) {
        break missingId;
      }

      id = R.id.tv_enter_confirm;
      TextView tvEnterConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnterConfirm == null) {
        break missingId;
      }

      id = R.id.tv_scan_confirm;
      LoadingButton tvScanConfirm = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (tvScanConfirm == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_scan_title;
      TextView tvScanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      return new FragmentActivatorQrcodeTipLayoutBinding((CardView) rootView, cardView,
          rlScanConfirm, statusLightImageview, tvEnterConfirm, tvScanConfirm, tvScanTip,
          tvScanTitle);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message names
    // the view, for example ending in id/tv_scan_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
