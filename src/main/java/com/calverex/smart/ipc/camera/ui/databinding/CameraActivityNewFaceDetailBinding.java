/*
 * Binds the face detail layout, rooted in a LinearLayout, to eight typed fields: an action bar
 * view, an AdaptiveDecryptImageView, three RelativeLayout rows and three text labels. inflate
 * creates the view tree and delegates to bind, which resolves each id in declaration order and
 * stops at the first absent one. A successful bind hands all eight views to the private
 * constructor. Callers therefore receive either a fully populated object or an exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.widget.AdaptiveDecryptImageView;

public final class CameraActivityNewFaceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AdaptiveDecryptImageView divFace;

  @NonNull
  public final RelativeLayout serviceNameRl;

  @NonNull
  public final RelativeLayout serviceStatueRl;

  @NonNull
  public final RelativeLayout serviceValidRl;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFaceName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that works
    // without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_new_face_detail, parent, false);
    // Attaching after inflation, rather than through inflate, keeps root pointing at the layout's
    // own root view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraActivityNewFaceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AdaptiveDecryptImageView divFace,
      @NonNull RelativeLayout serviceNameRl, @NonNull RelativeLayout serviceStatueRl,
      @NonNull RelativeLayout serviceValidRl, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFaceName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.divFace = divFace;
    this.serviceNameRl = serviceNameRl;
    this.serviceStatueRl = serviceStatueRl;
    this.serviceValidRl = serviceValidRl;
    this.tvDeviceName = tvDeviceName;
    this.tvFaceName = tvFaceName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static CameraActivityNewFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id first, so a break leaves the id of the absent view for the
    // message after the block.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.div_face;
      AdaptiveDecryptImageView divFace = ViewBindings.findChildViewById(rootView, id);
      if (divFace == null) {
        break missingId;
      }

      id = R.id.service_name_rl;
      RelativeLayout serviceNameRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameRl == null) {
        break missingId;
      }

      id = R.id.service_statue_rl;
      RelativeLayout serviceStatueRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatueRl == null) {
        break missingId;
      }

      id = R.id.service_valid_rl;
      RelativeLayout serviceValidRl = ViewBindings.findChildViewById(rootView, id);
      if (serviceValidRl == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_face_name;
      TextView tvFaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only if all eight views were found. Casting rootView throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new CameraActivityNewFaceDetailBinding((LinearLayout) rootView, actionBarLayout,
          divFace, serviceNameRl, serviceStatueRl, serviceValidRl, tvDeviceName, tvFaceName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended, for
    // example the name of tv_time when only that label is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
