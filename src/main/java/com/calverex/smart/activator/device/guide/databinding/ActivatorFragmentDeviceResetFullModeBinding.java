/*
 * Binds the activator_fragment_device_reset_full_mode layout, with a LinearLayout root, to typed
 * fields. These cover a scroll view, title and step texts, a GIF player in a card, an
 * image-and-video block, a checkbox row with its tip, a next button and a switch-step label.
 * inflate builds the tree and passes its root to bind, which resolves thirteen IDs in order and
 * hands the results to the private constructor. Twelve are required and make bind throw when
 * absent; tv_electronic_manual is optional, so tvElectronicManual may be null and callers must
 * check it before use.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorFragmentDeviceResetFullModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCbTip;

  /**
   * Null when the inflated layout has no tv_electronic_manual view; every other field is non-null
   * once bind returns.
   */
  @Nullable
  public final TextView tvElectronicManual;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvSwitchStep;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceResetFullModeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull CheckBoxWithAnim checkbox,
      @NonNull CardView cvGif, @NonNull GifPlayView gifPlayView, @NonNull ImageView imgVideo,
      @NonNull LinearLayout layoutImgVideo, @NonNull LinearLayout llCb,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCbTip,
      @Nullable TextView tvElectronicManual, @NonNull TextView tvStep,
      @NonNull TextView tvSwitchStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.layoutImgVideo = layoutImgVideo;
    this.llCb = llCb;
    this.scrollView = scrollView;
    this.tvCbTip = tvCbTip;
    this.tvElectronicManual = tvElectronicManual;
    this.tvStep = tvStep;
    this.tvSwitchStep = tvSwitchStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; when attachToParent is true the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_full_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID so the error can name it.
    int id;
    // Checks run in field order, and the first missing required view ends the block with id still
    // set to its ID; the views after it are not looked up.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cv_gif;
      CardView cvGif = ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      // No null check here: a missing tv_electronic_manual neither breaks nor is reported, and the
      // next assignment overwrites id, so this ID can never appear in the error message.
      id = R.id.tv_electronic_manual;
      TextView tvElectronicManual = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvElectronicManual is passed as found, possibly null, and the cast needs the layout root
      // to be a LinearLayout.
      return new ActivatorFragmentDeviceResetFullModeBinding((LinearLayout) rootView, btnNext,
          checkbox, cvGif, gifPlayView, imgVideo, layoutImgVideo, llCb, scrollView, tvCbTip,
          tvElectronicManual, tvStep, tvSwitchStep, tvTitle);
    }
    // With tv_cb_tip absent, the lookups stop there and the message reads "Missing required view
    // with ID:" followed by the package-qualified name ending in id/tv_cb_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
