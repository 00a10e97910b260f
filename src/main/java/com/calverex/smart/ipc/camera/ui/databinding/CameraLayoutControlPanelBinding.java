/*
 * Binds the camera_layout_control_panel layout: a RelativeLayout that holds a ScrollViewPager, a
 * PagerSlidingTabStrip, a top-bar FrameLayout and a divider View. inflate creates the root and
 * delegates to bind. bind looks up four children by id, takes rlNp from the root itself, and fails
 * with a NullPointerException naming the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class CameraLayoutControlPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip pagerSlidingTab;

  /**
   * Same object as the root. bind fills it by casting rootView, not by looking up an id.
   */
  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Typed as plain View, so any view class under the v_line id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private CameraLayoutControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollViewPager pager, @NonNull PagerSlidingTabStrip pagerSlidingTab,
      @NonNull RelativeLayout rlNp, @NonNull FrameLayout topBar, @NonNull View vLine) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerSlidingTab = pagerSlidingTab;
    this.rlNp = rlNp;
    this.topBar = topBar;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attachToParent true, it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.camera_layout_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pager;
      ScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      PagerSlidingTabStrip pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      // Sits between lookups but cannot cause the missing-view error. A root that is not a
      // RelativeLayout throws ClassCastException here, before top_bar is looked up.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelBinding((RelativeLayout) rootView, pager, pagerSlidingTab,
          rlNp, topBar, vLine);
    }
    // id holds whichever of pager, pager_sliding_tab, top_bar or v_line was looked up last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
