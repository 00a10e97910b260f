package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dordavel.channel.plugin.android.R;
import com.google.android.material.tabs.TabLayout;
import io.channel.libs.blurview.BlurView;
import io.channel.plugin.android.view.base.ChFrameLayout;

/**
 * Binding for R.layout.ch_view_lounge_navigation_tab: the blurred background and the tab layout.
 */
public final class ChViewLoungeNavigationTabBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final TabLayout chNavigationTab;

  @NonNull
  public final BlurView chViewNavigationBackground;

  @NonNull
  public static ChViewLoungeNavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChViewLoungeNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_lounge_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ChFrameLayout getRoot() {
    return rootView;
  }

  private ChViewLoungeNavigationTabBinding(@NonNull ChFrameLayout rootView,
      @NonNull TabLayout chNavigationTab,
      @NonNull BlurView chViewNavigationBackground) {
    this.rootView = rootView;
    this.chNavigationTab = chNavigationTab;
    this.chViewNavigationBackground = chViewNavigationBackground;
  }

  @NonNull
  public static ChViewLoungeNavigationTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_navigationTab;
      TabLayout chNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (chNavigationTab == null) {
        break missingId;
      }

      id = R.id.ch_viewNavigationBackground;
      BlurView chViewNavigationBackground = ViewBindings.findChildViewById(rootView, id);
      if (chViewNavigationBackground == null) {
        break missingId;
      }

      return new ChViewLoungeNavigationTabBinding((ChFrameLayout) rootView, chNavigationTab, chViewNavigationBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
