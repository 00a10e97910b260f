/*
 * Holds direct references to the six texts of the device-not-find layout under a root
 * ConstraintLayout: three label and description pairs for problem, device state and binding. Both
 * inflate overloads end in bind. It finds each text by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so a returned binding never has a null field.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ActivatorFragmentDeviceNotFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceBindDesc;

  @NonNull
  public final TextView tvDeviceBindLabel;

  @NonNull
  public final TextView tvDeviceStateDesc;

  @NonNull
  public final TextView tvDeviceStateLabel;

  @NonNull
  public final TextView tvProblemDesc;

  @NonNull
  public final TextView tvProblemLabel;

  /**
   * Private because bind is the only caller, after all six views were found.
   */
  private ActivatorFragmentDeviceNotFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceBindDesc, @NonNull TextView tvDeviceBindLabel,
      @NonNull TextView tvDeviceStateDesc, @NonNull TextView tvDeviceStateLabel,
      @NonNull TextView tvProblemDesc, @NonNull TextView tvProblemLabel) {
    this.rootView = rootView;
    this.tvDeviceBindDesc = tvDeviceBindDesc;
    this.tvDeviceBindLabel = tvDeviceBindLabel;
    this.tvDeviceStateDesc = tvDeviceStateDesc;
    this.tvDeviceStateLabel = tvDeviceStateLabel;
    this.tvProblemDesc = tvProblemDesc;
    this.tvProblemLabel = tvProblemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, while false keeps inflate returning the layout root
    // instead of the parent. Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activator_fragment_device_not_find, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceNotFindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order and each sets id first. For example, if tvDeviceStateDesc
    // is absent, the break happens there and the last three lookups never run.
    missingId: {
      id = R.id.tvDeviceBindDesc;
      TextView tvDeviceBindDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindDesc == null) {
        break missingId;
      }

      id = R.id.tvDeviceBindLabel;
      TextView tvDeviceBindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBindLabel == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateDesc;
      TextView tvDeviceStateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateDesc == null) {
        break missingId;
      }

      id = R.id.tvDeviceStateLabel;
      TextView tvDeviceStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStateLabel == null) {
        break missingId;
      }

      id = R.id.tvProblemDesc;
      TextView tvProblemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemDesc == null) {
        break missingId;
      }

      id = R.id.tvProblemLabel;
      TextView tvProblemLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemLabel == null) {
        break missingId;
      }

      // Cast without a check, so a root that is not a ConstraintLayout throws ClassCastException.
      return new ActivatorFragmentDeviceNotFindBinding((ConstraintLayout) rootView,
          tvDeviceBindDesc, tvDeviceBindLabel, tvDeviceStateDesc, tvDeviceStateLabel, tvProblemDesc,
          tvProblemLabel);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
