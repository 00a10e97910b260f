/*
 * Holds typed references to the views of the activity_standard_sig_mesh layout, twelve children
 * under a LinearLayout root. These include two recycler views, a refresh container, an arrow icon
 * and title, tip, empty, error and action labels. inflate() builds the layout and calls bind().
 * bind() requires every child and throws at the first ID it cannot find, so each public field of a
 * returned binding is non-null.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class ActivityStandardSigMeshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView rvAddedView;

  @NonNull
  public final RecyclerView rvNotAddView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvNotAddTip;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSelectTip;

  @NonNull
  public final TextView tvTipDesc;

  /**
   * Private: instances come only from bind(), which supplies all twelve found children in
   * declaration order.
   */
  private ActivityStandardSigMeshBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull RecyclerView rvAddedView,
      @NonNull RecyclerView rvNotAddView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvEmpty, @NonNull TextView tvErrorInfo,
      @NonNull TextView tvGroupTitle, @NonNull TextView tvNotAddTip, @NonNull TextView tvSave,
      @NonNull TextView tvSelectTip, @NonNull TextView tvTipDesc) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.rvAddedView = rvAddedView;
    this.rvNotAddView = rvNotAddView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvErrorInfo = tvErrorInfo;
    this.tvGroupTitle = tvGroupTitle;
    this.tvNotAddTip = tvNotAddTip;
    this.tvSave = tvSave;
    this.tvSelectTip = tvSelectTip;
    this.tvTipDesc = tvTipDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardSigMeshBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from XML are not applied against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardSigMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation. When the caller asks for it, the root is added to
    // the parent afterwards, so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_standard_sig_mesh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children for each required ID in the order listed below, from ivArrow to
   * tvTipDesc. The first absent one stops the search.
   */
  @NonNull
  public static ActivityStandardSigMeshBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block early skips the remaining lookups and the constructor call. Control then
    // falls through to the exception below.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvErrorInfo;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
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

      id = R.id.tvSelectTip;
      TextView tvSelectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTip == null) {
        break missingId;
      }

      id = R.id.tvTipDesc;
      TextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDesc == null) {
        break missingId;
      }

      return new ActivityStandardSigMeshBinding((LinearLayout) rootView, ivArrow, rvAddedView,
          rvNotAddView, swipeRefreshLayout, tvCancel, tvEmpty, tvErrorInfo, tvGroupTitle,
          tvNotAddTip, tvSave, tvSelectTip, tvTipDesc);
    }
    // If, for example, tvEmpty is absent, id still holds tvEmpty's ID, so the message names it.
    // Views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
