/*
 * Inflates or wraps a row layout whose only required child is the tv_content text view and keeps
 * that one reference. Both inflate overloads end in bind, which throws with the resource name if
 * tv_content is absent, so a returned binding always holds a non-null text view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ItemChooseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so bind is the only path to an instance and always supplies a found view.
   */
  private ItemChooseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the row is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so parent only supplies layout params; parent must be non-null when
    // attachToParent is true, since addView is called on it below.
    View root = inflater.inflate(R.layout.item_choose_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.tv_content;
      // Cast on assignment, so a view with this id that is not a TextView throws
      // ClassCastException rather than reaching the missing-id path.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Needs the row root to be a LinearLayout, or the cast throws.
      return new ItemChooseDialogBinding((LinearLayout) rootView, tvContent);
    }
    // The only way to get here is a missing tv_content, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
