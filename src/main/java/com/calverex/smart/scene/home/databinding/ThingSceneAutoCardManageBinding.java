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
import com.calverex.smart.uibizcomponents.sceneAutoCard.HorizontalViewGroup;

/**
 * Binding for thing_scene_auto_card_manage, an automation's card on the scene management page.
 */
public final class ThingSceneAutoCardManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ManageCheckBox cbLinkage;

  @NonNull
  public final HorizontalViewGroup horizontalContainer;

  @NonNull
  public final TextView tvActionNum;

  @NonNull
  public final TextView tvTitle;

  private ThingSceneAutoCardManageBinding(@NonNull LinearLayout rootView,
      @NonNull ManageCheckBox cbLinkage, @NonNull HorizontalViewGroup horizontalContainer,
      @NonNull TextView tvActionNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbLinkage = cbLinkage;
    this.horizontalContainer = horizontalContainer;
    this.tvActionNum = tvActionNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThingSceneAutoCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThingSceneAutoCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thing_scene_auto_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThingSceneAutoCardManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_linkage;
      ManageCheckBox cbLinkage = ViewBindings.findChildViewById(rootView, id);
      if (cbLinkage == null) {
        break missingId;
      }

      id = R.id.horizontal_container;
      HorizontalViewGroup horizontalContainer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalContainer == null) {
        break missingId;
      }

      id = R.id.tv_action_num;
      TextView tvActionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvActionNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ThingSceneAutoCardManageBinding((LinearLayout) rootView, cbLinkage,
          horizontalContainer, tvActionNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
