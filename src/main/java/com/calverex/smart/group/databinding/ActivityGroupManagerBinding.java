/*
 * Holds typed references to the views of the activity_group_manager layout. inflate() builds the
 * layout and hands its root to bind(). bind() finds each required child by ID and throws at the
 * first one it cannot find. Because the constructor is private and only bind() calls it, a binding
 * exists only with every public view field filled.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityGroupManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAddedView;

  @NonNull
  public final RecyclerView rvNotAddView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout titlebar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvNotAddTip;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTipDesc;

  /**
   * Private: bind() is the only caller and passes only views it has already found.
   */
  private ActivityGroupManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvAddedView, @NonNull RecyclerView rvNotAddView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout titlebar,
      @NonNull TextView tvCancel, @NonNull TextView tvGroupTitle, @NonNull TextView tvNotAddTip,
      @NonNull TextView tvSave, @NonNull TextView tvTipDesc) {
    this.rootView = rootView;
    this.rvAddedView = rvAddedView;
    this.rvNotAddView = rvNotAddView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titlebar = titlebar;
    this.tvCancel = tvCancel;
    this.tvGroupTitle = tvGroupTitle;
    this.tvNotAddTip = tvNotAddTip;
    this.tvSave = tvSave;
    this.tvTipDesc = tvTipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachment off, then adds the root to the parent by hand when asked. The
   * parent therefore gets layout parameters without a second attach. When attachToParent is true
   * the parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nine children of rootView in a fixed order. The root must be a ConstraintLayout,
   * since the final step casts it; any other root type throws ClassCastException.
   */
  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this labelled block, skipping every lookup after it and the
    // constructor call.
    missingId: {
      id = R.id.rvAddedView;
      RecyclerView rvAddedView = ViewBindings.findChildViewById(rootView, id);
      if (rvAddedView == null) {
        break missingId;
      }

      id = R.id.rvNotAddView;
      RecyclerView rvNotAddView = ViewBindings.findChildViewById(rootView, id);
      if (rvNotAddView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvNotAddTip;
      TextView tvNotAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAddTip == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTipDesc;
      TextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDesc == null) {
        break missingId;
      }

      return new ActivityGroupManagerBinding((ConstraintLayout) rootView, rvAddedView,
          rvNotAddView, swipeRefreshLayout, titlebar, tvCancel, tvGroupTitle, tvNotAddTip, tvSave,
          tvTipDesc);
    }
    // Each step sets id before its lookup, so id names the first view not found. For example, a
    // layout without tvSave reports tvSave's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
