package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.ScenesTabWrapper;

/**
 * Views of scene_view_pager_fragment: the scenes tab's toolbar, its tab bar and its pages.
 */
public final class SceneViewPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScenesTabWrapper tabScene;

  @NonNull
  public final SceneHomePageToolbarBinding toolbar;

  @NonNull
  public final ViewPager vpSceneList;

  private SceneViewPagerFragmentBinding(@NonNull LinearLayout rootView, @NonNull ScenesTabWrapper tabScene, @NonNull SceneHomePageToolbarBinding toolbar, @NonNull ViewPager vpSceneList) {
    this.rootView = rootView;
    this.tabScene = tabScene;
    this.toolbar = toolbar;
    this.vpSceneList = vpSceneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_view_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneViewPagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_scene;
      ScenesTabWrapper tabScene = ViewBindings.findChildViewById(rootView, id);
      if (tabScene == null) {
        break missingId;
      }
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      SceneHomePageToolbarBinding toolbar = SceneHomePageToolbarBinding.bind(toolbarView);
      id = R.id.vp_scene_list;
      ViewPager vpSceneList = ViewBindings.findChildViewById(rootView, id);
      if (vpSceneList == null) {
        break missingId;
      }

      return new SceneViewPagerFragmentBinding((LinearLayout) rootView, tabScene, toolbar, vpSceneList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
