/*
 * Binds the activator_fragment_search_loading layout, a ConstraintLayout root holding a toolbar,
 * progress and step views, a vertical scrolling text view, two TextViews and a tip card. inflate
 * creates the tree and passes its root to bind. bind resolves children by ID in a fixed order,
 * wraps the tip card in its own ActivatorLayoutBtFindNotTipBinding, and throws on the first ID it
 * cannot find. The root is exposed twice, through getRoot and through the clRoot field.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.ui.view.ProgressImage;
import com.calverex.smart.activator.search.result.ui.view.StepGroup;
import com.calverex.smart.activator.search.result.ui.view.marquee.VerticalScrollTextView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivatorLayoutBtFindNotTipBinding cardBlueFindTip;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final VerticalScrollTextView marquee;

  @NonNull
  public final ProgressImage progress;

  @NonNull
  public final StepGroup stepGroup;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and bound. When
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_search_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivatorFragmentSearchLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivatorLayoutBtFindNotTipBinding cardBlueFindTip,
      @NonNull ConstraintLayout clRoot, @NonNull VerticalScrollTextView marquee,
      @NonNull ProgressImage progress, @NonNull StepGroup stepGroup,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardBlueFindTip = cardBlueFindTip;
    this.clRoot = clRoot;
    this.marquee = marquee;
    this.progress = progress;
    this.stepGroup = stepGroup;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.card_blue_find_tip;
      // Found as a plain View because it is passed whole to another binding's bind rather than
      // stored directly.
      View cardBlueFindTip = ViewBindings.findChildViewById(rootView, id);
      if (cardBlueFindTip == null) {
        break missingId;
      }
      // The nested binding is created before marquee and the later IDs are looked up, so any
      // exception it throws leaves the method before those checks run.
      ActivatorLayoutBtFindNotTipBinding binding_cardBlueFindTip = ActivatorLayoutBtFindNotTipBinding.bind(cardBlueFindTip);

      // clRoot is the root itself, taken by cast rather than by lookup, so no ID is set and
      // nothing can be missing at this step. The cast throws ClassCastException if the top element
      // is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.marquee;
      VerticalScrollTextView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressImage progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.step_group;
      StepGroup stepGroup = ViewBindings.findChildViewById(rootView, id);
      if (stepGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivatorFragmentSearchLoadingBinding((ConstraintLayout) rootView,
          binding_cardBlueFindTip, clRoot, marquee, progress, stepGroup, toolbar, tvProgress,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last ID assigned before the break. For example, it holds R.id.step_group when
    // marquee and progress were found but step_group was not. An exception from the nested card
    // binding never reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
