/*
 * Binds the activator_activity_checkbox_guide layout, whose root is a FrameLayout, to fields for
 * its five required children: a CardView, a GifOrVideoPlayView, a close ImageView, and title and
 * content TextViews. inflate creates the view tree and passes it to bind. bind finds each child by
 * ID and returns a filled instance, or throws NullPointerException naming the first missing ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorActivityCheckboxGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under cv_gif and checked first, so a layout without it reports cv_gif whatever else is
   * missing.
   */
  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ActivatorActivityCheckboxGuideBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView, @NonNull ImageView ivClose,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityCheckboxGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating and only on request. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_checkbox_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityCheckboxGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so breaking out leaves it at the child that was not found. The
    // return inside skips the throw.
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

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorActivityCheckboxGuideBinding((FrameLayout) rootView, cvGif, gifPlayView,
          ivClose, tvContent, tvTitle);
    }
    // The missing ID is resolved to its resource name so the exception names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
