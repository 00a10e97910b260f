package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dordavel.channel.plugin.android.R;
import io.channel.plugin.android.feature.lounge.navigation.LoungeNavigationTab;
import io.channel.plugin.android.view.ChLoadingBox;
import io.channel.plugin.android.view.base.ChFrameLayout;

/**
 * Binding for R.layout.ch_plugin_activity_lounge: the tab pager, the navigation tab, the loader and the error close button.
 */
public final class ChPluginActivityLoungeBinding implements ViewBinding {
  @NonNull
  private final ChFrameLayout rootView;

  @NonNull
  public final ImageButton chButtonLoungeErrorClose;

  @NonNull
  public final ChLoadingBox chLoaderLounge;

  @NonNull
  public final LoungeNavigationTab chNavigationTab;

  @NonNull
  public final ViewPager chPagerScreen;

  @NonNull
  public static ChPluginActivityLoungeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChPluginActivityLoungeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_plugin_activity_lounge, parent, false);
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

  private ChPluginActivityLoungeBinding(@NonNull ChFrameLayout rootView,
      @NonNull ImageButton chButtonLoungeErrorClose,
      @NonNull ChLoadingBox chLoaderLounge,
      @NonNull LoungeNavigationTab chNavigationTab,
      @NonNull ViewPager chPagerScreen) {
    this.rootView = rootView;
    this.chButtonLoungeErrorClose = chButtonLoungeErrorClose;
    this.chLoaderLounge = chLoaderLounge;
    this.chNavigationTab = chNavigationTab;
    this.chPagerScreen = chPagerScreen;
  }

  @NonNull
  public static ChPluginActivityLoungeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ch_buttonLoungeErrorClose;
      ImageButton chButtonLoungeErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonLoungeErrorClose == null) {
        break missingId;
      }

      id = R.id.ch_loaderLounge;
      ChLoadingBox chLoaderLounge = ViewBindings.findChildViewById(rootView, id);
      if (chLoaderLounge == null) {
        break missingId;
      }

      id = R.id.ch_navigationTab;
      LoungeNavigationTab chNavigationTab = ViewBindings.findChildViewById(rootView, id);
      if (chNavigationTab == null) {
        break missingId;
      }

      id = R.id.ch_pagerScreen;
      ViewPager chPagerScreen = ViewBindings.findChildViewById(rootView, id);
      if (chPagerScreen == null) {
        break missingId;
      }

      return new ChPluginActivityLoungeBinding((ChFrameLayout) rootView, chButtonLoungeErrorClose, chLoaderLounge, chNavigationTab, chPagerScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
