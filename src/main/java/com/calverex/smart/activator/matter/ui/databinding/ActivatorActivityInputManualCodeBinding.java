/*
 * Generated view binding for the manual-code entry layout. inflate builds the view tree from that
 * layout and passes it to bind, which finds the next button, input field, back icon and error text
 * by ID and wraps them with the root. bind throws a NullPointerException naming the first ID it
 * cannot find, so every field is set once an instance exists.
 */
package com.calverex.smart.activator.matter.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.matter.ui.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorActivityInputManualCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvError;

  private ActivatorActivityInputManualCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull EditText etInput, @NonNull ImageView ivBack,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityInputManualCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityInputManualCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so parent only supplies layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_input_manual_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityInputManualCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view's ID for
    // the message after the block.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivatorActivityInputManualCodeBinding((LinearLayout) rootView, btnNext, etInput,
          ivBack, tvError);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
