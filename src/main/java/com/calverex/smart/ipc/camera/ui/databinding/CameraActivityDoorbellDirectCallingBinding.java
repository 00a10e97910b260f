/*
 * Binds the doorbell direct-calling screen layout to typed fields, so callers can reach each of
 * its views without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up each view by id in a fixed order and wraps the included other-calling section in its
 * own binding. Only then does it build the instance through the private constructor. Every field
 * is final and set once, so each newly inflated tree needs a fresh binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.HrLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellDirectCallingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, narrowing the plain View that the
   * ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final RippleGroupView cameraRgvSingleSpeaking;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final TextView closeLockTv;

  @NonNull
  public final HrLayout doorbellDragView;

  /**
   * Not a view but the binding of the included other-calling layout, so its views are reached
   * through this object, for example doorbellOther.otherCallTitle.
   */
  @NonNull
  public final CameraActivityDoorbellDirectOtherCallingBinding doorbellOther;

  @NonNull
  public final CameraWaitingTextView doorbellSubTitle;

  @NonNull
  public final SlideUnlockView doorbellUnlockSuv;

  @NonNull
  public final LinearLayout llVoiceAnswer;

  @NonNull
  public final LinearLayout llVoiceEffect;

  @NonNull
  public final LinearLayout lockLl;

  @NonNull
  public final RelativeLayout rlSpeakerContent;

  @NonNull
  public final RecyclerView ryLocks;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final Space spaceSpeakerContent;

  @NonNull
  public final MenuItem speakerAccept;

  @NonNull
  public final LinearLayout speakerAcceptLl;

  @NonNull
  public final MenuItem speakerChange;

  @NonNull
  public final TextView speakerFailedTxt;

  @NonNull
  public final LinearLayout speakerOpenLl;

  @NonNull
  public final LinearLayout speakerOperaLl;

  @NonNull
  public final MenuItem speakerReject;

  @NonNull
  public final RelativeLayout touchView;

  @NonNull
  public final TextView tvDoorbellTitle;

  @NonNull
  public final TextView tvSingleTalk;

  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout voiceChangeLl;

  @NonNull
  public final RecyclerView voiceRecycler;

  /**
   * Private, so an instance can only be obtained through bind, which passes only views it actually
   * found; the constructor itself checks nothing and just stores the references.
   */
  private CameraActivityDoorbellDirectCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull RippleGroupView cameraRgvSingleSpeaking, @NonNull ThingCameraView cameraVideoView,
      @NonNull TextView closeLockTv, @NonNull HrLayout doorbellDragView,
      @NonNull CameraActivityDoorbellDirectOtherCallingBinding doorbellOther,
      @NonNull CameraWaitingTextView doorbellSubTitle,
      @NonNull SlideUnlockView doorbellUnlockSuv, @NonNull LinearLayout llVoiceAnswer,
      @NonNull LinearLayout llVoiceEffect, @NonNull LinearLayout lockLl,
      @NonNull RelativeLayout rlSpeakerContent, @NonNull RecyclerView ryLocks,
      @NonNull ImageView scrollIcon, @NonNull Space spaceSpeakerContent,
      @NonNull MenuItem speakerAccept, @NonNull LinearLayout speakerAcceptLl,
      @NonNull MenuItem speakerChange, @NonNull TextView speakerFailedTxt,
      @NonNull LinearLayout speakerOpenLl, @NonNull LinearLayout speakerOperaLl,
      @NonNull MenuItem speakerReject, @NonNull RelativeLayout touchView,
      @NonNull TextView tvDoorbellTitle, @NonNull TextView tvSingleTalk, @NonNull View vLine,
      @NonNull LinearLayout voiceChangeLl, @NonNull RecyclerView voiceRecycler) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    this.cameraVideoView = cameraVideoView;
    this.closeLockTv = closeLockTv;
    this.doorbellDragView = doorbellDragView;
    this.doorbellOther = doorbellOther;
    this.doorbellSubTitle = doorbellSubTitle;
    this.doorbellUnlockSuv = doorbellUnlockSuv;
    this.llVoiceAnswer = llVoiceAnswer;
    this.llVoiceEffect = llVoiceEffect;
    this.lockLl = lockLl;
    this.rlSpeakerContent = rlSpeakerContent;
    this.ryLocks = ryLocks;
    this.scrollIcon = scrollIcon;
    this.spaceSpeakerContent = spaceSpeakerContent;
    this.speakerAccept = speakerAccept;
    this.speakerAcceptLl = speakerAcceptLl;
    this.speakerChange = speakerChange;
    this.speakerFailedTxt = speakerFailedTxt;
    this.speakerOpenLl = speakerOpenLl;
    this.speakerOperaLl = speakerOperaLl;
    this.speakerReject = speakerReject;
    this.touchView = touchView;
    this.tvDoorbellTitle = tvDoorbellTitle;
    this.tvSingleTalk = tvSingleTalk;
    this.vLine = vLine;
    this.voiceChangeLl = voiceChangeLl;
    this.voiceRecycler = voiceRecycler;
  }

  /**
   * Returns the same root that was passed to bind; after an inflate call that is the freshly
   * inflated view, whether or not it was attached.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent's type but defers the attach, so one call serves both values of
    // attachToParent.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_calling, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is added before bind runs, so if binding throws, the view is already in
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView; rootView must be a RelativeLayout because the
   * final step casts it, and any other type ends in a ClassCastException instead of the
   * missing-view message.
   */
  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed.
    // Example: if bottom_rl is found but camera_loading_img is not, the exception names
    // camera_loading_img and no later lookup runs.
    missingId: {
      id = R.id.bottom_rl;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with the right id but an unrelated class fails here with ClassCastException rather
      // than at the null check.
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.close_lock_tv;
      TextView closeLockTv = ViewBindings.findChildViewById(rootView, id);
      if (closeLockTv == null) {
        break missingId;
      }

      id = R.id.doorbell_dragView;
      HrLayout doorbellDragView = ViewBindings.findChildViewById(rootView, id);
      if (doorbellDragView == null) {
        break missingId;
      }

      // The included layout is first found as a plain View and only then handed to the nested
      // binding, which checks its own views.
      id = R.id.doorbell_other;
      View doorbellOther = ViewBindings.findChildViewById(rootView, id);
      if (doorbellOther == null) {
        break missingId;
      }
      // A view missing inside the included layout makes the nested bind throw with its own
      // message; that exception leaves this method directly instead of reaching the break-based
      // report below.
      CameraActivityDoorbellDirectOtherCallingBinding binding_doorbellOther = CameraActivityDoorbellDirectOtherCallingBinding.bind(doorbellOther);

      id = R.id.doorbell_sub_title;
      CameraWaitingTextView doorbellSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (doorbellSubTitle == null) {
        break missingId;
      }

      id = R.id.doorbell_unlock_suv;
      SlideUnlockView doorbellUnlockSuv = ViewBindings.findChildViewById(rootView, id);
      if (doorbellUnlockSuv == null) {
        break missingId;
      }

      id = R.id.ll_voice_answer;
      LinearLayout llVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceAnswer == null) {
        break missingId;
      }

      id = R.id.ll_voice_effect;
      LinearLayout llVoiceEffect = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceEffect == null) {
        break missingId;
      }

      id = R.id.lock_ll;
      LinearLayout lockLl = ViewBindings.findChildViewById(rootView, id);
      if (lockLl == null) {
        break missingId;
      }

      id = R.id.rl_speaker_content;
      RelativeLayout rlSpeakerContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakerContent == null) {
        break missingId;
      }

      id = R.id.ryLocks;
      RecyclerView ryLocks = ViewBindings.findChildViewById(rootView, id);
      if (ryLocks == null) {
        break missingId;
      }

      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

      id = R.id.space_speaker_content;
      Space spaceSpeakerContent = ViewBindings.findChildViewById(rootView, id);
      if (spaceSpeakerContent == null) {
        break missingId;
      }

      id = R.id.speaker_accept;
      MenuItem speakerAccept = ViewBindings.findChildViewById(rootView, id);
      if (speakerAccept == null) {
        break missingId;
      }

      id = R.id.speaker_accept_ll;
      LinearLayout speakerAcceptLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerAcceptLl == null) {
        break missingId;
      }

      id = R.id.speaker_change;
      MenuItem speakerChange = ViewBindings.findChildViewById(rootView, id);
      if (speakerChange == null) {
        break missingId;
      }

      id = R.id.speaker_failed_txt;
      TextView speakerFailedTxt = ViewBindings.findChildViewById(rootView, id);
      if (speakerFailedTxt == null) {
        break missingId;
      }

      id = R.id.speaker_open_ll;
      LinearLayout speakerOpenLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerOpenLl == null) {
        break missingId;
      }

      id = R.id.speaker_opera_ll;
      LinearLayout speakerOperaLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerOperaLl == null) {
        break missingId;
      }

      id = R.id.speaker_reject;
      MenuItem speakerReject = ViewBindings.findChildViewById(rootView, id);
      if (speakerReject == null) {
        break missingId;
      }

      id = R.id.touch_view;
      RelativeLayout touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_title;
      TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellTitle == null) {
        break missingId;
      }

      id = R.id.tv_single_talk;
      TextView tvSingleTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTalk == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Looked up as a plain View, so any view class carrying this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.voice_change_ll;
      LinearLayout voiceChangeLl = ViewBindings.findChildViewById(rootView, id);
      if (voiceChangeLl == null) {
        break missingId;
      }

      id = R.id.voice_recycler;
      RecyclerView voiceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecycler == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all constructor arguments are non-null; the
      // nested binding is passed in place of the raw included view.
      return new CameraActivityDoorbellDirectCallingBinding((RelativeLayout) rootView, bottomRl,
          cameraLoadingImg, cameraRgvSingleSpeaking, cameraVideoView, closeLockTv, doorbellDragView,
          binding_doorbellOther, doorbellSubTitle, doorbellUnlockSuv, llVoiceAnswer, llVoiceEffect,
          lockLl, rlSpeakerContent, ryLocks, scrollIcon, spaceSpeakerContent, speakerAccept,
          speakerAcceptLl, speakerChange, speakerFailedTxt, speakerOpenLl, speakerOperaLl,
          speakerReject, touchView, tvDoorbellTitle, tvSingleTalk, vLine, voiceChangeLl,
          voiceRecycler);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view readably instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind and inflate never receive a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
