package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.personal.center.plug.R;

/**
 * Holds the views of personal_item_third_service_multi: the row of several third-party services.
 */
public final class PersonalItemThirdServiceMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutThirdMultipart;

  private PersonalItemThirdServiceMultiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutThirdMultipart) {
    this.rootView = rootView;
    this.layoutThirdMultipart = layoutThirdMultipart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_item_third_service_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding bind(@NonNull View rootView) {
    LinearLayout layoutThirdMultipart = (LinearLayout) rootView;
    return new PersonalItemThirdServiceMultiBinding(layoutThirdMultipart, layoutThirdMultipart);
  }
}
