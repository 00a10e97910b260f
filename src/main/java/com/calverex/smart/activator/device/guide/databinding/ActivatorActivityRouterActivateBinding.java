/*
 * Binds the activator_activity_router_activate layout, a LinearLayout root with one required
 * toolbar child. inflate builds the view tree and bind looks up the toolbar by ID. bind returns
 * the instance or throws NullPointerException naming the toolbar ID when it is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorActivityRouterActivateBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast to LinearLayout in bind, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivatorActivityRouterActivateBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityRouterActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityRouterActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_router_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityRouterActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, any break here means the toolbar ID was not found under the root.
    missingId: {
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivatorActivityRouterActivateBinding((LinearLayout) rootView, toolbar);
    }
    // The toolbar ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
