/*
 * Binds the activator_activity_play_video layout, whose root is a ConstraintLayout, to its four
 * required children: a close icon, a play-or-stop icon, a SeekBar and a VideoPlayView. inflate
 * builds the view tree and bind looks up each child by its camel-case ID. bind returns the
 * instance or throws NullPointerException naming the first missing ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;

public final class ActivatorActivityPlayVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlayOrStop;

  /**
   * Found under the ID mSeekBar, so the field name and the ID match here.
   */
  @NonNull
  public final SeekBar mSeekBar;

  @NonNull
  public final VideoPlayView videoPlayView;

  private ActivatorActivityPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPlayOrStop, @NonNull SeekBar mSeekBar,
      @NonNull VideoPlayView videoPlayView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlayOrStop = ivPlayOrStop;
    this.mSeekBar = mSeekBar;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to the parent afterwards only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityPlayVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so breaking out leaves id at the missing child. The order is
    // ivClose, ivPlayOrStop, mSeekBar, then videoPlayView.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPlayOrStop;
      ImageView ivPlayOrStop = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrStop == null) {
        break missingId;
      }

      id = R.id.mSeekBar;
      SeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mSeekBar == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      VideoPlayView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      return new ActivatorActivityPlayVideoBinding((ConstraintLayout) rootView, ivClose,
          ivPlayOrStop, mSeekBar, videoPlayView);
    }
    // Only the first missing ID is reported. For example, if both ivClose and mSeekBar are absent,
    // the message names ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
