/*
 * Binds R.layout.personal_center_toolbar_setting, whose root is a ThingBadge. The binding exposes
 * that root both as the binding root and as badgeContainerSetting, plus the one required
 * ThingTextView child. inflate produces the tree and bind checks it.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingTextView;

public final class PersonalCenterToolbarSettingBinding implements ViewBinding {
  @NonNull
  private final ThingBadge rootView;

  @NonNull
  public final ThingBadge badgeContainerSetting;

  @NonNull
  public final ThingTextView tvMenuSetting;

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can resolve layout parameters; attachToParent true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.personal_center_toolbar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ThingBadge getRoot() {
    return rootView;
  }

  private PersonalCenterToolbarSettingBinding(@NonNull ThingBadge rootView,
      @NonNull ThingBadge badgeContainerSetting, @NonNull ThingTextView tvMenuSetting) {
    this.rootView = rootView;
    this.badgeContainerSetting = badgeContainerSetting;
    this.tvMenuSetting = tvMenuSetting;
  }

  @NonNull
  public static PersonalCenterToolbarSettingBinding bind(@NonNull View rootView) {
    // The root view itself is the badge container
    ThingBadge badgeContainerSetting = (ThingBadge) rootView;

    // Only one child is required, so this check stands alone without a labeled block. A missing
    // tv_menu_setting throws with its resource name. A root that is not a ThingBadge has already
    // thrown ClassCastException at the cast above.
    int id = R.id.tv_menu_setting;
    ThingTextView tvMenuSetting = ViewBindings.findChildViewById(rootView, id);
    if (tvMenuSetting == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same object is passed twice, so getRoot() and badgeContainerSetting return one view.
    return new PersonalCenterToolbarSettingBinding(badgeContainerSetting, badgeContainerSetting,
        tvMenuSetting);
  }
}
