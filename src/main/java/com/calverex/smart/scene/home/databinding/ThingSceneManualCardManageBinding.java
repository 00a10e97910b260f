package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.sort.ManageCheckBox;

/**
 * Binding for thing_scene_manual_card_manage, a tap-to-run scene's card on the scene management
 * page.
 */
public final class ThingSceneManualCardManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ManageCheckBox cbLinkage;

  @NonNull
  public final TextView tvTitle;

  private ThingSceneManualCardManageBinding(@NonNull LinearLayout rootView,
      @NonNull ManageCheckBox cbLinkage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbLinkage = cbLinkage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingSceneManualCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingSceneManualCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thing_scene_manual_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingSceneManualCardManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_linkage;
      ManageCheckBox cbLinkage = ViewBindings.findChildViewById(rootView, id);
      if (cbLinkage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ThingSceneManualCardManageBinding((LinearLayout) rootView, cbLinkage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
