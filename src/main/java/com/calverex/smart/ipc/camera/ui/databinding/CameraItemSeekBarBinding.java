/*
 * Gives typed access to the views of the camera_item_seek_bar layout under a RelativeLayout root.
 * These are a TouchSeekBar, left and right icon and text views, a title row, min and max labels
 * and a subtitle. Both inflate overloads end in bind, which finds ten children by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. When every lookup
 * succeeds, the views go to the private constructor, which only stores them.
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

import com.calverex.smart.ipc.old.panelmore.widget.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemSeekBarBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). No public field in this binding is filled from the root
   * itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchSeekBar cameraSeekBar;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  /**
   * Found by the title_rl id rather than taken from the root, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so every binding comes from bind, which passes only views it has already checked
   * against null.
   */
  private CameraItemSeekBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchSeekBar cameraSeekBar, @NonNull ImageView leftIv, @NonNull TextView leftTv,
      @NonNull LinearLayout llSeekbar, @NonNull ImageView rightIv, @NonNull TextView rightTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.cameraSeekBar = cameraSeekBar;
    this.leftIv = leftIv;
    this.leftTv = leftTv;
    this.llSeekbar = llSeekbar;
    this.rightIv = rightIv;
    this.rightTv = rightTv;
    this.titleRl = titleRl;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the LayoutParams here. Attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.camera_item_seek_bar, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a layout missing a child fails after the view may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static CameraItemSeekBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.camera_seekBar;
      // Lookups stop at the first null, so if camera_seekBar and tv_min are both missing, the
      // error names camera_seekBar. A view of another class under an id raises ClassCastException
      // on assignment instead.
      TouchSeekBar cameraSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeekBar == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The unchecked cast to RelativeLayout throws ClassCastException for a root of another type,
      // after all ten lookups have passed.
      return new CameraItemSeekBarBinding((RelativeLayout) rootView, cameraSeekBar, leftIv, leftTv,
          llSeekbar, rightIv, rightTv, titleRl, tvMax, tvMin, tvSubTitle);
    }
    // id holds the lookup that broke out, and its resource name becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
