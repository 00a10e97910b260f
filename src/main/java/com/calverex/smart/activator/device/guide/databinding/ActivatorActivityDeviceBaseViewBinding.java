/*
 * Binds the activator_activity_device_base_view layout, a LinearLayout root with two required
 * children: a FrameLayout under rl_main and a common toolbar. inflate builds the view tree and
 * bind looks up both children by ID. bind returns the instance or throws NullPointerException
 * naming the first absent ID.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityDeviceBaseViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to LinearLayout in bind, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout found under the ID rl_main.
   */
  @NonNull
  public final FrameLayout rlMain;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivatorActivityDeviceBaseViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout rlMain, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rlMain = rlMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityDeviceBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityDeviceBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens manually and only on request. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activator_activity_device_base_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityDeviceBaseViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id records the ID being searched, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.rl_main;
      FrameLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivatorActivityDeviceBaseViewBinding((LinearLayout) rootView, rlMain, toolbar);
    }
    // rl_main is checked before toolbar, so if both are absent, rl_main is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
