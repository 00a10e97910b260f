/*
 * Gives typed access to the personal_activity_line_notify_device layout: its ConstraintLayout root
 * plus four required children, a plain View, a RecyclerView and two TextViews. inflate creates the
 * tree without attaching it, optionally adds it to a parent, then passes the root to bind, which
 * resolves each ID in a fixed order before calling the private constructor.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityLineNotifyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RecyclerView rvLineDevice;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvLineDeviceTitle;

  /**
   * Called only from bind once all four lookups succeed, so it just stores the references without
   * checks of its own.
   */
  private PersonalActivityLineNotifyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull RecyclerView rvLineDevice,
      @NonNull TextView tvAddDevice, @NonNull TextView tvLineDeviceTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvLineDevice = rvLineDevice;
    this.tvAddDevice = tvAddDevice;
    this.tvLineDeviceTitle = tvLineDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself; the parent only supplies
    // layout parameters, and attaching happens below only when requested.
    View root = inflater.inflate(R.layout.personal_activity_line_notify_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityLineNotifyDeviceBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first absent view: with rv_line_device missing, tv_add_device and
    // tv_line_device_title are never searched and the error names rv_line_device.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_line_device;
      RecyclerView rvLineDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvLineDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_line_device_title;
      TextView tvLineDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineDeviceTitle == null) {
        break missingId;
      }

      return new PersonalActivityLineNotifyDeviceBinding((ConstraintLayout) rootView,
          actionBarLayout, rvLineDevice, tvAddDevice, tvLineDeviceTitle);
    }
    // getResourceName turns the numeric ID into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
