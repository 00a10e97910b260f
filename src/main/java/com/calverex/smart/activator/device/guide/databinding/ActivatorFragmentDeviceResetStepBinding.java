/*
 * Binds the activator_fragment_device_reset_step layout, rooted in a NestedScrollView, to typed
 * fields. These are a step indicator, title and content texts, a GIF-or-video player in a card, an
 * image-and-video block and an optional electronic manual label. inflate creates the tree and
 * passes its root to bind, which looks up eight IDs, requires seven of them, and builds the
 * instance through the private constructor. tvStepElectronicManual is the only field that can be
 * null.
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
import com.calverex.smart.activator.device.guide.ui.view.viewutil.StepIndicator;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorFragmentDeviceResetStepBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final StepIndicator indicatorStep;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final TextView tvContent;

  /**
   * Left null when the layout lacks tv_step_electronic_manual, since bind does not require that
   * view.
   */
  @Nullable
  public final TextView tvStepElectronicManual;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceResetStepBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView, @NonNull ImageView imgVideo,
      @NonNull StepIndicator indicatorStep, @NonNull LinearLayout layoutImgVideo,
      @NonNull TextView tvContent, @Nullable TextView tvStepElectronicManual,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.indicatorStep = indicatorStep;
    this.layoutImgVideo = layoutImgVideo;
    this.tvContent = tvContent;
    this.tvStepElectronicManual = tvStepElectronicManual;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by the addView
    // call below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.cv_gif;
      CardView cvGif = ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifOrVideoPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.indicator_step;
      StepIndicator indicatorStep = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStep == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Optional lookup: a null result goes straight to the constructor, and the next line
      // replaces id, so a missing manual label never causes the error and never appears in it.
      id = R.id.tv_step_electronic_manual;
      TextView tvStepElectronicManual = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, or a ClassCastException is
      // thrown.
      return new ActivatorFragmentDeviceResetStepBinding((NestedScrollView) rootView, cvGif,
          gifPlayView, imgVideo, indicatorStep, layoutImgVideo, tvContent, tvStepElectronicManual,
          tvTitle);
    }
    // Reached only through a break, with id naming the first required view not found; if the
    // indicator is absent the message names indicator_step, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
