/*
 * Gives typed access to the views of the activity_local_album_content layout: image views, text
 * views, a LinearLayout, a ViewPager2, a nested ConstraintLayout and a SeekBar from the uispecs
 * component package. inflate loads the layout and forwards its root to bind. bind resolves twelve
 * children by id in a fixed sequence and builds the object only when every one exists. Otherwise
 * it throws NullPointerException naming the first absent id, so a layout edit that drops or
 * renames a listed id fails at binding time rather than at first use.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SeekBar;

public final class ActivityLocalAlbumContentBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts its argument to ConstraintLayout only after all lookups
   * succeed, so a different root type throws ClassCastException instead of a missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumErrorTipIg;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  /**
   * bind only looks this up, and setting an adapter or pages is left to the caller.
   */
  @NonNull
  public final ViewPager2 albumViewpager2;

  /**
   * A nested ConstraintLayout found by id, distinct from the root even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final TextView mgCurrentTime;

  @NonNull
  public final TextView mgTotalTime;

  /**
   * This is the uispecs SeekBar, not android.widget.SeekBar. The lookup's generic result type is
   * inferred from this declaration, so a different widget at this id fails with ClassCastException
   * on assignment.
   */
  @NonNull
  public final SeekBar mgVideoSeekBar;

  private ActivityLocalAlbumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete,
      @NonNull ImageView albumErrorTipIg, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ViewPager2 albumViewpager2, @NonNull ConstraintLayout clToolBar,
      @NonNull TextView mgCurrentTime, @NonNull TextView mgTotalTime,
      @NonNull SeekBar mgVideoSeekBar) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumErrorTipIg = albumErrorTipIg;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.albumViewpager2 = albumViewpager2;
    this.clToolBar = clToolBar;
    this.mgCurrentTime = mgCurrentTime;
    this.mgTotalTime = mgTotalTime;
    this.mgVideoSeekBar = mgVideoSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, which meets the other overload's rule
    // that attaching needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens separately so that the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.activity_local_album_content, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the last id tried, so after any break it names the missing view. With
    // album_title absent, for instance, the first six lookups succeed, the seventh stops the
    // chain, and the message reports album_title.
    missingId: {
      id = R.id.album_back;
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_error_tip_ig;
      ImageView albumErrorTipIg = ViewBindings.findChildViewById(rootView, id);
      if (albumErrorTipIg == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_viewpager2;
      ViewPager2 albumViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager2 == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.mg_current_time;
      TextView mgCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (mgCurrentTime == null) {
        break missingId;
      }

      id = R.id.mg_total_time;
      TextView mgTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (mgTotalTime == null) {
        break missingId;
      }

      id = R.id.mg_video_seek_bar;
      SeekBar mgVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoSeekBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the constructor stores them as given.
      return new ActivityLocalAlbumContentBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumErrorTipIg, albumOpera, albumShare, albumSubtitle, albumTitle,
          albumViewpager2, clToolBar, mgCurrentTime, mgTotalTime, mgVideoSeekBar);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
