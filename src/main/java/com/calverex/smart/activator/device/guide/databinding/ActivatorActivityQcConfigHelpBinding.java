/*
 * Binds the activator_activity_qc_config_help layout, whose root is a RelativeLayout, to a View
 * under ll_action_bar_layout and two TextViews for the help title and content. The root itself is
 * also exposed as a public field. inflate builds the view tree, and bind looks up the three
 * children by ID and throws NullPointerException naming the first absent one.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityQcConfigHelpBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind hands the same root object to both this field and the public
   * rootView.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Found under ll_action_bar_layout and typed only as View.
   */
  @NonNull
  public final View llActionBarLayout;

  /**
   * The same RelativeLayout instance as rootView_, since bind passes the root for both. Unlike the
   * other fields, it is never searched for by ID.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvHelpContent;

  @NonNull
  public final TextView tvHelpTitle;

  private ActivatorActivityQcConfigHelpBinding(@NonNull RelativeLayout rootView_,
      @NonNull View llActionBarLayout, @NonNull RelativeLayout rootView,
      @NonNull TextView tvHelpContent, @NonNull TextView tvHelpTitle) {
    this.rootView_ = rootView_;
    this.llActionBarLayout = llActionBarLayout;
    this.rootView = rootView;
    this.tvHelpContent = tvHelpContent;
    this.tvHelpTitle = tvHelpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityQcConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to the parent only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activator_activity_qc_config_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityQcConfigHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the ID being searched, so a break leaves it naming the missing child.
    missingId: {
      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it cannot trigger the missing-ID path. A root
      // that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_help_content;
      TextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      id = R.id.tv_help_title;
      TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      return new ActivatorActivityQcConfigHelpBinding((RelativeLayout) rootView, llActionBarLayout,
          rootView_, tvHelpContent, tvHelpTitle);
    }
    // The first absent ID in the order ll_action_bar_layout, tv_help_content, tv_help_title is the
    // one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
