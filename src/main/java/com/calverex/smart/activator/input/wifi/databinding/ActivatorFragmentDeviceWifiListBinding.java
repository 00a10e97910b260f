/*
 * Holds typed references to the views of the activator_fragment_device_wifi_list layout: a
 * FrameLayout root with a container, two action icons, a RecyclerView and three text views.
 * Callers get an instance from inflate, which inflates the layout and passes it to bind, or call
 * bind on a root inflated elsewhere. bind finds each required child by id and either returns a
 * binding holding all of them or throws. So every public field is non-null once an instance
 * exists.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorFragmentDeviceWifiListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final TextView tvBleConnect;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root takes layout params from parent, then
    // adds it by hand. An attachToParent of true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that was passed to bind, which is the view inflate created.
    return rootView;
  }

  private ActivatorFragmentDeviceWifiListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView leftActionIcon,
      @NonNull ImageView rightActionIcon, @NonNull RecyclerView rvWifiList,
      @NonNull TextView tvBleConnect, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.leftActionIcon = leftActionIcon;
    this.rightActionIcon = rightActionIcon;
    this.rvWifiList = rvWifiList;
    this.tvBleConnect = tvBleConnect;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching. After a break, id holds the one that failed, and
    // the code after the block turns it into a resource name.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the descendants of rootView for the id, and null means the
      // layout has no such view.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.rightActionIcon;
      ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = R.id.rvWifiList;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.tvBleConnect;
      TextView tvBleConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBleConnect == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root given to bind must be a FrameLayout. Any other view type makes this cast throw
      // ClassCastException, but only after all seven children are found.
      return new ActivatorFragmentDeviceWifiListBinding((FrameLayout) rootView, container,
          leftActionIcon, rightActionIcon, rvWifiList, tvBleConnect, tvSubtitle, tvTitle);
    }
    // Reached only through a break. For example, if tvSubtitle is absent, id holds R.id.tvSubtitle
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
