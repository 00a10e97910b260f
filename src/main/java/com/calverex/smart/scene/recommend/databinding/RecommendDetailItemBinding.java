/*
 * View binding for the recommend_detail_item layout: a ConstraintLayout root and one required
 * ThingCommonCell child. inflate creates the layout and passes it to bind, which fails with an
 * error naming the missing id if the cell is absent.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class RecommendDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellRecommendItem;

  private RecommendDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellRecommendItem) {
    this.rootView = rootView;
    this.cellRecommendItem = cellRecommendItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so a null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.recommend_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a missing cell the break keeps id set to cell_recommend_item for the message below.
    missingId: {
      id = R.id.cell_recommend_item;
      ThingCommonCell cellRecommendItem = ViewBindings.findChildViewById(rootView, id);
      if (cellRecommendItem == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new RecommendDetailItemBinding((ConstraintLayout) rootView, cellRecommendItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
