/*
 * Holds typed references to the views of the personal_item_third_service_single layout, whose root
 * is a LinearLayout with one PersonalThirdPartySingleItemViewStub child. Callers either inflate
 * the layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated root to bind directly. bind resolves the child and throws a NullPointerException naming
 * the ID if it is absent.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;

public final class PersonalItemThirdServiceSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under its layout ID; bind casts the root rather than
   * searching for it, so a root that is not a LinearLayout fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutThirdSingle;

  @NonNull
  public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

  private PersonalItemThirdServiceSingleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutThirdSingle,
      @NonNull PersonalThirdPartySingleItemViewStub thirdSingleStub) {
    this.rootView = rootView;
    this.layoutThirdSingle = layoutThirdSingle;
    this.thirdSingleStub = thirdSingleStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params suited to that parent,
    // while attaching is left to the addView below; that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.personal_item_third_service_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout layoutThirdSingle = (LinearLayout) rootView;

      id = R.id.third_single_stub;
      PersonalThirdPartySingleItemViewStub thirdSingleStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdSingleStub == null) {
        break missingId;
      }

      return new PersonalItemThirdServiceSingleBinding((LinearLayout) rootView, layoutThirdSingle,
          thirdSingleStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
