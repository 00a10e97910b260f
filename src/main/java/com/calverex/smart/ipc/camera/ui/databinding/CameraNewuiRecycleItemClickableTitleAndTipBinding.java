/*
 * Resolves the views of a list-row layout that pairs a SimpleDraweeView image with title, subtitle
 * and tip text inside two containers. inflate builds the tree and passes its root to bind, and
 * bind also accepts an existing tree. The six children are looked up once, in a fixed order. A
 * holder is made only when all six are present; otherwise the method throws, naming the first
 * absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view under img_item to SimpleDraweeView, so the layout must use that class or a
   * subclass of it there.
   */
  @NonNull
  public final SimpleDraweeView imgItem;

  @NonNull
  public final TextView itemListTip;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent is used only to shape the root's layout params, and the
    // returned binding's root is not attached to it.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private CameraNewuiRecycleItemClickableTitleAndTipBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgItem, @NonNull TextView itemListTip,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.itemListTip = itemListTip;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // img_item is checked first, so a layout missing both img_item and item_list_tip reports
      // img_item.
      id = R.id.img_item;
      SimpleDraweeView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.item_list_tip;
      TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
      if (itemListTip == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children resolve, so an incomplete
      // layout reports the missing id even if its root type is also wrong.
      return new CameraNewuiRecycleItemClickableTitleAndTipBinding((LinearLayout) rootView, imgItem,
          itemListTip, llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    // Only a break reaches this line, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
