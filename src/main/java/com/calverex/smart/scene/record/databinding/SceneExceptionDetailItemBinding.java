/*
 * Wraps the scene_exception_detail_item layout: a LinearLayout root with one required cell,
 * exposed as cellException. Both inflate paths hand the new view to bind, which resolves the cell
 * by id and throws if it is absent, so a built binding always holds a non-null cell.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneExceptionDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell cellException;

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards, so the parent's params
    // still apply while bind gets the layout's own root; attaching needs a non-null parent.
    View view = inflater.inflate(R.layout.scene_exception_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SceneExceptionDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonCell cellException) {
    this.rootView = rootView;
    this.cellException = cellException;
  }

  @NonNull
  public static SceneExceptionDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the cell is missing, control breaks out of the block with id still set to cell_exception,
    // so the error names that id.
    missingId: {
      id = R.id.cell_exception;
      ThingCommonCell cellException = ViewBindings.findChildViewById(rootView, id);
      if (cellException == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws a ClassCastException at this
      // cast.
      return new SceneExceptionDetailItemBinding((LinearLayout) rootView, cellException);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
