/*
 * Binds the voice-manager screen, a RelativeLayout root with fourteen required children: the
 * toolbar's nested binding, a retry button, two RelativeLayout sections, a RecordProgressView, a
 * SwipeMenuRecyclerView list, five text views, a Space, a plain View and a CameraVoiceWaveView.
 * Both inflate overloads create the tree and pass its root to bind. bind checks each child in
 * sequence and constructs the binding only when every one was found; otherwise it throws, naming
 * the first gap. Because the fields are final and set once, a binding never points at views from
 * another inflation.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraVoiceWaveView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordProgressView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityDoorbellVoiceManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnRetry;

  /**
   * Declared as a Space, so only View methods are available through it.
   */
  @NonNull
  public final Space ivInRecord;

  @NonNull
  public final RelativeLayout rlNewRecord;

  @NonNull
  public final RelativeLayout rlStartRecord;

  @NonNull
  public final RecordProgressView rpvRecord;

  @NonNull
  public final SwipeMenuRecyclerView rvMain;

  @NonNull
  public final TextView tvNewVoice;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceTip;

  /**
   * Declared as a plain View, so any widget type at this ID passes the lookup.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final CameraVoiceWaveView viewVoiceWav;

  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root, the one bind casts
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_voice_manager, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CameraActivityDoorbellVoiceManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button btnRetry, @NonNull Space ivInRecord, @NonNull RelativeLayout rlNewRecord,
      @NonNull RelativeLayout rlStartRecord, @NonNull RecordProgressView rpvRecord,
      @NonNull SwipeMenuRecyclerView rvMain, @NonNull TextView tvNewVoice,
      @NonNull TextView tvNoData, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceTip, @NonNull View viewBg,
      @NonNull CameraVoiceWaveView viewVoiceWav) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnRetry = btnRetry;
    this.ivInRecord = ivInRecord;
    this.rlNewRecord = rlNewRecord;
    this.rlStartRecord = rlStartRecord;
    this.rpvRecord = rpvRecord;
    this.rvMain = rvMain;
    this.tvNewVoice = tvNewVoice;
    this.tvNoData = tvNoData;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVoiceTip = tvVoiceTip;
    this.viewBg = viewBg;
    this.viewVoiceWav = viewVoiceWav;
  }

  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ID-name order from action_bar_layout to view_voice_wav. A break leaves id at
    // the one that failed: if tv_time is the first absent child, the four later IDs are never
    // searched and the message names tv_time.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar is bound before any other child, so a missing toolbar is reported ahead of
      // every other gap.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_in_record;
      // findChildViewById returns a generic type, so the assignment casts implicitly. A view of
      // another type at this ID throws ClassCastException instead of reaching the missing-ID path.
      Space ivInRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivInRecord == null) {
        break missingId;
      }

      id = R.id.rl_new_record;
      RelativeLayout rlNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlNewRecord == null) {
        break missingId;
      }

      id = R.id.rl_start_record;
      RelativeLayout rlStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlStartRecord == null) {
        break missingId;
      }

      id = R.id.rpv_record;
      RecordProgressView rpvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rpvRecord == null) {
        break missingId;
      }

      id = R.id.rv_main;
      // The list is typed as SwipeMenuRecyclerView, so the layout must use that class at rv_main,
      // not a plain RecyclerView.
      SwipeMenuRecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_new_voice;
      TextView tvNewVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVoice == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_voice_wav;
      CameraVoiceWaveView viewVoiceWav = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceWav == null) {
        break missingId;
      }

      // All fourteen children were found, so every constructor argument is non-null, matching the
      // NonNull annotations on the fields.
      return new CameraActivityDoorbellVoiceManagerBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnRetry, ivInRecord, rlNewRecord, rlStartRecord, rpvRecord,
          rvMain, tvNewVoice, tvNoData, tvTime, tvTitle, tvVoiceTip, viewBg, viewVoiceWav);
    }
    // The numeric ID is turned into its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
