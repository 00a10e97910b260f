/*
 * Binds the scene_guide_item layout, a CardView root holding an image view and a text view, by
 * inflating it or by binding an existing root. bind looks up sdv_guide_icon and then
 * tv_guide_content, throwing a NullPointerException that names the first one missing.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.home.R;

public final class SceneGuideItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView sdvGuideIcon;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attaching is done below, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private SceneGuideItemBinding(@NonNull CardView rootView, @NonNull SimpleDraweeView sdvGuideIcon,
      @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.sdvGuideIcon = sdvGuideIcon;
    this.tvGuideContent = tvGuideContent;
  }

  /**
   * If both children are missing, only sdv_guide_icon is reported, because the first failed lookup
   * ends the block.
   */
  @NonNull
  public static SceneGuideItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sdv_guide_icon;
      SimpleDraweeView sdvGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvGuideIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new SceneGuideItemBinding((CardView) rootView, sdvGuideIcon, tvGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
