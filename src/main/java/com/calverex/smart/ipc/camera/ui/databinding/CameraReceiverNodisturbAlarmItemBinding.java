/*
 * Turns the camera_receiver_nodisturb_alarm_item layout into an object that holds typed references
 * to its views, with a RelativeLayout as root. The inflate methods build the tree and pass its
 * root to bind. bind finds three child views by id and takes the root itself as one more field. A
 * missing child makes bind throw a NullPointerException that names the resource. The holder stores
 * only these final references.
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

public final class CameraReceiverNodisturbAlarmItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public field rl.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowMore;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvSchedulerLoops;

  @NonNull
  public final TextView tvSchedulerTime;

  /**
   * Private, so instances come only from bind with non-null views.
   */
  private CameraReceiverNodisturbAlarmItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowMore, @NonNull RelativeLayout rl,
      @NonNull TextView tvSchedulerLoops, @NonNull TextView tvSchedulerTime) {
    this.rootView = rootView;
    this.ivArrowMore = ivArrowMore;
    this.rl = rl;
    this.tvSchedulerLoops = tvSchedulerLoops;
    this.tvSchedulerTime = tvSchedulerTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_alarm_item, parent, false);
    // attachToParent being true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block at the first missing child leaves id naming that child
    // for the message below.
    missingId: {
      id = R.id.iv_arrow_more;
      ImageView ivArrowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMore == null) {
        break missingId;
      }

      // rl is not looked up, because findChildViewById searches only below the root, so the root
      // is taken directly by cast. A root that is not a RelativeLayout throws ClassCastException
      // here, before the later views are checked.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_scheduler_loops;
      TextView tvSchedulerLoops = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerLoops == null) {
        break missingId;
      }

      id = R.id.tv_scheduler_time;
      TextView tvSchedulerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerTime == null) {
        break missingId;
      }

      return new CameraReceiverNodisturbAlarmItemBinding((RelativeLayout) rootView, ivArrowMore, rl,
          tvSchedulerLoops, tvSchedulerTime);
    }
    // Reached only through a break. The numeric id becomes its full resource name in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
