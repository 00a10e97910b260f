/*
 * Builds typed references into the choose_linkage_item layout. inflate creates the tree and hands
 * it to bind, which checks four children in order and either returns a binding or throws, naming
 * the first one absent. The root is a ConstraintLayout holding a CheckBoxWithAnim, a Flow helper
 * and two TextViews, all assigned once in the private constructor.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class ChooseLinkageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbLinkage;

  @NonNull
  public final Flow flowTip;

  @NonNull
  public final TextView tvLinkageHint;

  @NonNull
  public final TextView tvLinkageName;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ChooseLinkageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbLinkage, @NonNull Flow flowTip, @NonNull TextView tvLinkageHint,
      @NonNull TextView tvLinkageName) {
    this.rootView = rootView;
    this.cbLinkage = cbLinkage;
    this.flowTip = flowTip;
    this.tvLinkageHint = tvLinkageHint;
    this.tvLinkageName = tvLinkageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done separately below, so bind receives the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.choose_linkage_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLinkageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cb_linkage;
      CheckBoxWithAnim cbLinkage = ViewBindings.findChildViewById(rootView, id);
      if (cbLinkage == null) {
        break missingId;
      }

      // Flow is a ConstraintLayout helper, but it is still a View with an id, so it is looked up
      // and required like the others.
      id = R.id.flow_tip;
      Flow flowTip = ViewBindings.findChildViewById(rootView, id);
      if (flowTip == null) {
        break missingId;
      }

      id = R.id.tv_linkage_hint;
      TextView tvLinkageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkageHint == null) {
        break missingId;
      }

      id = R.id.tv_linkage_name;
      TextView tvLinkageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkageName == null) {
        break missingId;
      }

      return new ChooseLinkageItemBinding((ConstraintLayout) rootView, cbLinkage, flowTip,
          tvLinkageHint, tvLinkageName);
    }
    // A missing tv_linkage_hint, for example, leaves id at R.id.tv_linkage_hint, and the message
    // ends with id/tv_linkage_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
