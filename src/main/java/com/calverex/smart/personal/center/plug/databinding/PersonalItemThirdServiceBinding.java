/*
 * Binds R.layout.personal_item_third_service, a LinearLayout root with one required
 * PersonalThirdPartyViewStub child. inflate builds the tree and always defers to bind, which
 * returns the binding or throws a NullPointerException naming layout_third_title_stub.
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
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub;

public final class PersonalItemThirdServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PersonalThirdPartyViewStub layoutThirdTitleStub;

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so parent only supplies layout parameters; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_item_third_service, parent, false);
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

  private PersonalItemThirdServiceBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalThirdPartyViewStub layoutThirdTitleStub) {
    this.rootView = rootView;
    this.layoutThirdTitleStub = layoutThirdTitleStub;
  }

  @NonNull
  public static PersonalItemThirdServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_third_title_stub;
      // Only descendants of rootView are searched, so the stub must sit beneath the root for the
      // binding to succeed.
      PersonalThirdPartyViewStub layoutThirdTitleStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdTitleStub == null) {
        break missingId;
      }

      return new PersonalItemThirdServiceBinding((LinearLayout) rootView, layoutThirdTitleStub);
    }
    // The message carries the full resource name from getResourceName, ending in
    // id/layout_third_title_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
