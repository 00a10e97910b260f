/*
 * Binds R.layout.personal_item_head, a LinearLayout root whose only required child is a
 * PersonalProfileViewStub. inflate creates the tree and bind checks for that stub, returning the
 * binding or throwing a NullPointerException naming profile_view_stub.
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
import com.calverex.smart.personal.center.plug.widget.PersonalProfileViewStub;

public final class PersonalItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalProfileViewStub profileViewStub;

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; attachToParent true needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.personal_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private PersonalItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalProfileViewStub profileViewStub) {
    this.rootView = rootView;
    this.profileViewStub = profileViewStub;
  }

  @NonNull
  public static PersonalItemHeadBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is still set before searching, so the exception after this block
    // always names profile_view_stub.
    missingId: {
      id = R.id.profile_view_stub;
      PersonalProfileViewStub profileViewStub = ViewBindings.findChildViewById(rootView, id);
      if (profileViewStub == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PersonalItemHeadBinding((LinearLayout) rootView, profileViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
