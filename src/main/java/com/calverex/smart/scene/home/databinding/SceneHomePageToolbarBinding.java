/*
 * Binds the scene_home_page_toolbar layout, a LinearLayout root with a badge, an image view, two
 * menu icons, a menu container, a navigation wrapper and a Toolbar. The inflate overloads inflate
 * the layout and pass its root to bind, or bind can take an existing root directly. bind resolves
 * seven children by id in a fixed order and uses the root as the content field. It returns a fully
 * populated binding or throws a NullPointerException naming the first child it could not find.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.widget.ThingBadge;

public final class SceneHomePageToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingBadge badgeContainerSceneLog;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SimpleDraweeView draweeViewHead;

  @NonNull
  public final ImageView ivMenuAddSmart;

  @NonNull
  public final ImageView ivMenuSceneLog;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final SceneNavWrapper navHomeName;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneHomePageToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.scene_home_page_toolbar, parent, false);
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

  private SceneHomePageToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ThingBadge badgeContainerSceneLog, @NonNull LinearLayout content,
      @NonNull SimpleDraweeView draweeViewHead, @NonNull ImageView ivMenuAddSmart,
      @NonNull ImageView ivMenuSceneLog, @NonNull LinearLayout menuContainer,
      @NonNull SceneNavWrapper navHomeName, @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.badgeContainerSceneLog = badgeContainerSceneLog;
    this.content = content;
    this.draweeViewHead = draweeViewHead;
    this.ivMenuAddSmart = ivMenuAddSmart;
    this.ivMenuSceneLog = ivMenuSceneLog;
    this.menuContainer = menuContainer;
    this.navHomeName = navHomeName;
    this.toolbarTopView = toolbarTopView;
  }

  /**
   * The order is badge_container_scene_log, drawee_view_head, iv_menu_add_smart,
   * iv_menu_scene_log, menu_container, nav_home_name, toolbar_top_view. For example, if
   * menu_container is absent, the four lookups before it succeed, id is left as
   * R.id.menu_container, and the message names it. A view that is found but has a different widget
   * type fails with ClassCastException on assignment instead.
   */
  @NonNull
  public static SceneHomePageToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.badge_container_scene_log;
      ThingBadge badgeContainerSceneLog = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerSceneLog == null) {
        break missingId;
      }

      // Taken from the root by a cast between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once the badge lookup has succeeded.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.drawee_view_head;
      SimpleDraweeView draweeViewHead = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewHead == null) {
        break missingId;
      }

      id = R.id.iv_menu_add_smart;
      ImageView ivMenuAddSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAddSmart == null) {
        break missingId;
      }

      id = R.id.iv_menu_scene_log;
      ImageView ivMenuSceneLog = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSceneLog == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.nav_home_name;
      SceneNavWrapper navHomeName = ViewBindings.findChildViewById(rootView, id);
      if (navHomeName == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new SceneHomePageToolbarBinding((LinearLayout) rootView, badgeContainerSceneLog,
          content, draweeViewHead, ivMenuAddSmart, ivMenuSceneLog, menuContainer, navHomeName,
          toolbarTopView);
    }
    // Converts the numeric id into its resource name so the message names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
