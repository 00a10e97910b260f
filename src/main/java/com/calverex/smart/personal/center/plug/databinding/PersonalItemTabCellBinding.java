/*
 * Binds R.layout.personal_item_tab_cell, a FrameLayout root holding one required
 * PersonalInfoCardViewStub. inflate creates the tree and bind checks for that stub, returning the
 * binding or throwing a NullPointerException that names personal_info_card_view_stub.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub;

public final class PersonalItemTabCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PersonalInfoCardViewStub personalInfoCardViewStub;

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemTabCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout parameters; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.personal_item_tab_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private PersonalItemTabCellBinding(@NonNull FrameLayout rootView,
      @NonNull PersonalInfoCardViewStub personalInfoCardViewStub) {
    this.rootView = rootView;
    this.personalInfoCardViewStub = personalInfoCardViewStub;
  }

  @NonNull
  public static PersonalItemTabCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.personal_info_card_view_stub;
      // The search covers views below rootView, so the stub must be a descendant of the
      // FrameLayout rather than the root itself.
      PersonalInfoCardViewStub personalInfoCardViewStub = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoCardViewStub == null) {
        break missingId;
      }

      // Any root other than a FrameLayout throws ClassCastException at this cast.
      return new PersonalItemTabCellBinding((FrameLayout) rootView, personalInfoCardViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
