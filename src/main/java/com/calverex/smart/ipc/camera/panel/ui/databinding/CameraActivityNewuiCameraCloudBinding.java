/*
 * Binds the views of the camera_activity_newui_camera_cloud layout to typed, final fields, so
 * callers can reach them without repeated findViewById calls. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by resource ID in a fixed
 * sequence and wraps the two included layouts in their own binding classes. Only after every
 * lookup succeeds does it call the private constructor. If a child is absent, bind stops at that
 * one and throws NullPointerException naming it, so a returned instance holds a non-null view for
 * each looked-up ID.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.TopBarLayoutBinding;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The fields are final, so an instance keeps referring to the views it was bound to even if the
 * hierarchy later changes.
 */
public final class CameraActivityNewuiCameraCloudBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind passes the same object here and as rlCameraPanel.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included top bar, built by TopBarLayoutBinding.bind on the child with
   * ID action_bar_layout. It is not the child view itself.
   */
  @NonNull
  public final TopBarLayoutBinding actionBarLayout;

  /**
   * Each view field has the exact class used in its lookup in bind. If the layout declares a
   * different view class for that ID, bind fails with ClassCastException rather than the
   * missing-view NullPointerException.
   */
  @NonNull
  public final ImageView animBirdRecognition;

  @NonNull
  public final ConstraintLayout birdRecognitionLayout;

  @NonNull
  public final LinearLayout birdRecognitionLoadingLayout;

  @NonNull
  public final CameraCloudStorageVideoController cameraCloudController;

  @NonNull
  public final LoadingImageView cameraCloudLoadingImg;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final RelativeLayout cameraCloudOperaRl;

  @NonNull
  public final TextView cameraCloudOverWarning;

  @NonNull
  public final CloudTimebarView cameraCloudTimeBar;

  @NonNull
  public final FrameLayout cameraCloudTimeFl;

  @NonNull
  public final ThingCameraView cameraCloudVideoView;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * Like actionBarLayout, this holds the binding of an included layout, found by ID
   * camera_full_screen_tool_bar, not the view itself.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenToolBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final RelativeLayout cloudLayout;

  @NonNull
  public final RelativeLayout cloudVideoLayout;

  @NonNull
  public final CardView cvCloudPlayPreview;

  /**
   * Typed as plain View, so any view class with ID divide_time satisfies the assignment in bind.
   */
  @NonNull
  public final View divideTime;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final LinearLayout emptyContentLl;

  @NonNull
  public final ImageView ivAiDetectConfig;

  @NonNull
  public final ImageView ivBirdRecognitionClose;

  @NonNull
  public final ImageView ivCameraCloudMute;

  @NonNull
  public final ImageView ivCameraFullPlay;

  @NonNull
  public final ImageView ivCloudCalendar;

  @NonNull
  public final ImageView ivCloudFullScreen1;

  @NonNull
  public final ImageView ivCloudPlay;

  @NonNull
  public final DecryptImageView ivCloudPlayPreview;

  @NonNull
  public final ImageView ivCloudRecordEmpty;

  @NonNull
  public final RelativeLayout llCloudAiTagList;

  @NonNull
  public final LinearLayout llCloudRecordEmpty;

  @NonNull
  public final LinearLayout llCloudViewSpeedContainer;

  @NonNull
  public final RelativeLayout llTimePiece;

  /**
   * Not looked up by ID. bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlDayList;

  /**
   * The four RecyclerView fields sit next to each other in the constructor and in the call in
   * bind. Swapping two of them still compiles but binds the wrong list to a field.
   */
  @NonNull
  public final RecyclerView rvCloudAiTagList;

  @NonNull
  public final RecyclerView rvCloudRecordGroupList;

  @NonNull
  public final RecyclerView rvCloudRecordList;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final Button storageOperaBtn;

  @NonNull
  public final TextView tvCloudFullScreenSpeedPlay;

  @NonNull
  public final TextView tvCloudPlayBubble;

  @NonNull
  public final TextView tvCloudRecordEmpty;

  @NonNull
  public final TextView tvCloudSpeedPlay;

  /**
   * Does no checks of its own. The non-null guarantee comes from bind, its only caller, which
   * reaches it only after every lookup succeeds. The parameters follow field declaration order, so
   * adding a field means editing this list, this body and the call in bind together.
   */
  private CameraActivityNewuiCameraCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull TopBarLayoutBinding actionBarLayout, @NonNull ImageView animBirdRecognition,
      @NonNull ConstraintLayout birdRecognitionLayout,
      @NonNull LinearLayout birdRecognitionLoadingLayout,
      @NonNull CameraCloudStorageVideoController cameraCloudController,
      @NonNull LoadingImageView cameraCloudLoadingImg, @NonNull CameraCloudVideoOpera cameraCloudOpera,
      @NonNull RelativeLayout cameraCloudOperaRl, @NonNull TextView cameraCloudOverWarning,
      @NonNull CloudTimebarView cameraCloudTimeBar, @NonNull FrameLayout cameraCloudTimeFl,
      @NonNull ThingCameraView cameraCloudVideoView,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenToolBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull RelativeLayout cloudLayout, @NonNull RelativeLayout cloudVideoLayout,
      @NonNull CardView cvCloudPlayPreview, @NonNull View divideTime, @NonNull TextView emptyContent,
      @NonNull LinearLayout emptyContentLl, @NonNull ImageView ivAiDetectConfig,
      @NonNull ImageView ivBirdRecognitionClose, @NonNull ImageView ivCameraCloudMute,
      @NonNull ImageView ivCameraFullPlay, @NonNull ImageView ivCloudCalendar,
      @NonNull ImageView ivCloudFullScreen1, @NonNull ImageView ivCloudPlay,
      @NonNull DecryptImageView ivCloudPlayPreview, @NonNull ImageView ivCloudRecordEmpty,
      @NonNull RelativeLayout llCloudAiTagList, @NonNull LinearLayout llCloudRecordEmpty,
      @NonNull LinearLayout llCloudViewSpeedContainer, @NonNull RelativeLayout llTimePiece,
      @NonNull RelativeLayout rlCameraPanel, @NonNull RelativeLayout rlDayList,
      @NonNull RecyclerView rvCloudAiTagList, @NonNull RecyclerView rvCloudRecordGroupList,
      @NonNull RecyclerView rvCloudRecordList, @NonNull RecyclerView rvDayList,
      @NonNull Button storageOperaBtn, @NonNull TextView tvCloudFullScreenSpeedPlay,
      @NonNull TextView tvCloudPlayBubble, @NonNull TextView tvCloudRecordEmpty,
      @NonNull TextView tvCloudSpeedPlay) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.animBirdRecognition = animBirdRecognition;
    this.birdRecognitionLayout = birdRecognitionLayout;
    this.birdRecognitionLoadingLayout = birdRecognitionLoadingLayout;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudLoadingImg = cameraCloudLoadingImg;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraCloudOperaRl = cameraCloudOperaRl;
    this.cameraCloudOverWarning = cameraCloudOverWarning;
    this.cameraCloudTimeBar = cameraCloudTimeBar;
    this.cameraCloudTimeFl = cameraCloudTimeFl;
    this.cameraCloudVideoView = cameraCloudVideoView;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenToolBar = cameraFullScreenToolBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.cloudLayout = cloudLayout;
    this.cloudVideoLayout = cloudVideoLayout;
    this.cvCloudPlayPreview = cvCloudPlayPreview;
    this.divideTime = divideTime;
    this.emptyContent = emptyContent;
    this.emptyContentLl = emptyContentLl;
    this.ivAiDetectConfig = ivAiDetectConfig;
    this.ivBirdRecognitionClose = ivBirdRecognitionClose;
    this.ivCameraCloudMute = ivCameraCloudMute;
    this.ivCameraFullPlay = ivCameraFullPlay;
    this.ivCloudCalendar = ivCloudCalendar;
    this.ivCloudFullScreen1 = ivCloudFullScreen1;
    this.ivCloudPlay = ivCloudPlay;
    this.ivCloudPlayPreview = ivCloudPlayPreview;
    this.ivCloudRecordEmpty = ivCloudRecordEmpty;
    this.llCloudAiTagList = llCloudAiTagList;
    this.llCloudRecordEmpty = llCloudRecordEmpty;
    this.llCloudViewSpeedContainer = llCloudViewSpeedContainer;
    this.llTimePiece = llTimePiece;
    this.rlCameraPanel = rlCameraPanel;
    this.rlDayList = rlDayList;
    this.rvCloudAiTagList = rvCloudAiTagList;
    this.rvCloudRecordGroupList = rvCloudRecordGroupList;
    this.rvCloudRecordList = rvCloudRecordList;
    this.rvDayList = rvDayList;
    this.storageOperaBtn = storageOperaBtn;
    this.tvCloudFullScreenSpeedPlay = tvCloudFullScreenSpeedPlay;
    this.tvCloudPlayBubble = tvCloudPlayBubble;
    this.tvCloudRecordEmpty = tvCloudRecordEmpty;
    this.tvCloudSpeedPlay = tvCloudSpeedPlay;
  }

  /**
   * Implements ViewBinding. Returns the layout's top RelativeLayout, and every other field's view
   * descends from it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent. The root is inflated detached, so its layout_ attributes are not
   * resolved against any parent, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, because
   * the root is added with parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and that root is the view bind needs. Passing parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.camera_activity_newui_camera_cloud, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the view handed to bind the same whether or not
      // attachToParent is set.
      parent.addView(root);
    }
    // The root is added to parent before this call. If a required child is missing, bind throws
    // while the root is already attached.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose hierarchy matches this layout, not only on one from
   * inflate. rootView must be a RelativeLayout, or the casts for rlCameraPanel and the constructor
   * argument throw ClassCastException.
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A labeled block used as an early exit: each break skips straight to the error lines after
    // the block. Because id is assigned before each lookup, it still holds the ID of the view that
    // failed.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches the root's descendants, not the root itself. Its generic return
      // type means each assignment below casts the result to the declared variable class.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The included layout's own lookups are handed to its binding class, and only after the
      // child is confirmed present.
      TopBarLayoutBinding binding_actionBarLayout = TopBarLayoutBinding.bind(actionBarLayout);

      id = R.id.anim_bird_recognition;
      ImageView animBirdRecognition = ViewBindings.findChildViewById(rootView, id);
      if (animBirdRecognition == null) {
        break missingId;
      }

      id = R.id.bird_recognition_layout;
      ConstraintLayout birdRecognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLayout == null) {
        break missingId;
      }

      id = R.id.bird_recognition_loading_layout;
      LinearLayout birdRecognitionLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLoadingLayout == null) {
        break missingId;
      }

      id = R.id.camera_cloud_controller;
      CameraCloudStorageVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudController == null) {
        break missingId;
      }

      id = R.id.camera_cloud_loading_img;
      LoadingImageView cameraCloudLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera;
      CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOpera == null) {
        break missingId;
      }

      id = R.id.camera_cloud_opera_rl;
      RelativeLayout cameraCloudOperaRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOperaRl == null) {
        break missingId;
      }

      id = R.id.camera_cloud_over_warning;
      TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudOverWarning == null) {
        break missingId;
      }

      id = R.id.camera_cloud_time_bar;
      CloudTimebarView cameraCloudTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudTimeBar == null) {
        break missingId;
      }

      id = R.id.camera_cloud_time_fl;
      FrameLayout cameraCloudTimeFl = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudTimeFl == null) {
        break missingId;
      }

      id = R.id.camera_cloud_video_view;
      ThingCameraView cameraCloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudVideoView == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_ol;
      CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenOl == null) {
        break missingId;
      }

      id = R.id.camera_full_screen_tool_bar;
      // Kept as a plain View because only the binding built from it is stored.
      View cameraFullScreenToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullScreenToolBar == null) {
        break missingId;
      }
      // Same pattern as the top bar: the nested binding is created right after the presence check
      // and is what the constructor receives.
      CameraFullScreenToolBarBinding binding_cameraFullScreenToolBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenToolBar);

      id = R.id.camera_iv_photo;
      FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraIvPhoto == null) {
        break missingId;
      }

      id = R.id.camera_network_layout;
      MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkLayout == null) {
        break missingId;
      }

      id = R.id.camera_photo_layout;
      PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoLayout == null) {
        break missingId;
      }

      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      id = R.id.cloud_layout;
      RelativeLayout cloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudLayout == null) {
        break missingId;
      }

      id = R.id.cloud_video_layout;
      RelativeLayout cloudVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoLayout == null) {
        break missingId;
      }

      id = R.id.cv_cloud_play_preview;
      CardView cvCloudPlayPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvCloudPlayPreview == null) {
        break missingId;
      }

      id = R.id.divide_time;
      View divideTime = ViewBindings.findChildViewById(rootView, id);
      if (divideTime == null) {
        break missingId;
      }

      id = R.id.empty_content;
      TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_content_ll;
      LinearLayout emptyContentLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentLl == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_config;
      ImageView ivAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectConfig == null) {
        break missingId;
      }

      id = R.id.iv_bird_recognition_close;
      ImageView ivBirdRecognitionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBirdRecognitionClose == null) {
        break missingId;
      }

      id = R.id.iv_camera_cloud_mute;
      ImageView ivCameraCloudMute = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCloudMute == null) {
        break missingId;
      }

      id = R.id.iv_camera_full_play;
      ImageView ivCameraFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFullPlay == null) {
        break missingId;
      }

      id = R.id.iv_cloud_calendar;
      ImageView ivCloudCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudCalendar == null) {
        break missingId;
      }

      id = R.id.iv_cloud_full_screen_1;
      ImageView ivCloudFullScreen1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudFullScreen1 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_play;
      ImageView ivCloudPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPlay == null) {
        break missingId;
      }

      id = R.id.iv_cloud_play_preview;
      // DecryptImageView is looked up and null-checked the same way as the plain ImageView lookups
      // around it. Only its declared class differs.
      DecryptImageView ivCloudPlayPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudPlayPreview == null) {
        break missingId;
      }

      id = R.id.iv_cloud_record_empty;
      ImageView ivCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecordEmpty == null) {
        break missingId;
      }

      id = R.id.ll_cloud_ai_tag_list;
      RelativeLayout llCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAiTagList == null) {
        break missingId;
      }

      id = R.id.ll_cloud_record_empty;
      LinearLayout llCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llCloudRecordEmpty == null) {
        break missingId;
      }

      id = R.id.ll_cloud_view_speed_container;
      LinearLayout llCloudViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCloudViewSpeedContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_piece;
      RelativeLayout llTimePiece = ViewBindings.findChildViewById(rootView, id);
      if (llTimePiece == null) {
        break missingId;
      }

      // The root is not searched for by ID, since findChildViewById does not match the root
      // itself, so it is cast directly. The cast sits between the ll_time_piece and rl_day_list
      // lookups, following the alphabetical order of the fields. A root that is not a
      // RelativeLayout therefore surfaces as ClassCastException only after the earlier lookups
      // pass.
      RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

      id = R.id.rl_day_list;
      RelativeLayout rlDayList = ViewBindings.findChildViewById(rootView, id);
      if (rlDayList == null) {
        break missingId;
      }

      id = R.id.rv_cloud_ai_tag_list;
      RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudAiTagList == null) {
        break missingId;
      }

      id = R.id.rv_cloud_record_group_list;
      RecyclerView rvCloudRecordGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudRecordGroupList == null) {
        break missingId;
      }

      id = R.id.rv_cloud_record_list;
      RecyclerView rvCloudRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudRecordList == null) {
        break missingId;
      }

      // The lookup order decides which failure is reported. Example: if both rv_day_list and
      // tv_cloud_speed_play are absent, this check breaks first. Only rv_day_list is named, and
      // tv_cloud_speed_play is never looked up.
      id = R.id.rv_day_list;
      RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
      if (rvDayList == null) {
        break missingId;
      }

      id = R.id.storage_opera_btn;
      Button storageOperaBtn = ViewBindings.findChildViewById(rootView, id);
      if (storageOperaBtn == null) {
        break missingId;
      }

      id = R.id.tv_cloud_full_screen_speed_play;
      TextView tvCloudFullScreenSpeedPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudFullScreenSpeedPlay == null) {
        break missingId;
      }

      id = R.id.tv_cloud_play_bubble;
      TextView tvCloudPlayBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPlayBubble == null) {
        break missingId;
      }

      id = R.id.tv_cloud_record_empty;
      TextView tvCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudRecordEmpty == null) {
        break missingId;
      }

      id = R.id.tv_cloud_speed_play;
      // The last lookup. Reaching the return below means every earlier check passed.
      TextView tvCloudSpeedPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSpeedPlay == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Runs of neighbours
      // share a type, such as the RecyclerView and TextView groups, so a swap would still compile
      // and quietly bind the wrong view to a field.
      return new CameraActivityNewuiCameraCloudBinding((RelativeLayout) rootView,
          binding_actionBarLayout, animBirdRecognition, birdRecognitionLayout,
          birdRecognitionLoadingLayout, cameraCloudController, cameraCloudLoadingImg,
          cameraCloudOpera, cameraCloudOperaRl, cameraCloudOverWarning, cameraCloudTimeBar,
          cameraCloudTimeFl, cameraCloudVideoView, cameraFullScreenOl,
          binding_cameraFullScreenToolBar, cameraIvPhoto, cameraNetworkLayout, cameraPhotoLayout,
          cameraRecordLy, cloudLayout, cloudVideoLayout, cvCloudPlayPreview, divideTime,
          emptyContent, emptyContentLl, ivAiDetectConfig, ivBirdRecognitionClose, ivCameraCloudMute,
          ivCameraFullPlay, ivCloudCalendar, ivCloudFullScreen1, ivCloudPlay, ivCloudPlayPreview,
          ivCloudRecordEmpty, llCloudAiTagList, llCloudRecordEmpty, llCloudViewSpeedContainer,
          llTimePiece, rlCameraPanel, rlDayList, rvCloudAiTagList, rvCloudRecordGroupList,
          rvCloudRecordList, rvDayList, storageOperaBtn, tvCloudFullScreenSpeedPlay,
          tvCloudPlayBubble, tvCloudRecordEmpty, tvCloudSpeedPlay);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full name of the
    // form package:id/entry, so the message ends with something like id/rv_day_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound and no instance is returned. Callers see the missing view as a
    // NullPointerException that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
