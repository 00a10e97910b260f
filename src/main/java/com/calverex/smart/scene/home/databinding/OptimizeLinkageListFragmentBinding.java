package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;

/**
 * Views of optimize_linkage_list_fragment: the scene list, which is the root itself.
 */
public final class OptimizeLinkageListFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvNormalLinkage;

  private OptimizeLinkageListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvNormalLinkage) {
    this.rootView = rootView;
    this.rvNormalLinkage = rvNormalLinkage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.optimize_linkage_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView rvNormalLinkage = (RecyclerView) rootView;
    return new OptimizeLinkageListFragmentBinding(rvNormalLinkage, rvNormalLinkage);
  }
}
