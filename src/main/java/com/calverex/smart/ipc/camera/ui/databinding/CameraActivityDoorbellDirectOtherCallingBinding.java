/*
 * Binds the other-calling layout, two images and two text views, to typed fields. It can be
 * inflated on its own, but the direct-calling binding reaches it through bind by passing the
 * included view it found, so these checks run inside that parent's bind. Lookups run in a fixed
 * order, and the first missing id stops binding with an exception naming it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellDirectOtherCallingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgOtherSpeakerAccept;

  @NonNull
  public final ImageView imgOtherSpeakerReject;

  @NonNull
  public final TextView otherCallSubTitle;

  @NonNull
  public final TextView otherCallTitle;

  private CameraActivityDoorbellDirectOtherCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgOtherSpeakerAccept, @NonNull ImageView imgOtherSpeakerReject,
      @NonNull TextView otherCallSubTitle, @NonNull TextView otherCallTitle) {
    this.rootView = rootView;
    this.imgOtherSpeakerAccept = imgOtherSpeakerAccept;
    this.imgOtherSpeakerReject = imgOtherSpeakerReject;
    this.otherCallSubTitle = otherCallSubTitle;
    this.otherCallTitle = otherCallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_other_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView here is the included layout's root, not the whole screen, so the lookups only see
   * views below it.
   */
  @NonNull
  public static CameraActivityDoorbellDirectOtherCallingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Example: if the accept image exists but the reject image does not, id still holds
      // img_other_speaker_reject when the break exits, and the two title lookups never run.
      id = R.id.img_other_speaker_accept;
      ImageView imgOtherSpeakerAccept = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherSpeakerAccept == null) {
        break missingId;
      }

      id = R.id.img_other_speaker_reject;
      ImageView imgOtherSpeakerReject = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherSpeakerReject == null) {
        break missingId;
      }

      id = R.id.other_call_sub_title;
      TextView otherCallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherCallSubTitle == null) {
        break missingId;
      }

      id = R.id.other_call_title;
      TextView otherCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherCallTitle == null) {
        break missingId;
      }

      // The cast requires the included root to be a RelativeLayout; a different root type fails
      // here with ClassCastException even after all four views were found.
      return new CameraActivityDoorbellDirectOtherCallingBinding((RelativeLayout) rootView,
          imgOtherSpeakerAccept, imgOtherSpeakerReject, otherCallSubTitle, otherCallTitle);
    }
    // Because id was reassigned before each lookup, this reports the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
