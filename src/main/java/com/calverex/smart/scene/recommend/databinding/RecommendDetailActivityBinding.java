/*
 * View binding for the recommend_detail_activity layout, exposing its CoordinatorLayout root and
 * eighteen child views as final fields. inflate creates the layout and hands the result to bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all of them are
 * found. All eighteen views are required, so a layout variant that lacks any one of them cannot be
 * bound.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class RecommendDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the androidx Toolbar, so it can be handed to an AppCompat activity as its action bar.
   */
  @NonNull
  public final Toolbar actionBarLayout;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The only Button in this binding; tvReloadBtn, by contrast, is a TextView.
   */
  @NonNull
  public final Button btnAddRecommend;

  @NonNull
  public final ConstraintLayout clDetailHead;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivFailBack;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView, so images for it are set through that
   * library's API.
   */
  @NonNull
  public final SimpleDraweeView ivRecommendBackground;

  @NonNull
  public final LinearLayout llLoadFailedLayer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NestedScrollView nslRecommendContent;

  /**
   * The action list uses SwipeMenuRecyclerView while rvCondition is a plain RecyclerView, so code
   * that treats both alike must stay within the RecyclerView API.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvAction;

  @NonNull
  public final RecyclerView rvCondition;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvHotLevel;

  @NonNull
  public final TextView tvReloadBtn;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RecommendDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar actionBarLayout, @NonNull AppBarLayout appbar,
      @NonNull Button btnAddRecommend, @NonNull ConstraintLayout clDetailHead,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivFailBack,
      @NonNull SimpleDraweeView ivRecommendBackground, @NonNull LinearLayout llLoadFailedLayer,
      @NonNull LinearLayout llTitle, @NonNull NestedScrollView nslRecommendContent,
      @NonNull SwipeMenuRecyclerView rvAction, @NonNull RecyclerView rvCondition,
      @NonNull TextView tvAction, @NonNull TextView tvCondition, @NonNull TextView tvHotLevel,
      @NonNull TextView tvReloadBtn, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.appbar = appbar;
    this.btnAddRecommend = btnAddRecommend;
    this.clDetailHead = clDetailHead;
    this.collapsingToolbar = collapsingToolbar;
    this.ivFailBack = ivFailBack;
    this.ivRecommendBackground = ivRecommendBackground;
    this.llLoadFailedLayer = llLoadFailedLayer;
    this.llTitle = llTitle;
    this.nslRecommendContent = nslRecommendContent;
    this.rvAction = rvAction;
    this.rvCondition = rvCondition;
    this.tvAction = tvAction;
    this.tvCondition = tvCondition;
    this.tvHotLevel = tvHotLevel;
    this.tvReloadBtn = tvReloadBtn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on each call. The binding holds no state beyond its final view fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, then added by hand. parent must not be null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before it searches, so when a view is absent the break leaves id naming
    // that view, and the first missing view in this order is the one reported. findChildViewById
    // searches the views under rootView, not rootView itself.
    missingId: {
      id = R.id.action_bar_layout;
      Toolbar actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_add_recommend;
      Button btnAddRecommend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRecommend == null) {
        break missingId;
      }

      id = R.id.cl_detail_head;
      ConstraintLayout clDetailHead = ViewBindings.findChildViewById(rootView, id);
      if (clDetailHead == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_fail_back;
      ImageView ivFailBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFailBack == null) {
        break missingId;
      }

      id = R.id.iv_recommend_background;
      SimpleDraweeView ivRecommendBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBackground == null) {
        break missingId;
      }

      id = R.id.ll_load_failed_layer;
      LinearLayout llLoadFailedLayer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadFailedLayer == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.nsl_recommend_content;
      NestedScrollView nslRecommendContent = ViewBindings.findChildViewById(rootView, id);
      if (nslRecommendContent == null) {
        break missingId;
      }

      id = R.id.rv_action;
      // The declared local type must match the view in the layout. The generic lookup casts
      // unchecked, so a mismatch surfaces as a ClassCastException at this assignment.
      SwipeMenuRecyclerView rvAction = ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rv_condition;
      RecyclerView rvCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvCondition == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_hot_level;
      TextView tvHotLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvHotLevel == null) {
        break missingId;
      }

      id = R.id.tv_reload_btn;
      TextView tvReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReloadBtn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new RecommendDetailActivityBinding((CoordinatorLayout) rootView, actionBarLayout,
          appbar, btnAddRecommend, clDetailHead, collapsingToolbar, ivFailBack, ivRecommendBackground,
          llLoadFailedLayer, llTitle, nslRecommendContent, rvAction, rvCondition, tvAction,
          tvCondition, tvHotLevel, tvReloadBtn, tvSubtitle, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name for the message. The error
    // thrown is a NullPointerException rather than a custom exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
