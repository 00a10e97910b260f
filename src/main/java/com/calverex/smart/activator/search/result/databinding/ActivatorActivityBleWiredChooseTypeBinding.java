/*
 * Holds direct references to the views of the wired-or-wireless choice layout, so callers look
 * each view up only once. That layout is a root LinearLayout with two option rows and a toolbar.
 * Both inflate overloads end in bind, which finds every required child by id and fails at once if
 * one is absent.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityBleWiredChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lvWiredWay;

  @NonNull
  public final LinearLayout lvWirelessWay;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Private so that instances come only from bind, after every view has been checked to be
   * non-null.
   */
  private ActivatorActivityBleWiredChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lvWiredWay, @NonNull LinearLayout lvWirelessWay,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.lvWiredWay = lvWiredWay;
    this.lvWirelessWay = lvWirelessWay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build LayoutParams for the root. Attaching is done by
    // hand below, so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activator_activity_ble_wired_choose_type, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityBleWiredChooseTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.lvWiredWay;
      LinearLayout lvWiredWay = ViewBindings.findChildViewById(rootView, id);
      if (lvWiredWay == null) {
        break missingId;
      }

      id = R.id.lvWirelessWay;
      LinearLayout lvWirelessWay = ViewBindings.findChildViewById(rootView, id);
      if (lvWirelessWay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivatorActivityBleWiredChooseTypeBinding((LinearLayout) rootView, lvWiredWay,
          lvWirelessWay, toolbar);
    }
    // Turns the numeric id into its resource name, such as package:id/toolbar, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
