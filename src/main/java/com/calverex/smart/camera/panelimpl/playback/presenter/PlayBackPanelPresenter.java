/*
 * Drives SD-card playback for one device. It holds a playback model and a view, calls the model's
 * asynchronous operations and turns their results into VideoPlayStatus and other beans for the
 * view. On resume it checks share permission and online or sleep state. handSdCardState then
 * decides by card state whether to report a card problem, connect, or load the current day. A
 * finished connect loops back into handSdCardState, which calls startPlayBack; that queries the
 * day's pieces and hands one to startPlayVideo. Frame timestamps and FRAME_OVER results move on to
 * the next piece through playNextPiece, and lastEndTime, shared by both paths, drops repeated
 * triggers.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IModelListener;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackView;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import java.util.ArrayList;
import java.util.List;

public class PlayBackPanelPresenter
  extends BaseCameraPresenter<IPlayBackModel, IPlayBackView>
  implements IPlayBackPresenter, IModelListener
{
  private static final String TAG = "PlayBackPanelPresenter";
  
  /**
   * Looked up once from the service registry when the presenter is built. It may be null, so each
   * use below checks it first.
   */
  private AbsCameraEventReportService eventReportService = (AbsCameraEventReportService)MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
  /**
   * Set by initStartTime. When true, onPause also drops the device connection instead of only
   * stopping playback.
   */
  private boolean destroyCamera;
  /**
   * Set from outside through setLowPowerDevice. In onResume it takes the same wake-up path as
   * isLowerPower, which comes from the model.
   */
  private boolean extraLowPowerDevice;
  /**
   * True between onResume and onPause. While it is false, videoFrameInfo ignores frames and
   * switchMute skips the view update.
   */
  private boolean isFront = false;
  /**
   * Starts true and is overwritten in onResume by the failure slot of the permission result;
   * hasControlPermission returns it as is.
   */
  private boolean hasShareControl = true;
  /**
   * Raised by dealBusy when a connect fails with a busy code. It is cleared by handleConnect or by
   * a connectDevice call that is not a reconnect.
   */
  private boolean isInBusy;
  private boolean isLowerPower;
  /**
   * Keeps interceptReConnect from scheduling a second reconnect. It is cleared when the connect
   * result arrives, in handleConnect, and by connectDevice(false).
   */
  private boolean isReconnect;
  /**
   * Holds the play time of the piece last handed to the model, or the end time last passed to
   * playNextPiece; 0 means nothing is pending. startPlayVideo and playNextPiece both return early
   * on a repeated value, so overlapping triggers act only once.
   */
  private int lastEndTime;
  /**
   * Last SD-card state seen. onObserverChanged skips a repeat of it for states other than 4 and 5,
   * and onResume resets it to 0 before storing the model's current state.
   */
  private int lastSdCardState;
  /**
   * Read once in onCreate from whether the device supports the ipc_float_osd data point. It is
   * passed to the view with every frame timestamp.
   */
  private boolean showOsd;
  
  public PlayBackPanelPresenter(String devId)
  {
    super(devId);
  }
  
  /**
   * Resolves the playback micro-service with DefaultIPlayBackPanelMicroServiceImpl set as its
   * default implementation, and asks it for a model bound to this devId.
   */
  public IPlayBackModel getModel()
  {
    return (IPlayBackModel)MicroServiceHelper.create(AbsPlayBackPanelMicroService.class).setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class).getService(IPlayBackPanelMicroService.class).getModel(this.devId).getResult();
  }
  
  private void clearTrack()
  {
    // Removes the same three event names that onObserverChanged reports on video_first_frame; the
    // connect callback calls this when a connect fails.
    if (this.eventReportService != null) {
      this.eventReportService.removeTrackEvent("playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time");
    }
  }
  
  private void connectDevice(boolean isReconnect)
  {
    // Connects the model unless it is already connected, showing CONNECTING first. Passing false
    // clears the busy and reconnect flags before trying. interceptReConnect passes true, so its
    // flag stays raised until the result arrives.
    if ((this.mIModel == null) || (this.mIView == null)) {
      return;
    }
    if (!isReconnect)
    {
      this.isInBusy = false;
      this.isReconnect = false;
    }
    // Runs before the connected check, so the speed shown in the UI is reset even when the method
    // returns early just below.
    resetPlayBackSpeed(true);
    // Already connected: no connect request and no handleConnect call, so nothing here restarts
    // playback.
    if (this.mIModel.isConnect()) {
      return;
    }
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.CONNECTING));
    ((IPlayBackModel)this.mIModel).connectDevice().finish(new Observer<Result<Boolean, Integer>>()
    {
      public void push(Result<Boolean, Integer> result)
      {
        // Cleared on every result, success or not, so a later interceptReConnect can schedule
        // again.
        PlayBackPanelPresenter.this.isReconnect = false;
        if (!result.success.booleanValue())
        {
          PlayBackPanelPresenter.this.clearTrack();
          // these error codes mean the device is busy with another session
          if ((result.failure.intValue() == -23) || (result.failure.intValue() == -104) || (result.failure.intValue() == -113))
          {
            PlayBackPanelPresenter.this.dealBusy();
            return;
          }
        }
        // Reached on success and on failure codes other than the busy ones. handleConnect then
        // checks isConnect itself rather than result.success.
        PlayBackPanelPresenter.this.handleConnect(result);
      }
    });
  }
  
  private void dealBusy()
  {
    // Shows the BUS status, drops any connection that did come up and stops playback. isInBusy
    // stays true until the next handleConnect or connectDevice(false).
    this.isInBusy = true;
    this.mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.BUS);
    if (this.mIModel.isConnect()) {
      disConnectDevice();
    }
    stopPlayBack();
  }
  
  private void disConnectDevice()
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).disConnectDevice().finish(new Observer<Result<Boolean, Integer>>()
    {
      public void push(Result<Boolean, Integer> result)
      {
        // The outcome is only logged; no field here depends on it.
        L.i(TAG, "disConnectDevice: " + result.success);
      }
    });
  }
  
  private void doNetWorkError()
  {
    // Stops any download, then stops recording with netWorkError set. That makes the record-stop
    // callback also show a failed CONNECTING status.
    stopDownLoad();
    stopRecordVideo(false, true);
  }
  
  private void handleConnect(Result<Boolean, Integer> result)
  {
    // On a connected model it feeds the model's current SD-card state into handSdCardState, which
    // starts playback of the current day for a usable card. Otherwise it reports a failed
    // CONNECTING with the error code, unless the model reports the device asleep.
    this.isReconnect = false;
    this.isInBusy = false;
    if (this.mIModel.isConnect())
    {
      L.d(TAG, "p2p connect success");
      handSdCardState(this.mIModel.stateSDCard());
      if (this.mIModel.isSupportScaleButton()) {
        this.mIView.onMaxScaleFactor(this.mIModel.getMaxScaleFactor());
      }
    }
    else
    {
      L.d(TAG, "p2p connect failure");
      if (!this.mIModel.isDeviceSleep()) {
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, result.failure));
      }
    }
  }
  
  private void handlePlay(VideoPlayStatus status)
  {
    L.i(TAG, "handlePlay: " + status);
    // Acts only on PLAY results. On success the view gets a PlayBackBean built from the cached
    // pieces of the current day and the model's current piece. On failure playback and any
    // recording are stopped before a failed PLAY is reported.
    if (status.getStatus() == VideoPlayStatus.PlayStatus.PLAY)
    {
      if (status.isSuccess())
      {
        IPlayBackModel model = (IPlayBackModel)this.mIModel;
        List<TimePieceBean> dayData = model.getPlaybackDataByDayFromCache(model.getCurrentPlayDay());
        TimePieceBean currentTimePieceBean = this.mIModel.getCurrentTimePieceBean();
        PlayBackBean playBackBean = new PlayBackBean(dayData, currentTimePieceBean);
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PLAY, playBackBean));
      }
      else
      {
        stopPlayBack();
        stopRecordVideo(false);
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY));
      }
    }
  }
  
  private void handlePlayOver(TimePieceBean timePieceBean, boolean isFromNext)
  {
    L.i(TAG, "handlePlayOver: " + timePieceBean + " isFromNext=" + isFromNext);
    // With isFromNext, which comes from playNextPiece finding no next piece, it reports OVER with
    // no bean. Otherwise it returns silently in SD-card state 5, stops recording and reports OVER
    // with the day's cached pieces.
    if (isFromNext)
    {
      this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, null));
      return;
    }
    if (5 == this.mIModel.stateSDCard())
    {
      L.i(TAG, "handleVideoPlaybackOver fail, no sd card");
      return;
    }
    stopRecordVideo(false);
    IPlayBackModel model = (IPlayBackModel)this.mIModel;
    List<TimePieceBean> dayData = model.getPlaybackDataByDayFromCache(model.getCurrentPlayDay());
    TimePieceBean lastPiece = timePieceBean;
    // Points the bean at the last cached piece, or at the given piece when the cache is null or
    // empty. For a day cached as [a, b, c] the bean points at c.
    if ((dayData != null) && (!dayData.isEmpty())) {
      lastPiece = dayData.get(dayData.size() - 1);
    }
    PlayBackBean playBackBean = new PlayBackBean(dayData, lastPiece);
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.OVER, playBackBean));
  }
  
  private void playNextPiece(int endTime)
  {
    // Repeated calls with one end time count once. Frames stamped 1000, 1001 and 1005 on a piece
    // ending at 1000 each call this with 1000, but only the first reaches the model.
    if (this.lastEndTime == endTime) {
      return;
    }
    this.lastEndTime = endTime;
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).getNextTimePiece(endTime).finish(new Observer<Result<Boolean, TimePieceBean>>()
    {
      public void push(Result<Boolean, TimePieceBean> result)
      {
        // A failed lookup does nothing, and lastEndTime keeps endTime, so later calls with that
        // same end time still return early.
        if (result.success.booleanValue())
        {
          L.i(TAG, "getNextTimePrice: " + result.failure);
          // The next piece arrives in the result's failure slot. A null there is treated as the
          // end of playback.
          if (result.failure != null)
          {
            TimePieceBean nextPiece = result.failure;
            PlayBackPanelPresenter.this.startPlayVideo(nextPiece);
          }
          else
          {
            PlayBackPanelPresenter presenter = PlayBackPanelPresenter.this;
            presenter.handlePlayOver(((IPlayBackModel)presenter.mIModel).getCurrentTimePieceBean(), true);
            // Reset so that a later call with the same end time is not blocked.
            PlayBackPanelPresenter.this.lastEndTime = 0;
          }
        }
      }
    });
  }
  
  private void resetPlayBackSpeed(boolean isOnlyUI)
  {
    // isOnlyUI goes straight to the model, and the speed it returns always goes to the view. There
    // is no null check here; both callers, connectDevice and stopPlayBack, check mIModel first.
    L.i(TAG, "resetPlayBackSpeed: isOnlyUI=" + isOnlyUI);
    ((IPlayBackModel)this.mIModel).resetPlayBackSpeed(isOnlyUI).finish(new Observer<PlayVideoSpeed>()
    {
      public void push(PlayVideoSpeed speed)
      {
        L.i(TAG, "resetPlayBackSpeed: " + speed);
        PlayBackPanelPresenter.this.mIView.onPlayBackSpeed(speed);
      }
    });
  }
  
  public VideoPlayStatus.PlayStatus checkPlayStatus()
  {
    // Toggles playback and returns the status read before the toggle. PLAY asks the model to pause
    // and returns PLAY. PAUSE asks it to resume and returns PAUSE. Any other status is returned
    // unchanged, and NONE is returned when there is no model.
    VideoPlayStatus.PlayStatus playStatus = VideoPlayStatus.PlayStatus.NONE;
    if (this.mIModel != null)
    {
      L.i(TAG, "checkPlayStatus: PlayStatus=" + this.mIModel.getPlayStatus());
      playStatus = this.mIModel.getPlayStatus();
      if (this.mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PLAY)
      {
        playBackPauseOrResume(true);
        return playStatus;
      }
      if (this.mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
        playBackPauseOrResume(false);
      }
    }
    return playStatus;
  }
  
  public int currentPlayBackSpeed()
  {
    if (this.mIModel != null) {
      return ((IPlayBackModel)this.mIModel).getCurrentSpeed();
    }
    // Falls back to 1, the speed value that the mute and speed code treats as the one where sound
    // may be on.
    return 1;
  }
  
  public void deleteCurrentDayData()
  {
    // Needs a model and a non-empty current play day; without either, nothing is deleted.
    if ((this.mIModel == null) || (TextUtils.isEmpty(((IPlayBackModel)this.mIModel).getCurrentPlayDay()))) {
      return;
    }
    ((IPlayBackModel)this.mIModel).deleteByDay(((IPlayBackModel)this.mIModel).getCurrentPlayDay()).finish(new Observer<Boolean>()
    {
      public void push(Boolean success)
      {
        // On success playback is stopped first. In either case the view returns the day to move
        // to. A non-empty answer is started as a chosen day, which again stops playback and sets
        // the mute pause when sound is on.
        if (success.booleanValue()) {
          PlayBackPanelPresenter.this.stopPlayBack();
        }
        String nextDay = ((IPlayBackView)PlayBackPanelPresenter.this.mIView).onDeleteDataResult(success.booleanValue());
        if (!TextUtils.isEmpty(nextDay)) {
          PlayBackPanelPresenter.this.startPlayBack(nextDay, true);
        }
      }
    });
  }
  
  public void devSessionChange(int sessionStatus)
  {
    // After the base handling it stops any recording, shows a failed CONNECTING with the new
    // session status as its extra, and drops the connection.
    super.devSessionChange(sessionStatus);
    L.e(TAG, "onSessionChange: devConnect  isFront =" + this.isFront);
    if (this.mIModel.isRecording()) {
      stopRecordVideo(false);
    }
    L.e(TAG, "onSessionStatusChanged sessionStatus =" + sessionStatus);
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING, Integer.valueOf(sessionStatus)));
    disConnectDevice();
  }
  
  public void deviceOnlineUpdate(boolean online)
  {
    super.deviceOnlineUpdate(online);
  }
  
  public void formatSdCard()
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).formatSDCard();
  }
  
  public void generateMonitor(Object monitor)
  {
    this.mIModel.generateMonitor(monitor);
  }
  
  public IThingSmartCameraP2P<Object> getP2PCamera()
  {
    return ((IPlayBackModel)this.mIModel).getP2pCamera();
  }
  
  public void getPlayBackCalendarDataFromMonth(final boolean showCalendar, int year, int month)
  {
    // Offline devices get the OFFLINE status and no query is made.
    if (!inOnline())
    {
      this.mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
      return;
    }
    L.i(TAG, "getPlayBackCalendarDataFromMonth: " + year + " " + month + " showCalendar=" + showCalendar);
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).getPlayBackCalendarDataFromMonth(year, month).finish(new Observer<PlayBackMonthDataBean>()
    {
      public void push(PlayBackMonthDataBean monthData)
      {
        L.i(TAG, "getPlayBackCalendarDataFromMonth: " + monthData);
        // A null month result is ignored. Otherwise the day list always goes to the view, and the
        // day map goes only when showCalendar is true.
        if (monthData != null)
        {
          if (showCalendar) {
            PlayBackPanelPresenter.this.mIView.onPlayBackCalendarDataFromMonth(monthData.getMonthDayMap());
          }
          PlayBackPanelPresenter.this.mIView.onPlayBackDateList(monthData.getDayList());
        }
      }
    });
  }
  
  public VideoPlayStatus.PlayStatus getPlayStatus()
  {
    if (this.mIModel != null) {
      return ((IPlayBackModel)this.mIModel).getPlayStatus();
    }
    return VideoPlayStatus.PlayStatus.NONE;
  }
  
  public QuickPlayBackConfigBean getQuickPlayConfig()
  {
    if (this.mIModel != null) {
      return ((IPlayBackModel)this.mIModel).getQuickPlayConfig();
    }
    // Without a model a new unsupported config with value 0 is returned, so callers get an object
    // even before a model exists.
    return new QuickPlayBackConfigBean(false, 0);
  }
  
  public int getSdkProvider()
  {
    if (this.mIModel != null) {
      return ((IPlayBackModel)this.mIModel).getSdkProvider();
    }
    return 0;
  }
  
  public List<PlayVideoSpeed.Speed> getSupportSpeed()
  {
    if (this.mIModel != null) {
      return ((IPlayBackModel)this.mIModel).getSupportSpeed();
    }
    // A new empty list is returned on each call made without a model.
    return new ArrayList<>();
  }
  
  public void handSdCardState(int sdcardStatus)
  {
    // Maps an SD-card state to view output. State 7 only shows loading. Every other state hides
    // loading first; then 4 shows SDCARD_FORMAT, 5 clears the model's current piece and shows
    // NO_SDCARD, and 2 shows SDCARD_ERROR. Any other state starts playback when connected, or
    // connects, and the connect result comes back here through handleConnect.
    L.i(TAG, "handSdCardState: sdcardStatus=" + sdcardStatus);
    if ((this.mIModel == null) || (this.mIView == null)) {
      return;
    }
    if (7 == sdcardStatus)
    {
      this.mIView.showLoading();
    }
    else
    {
      this.mIView.hideLoading();
      if (4 == sdcardStatus)
      {
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_FORMAT));
      }
      else if (5 == sdcardStatus)
      {
        this.mIModel.deleteCurrentTimePieceBean();
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.NO_SDCARD));
      }
      else if (2 == sdcardStatus)
      {
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.SDCARD_ERROR));
      }
      else if (this.mIModel.isConnect())
      {
        if (this.mIModel.isSupportScaleButton()) {
          this.mIView.onMaxScaleFactor(this.mIModel.getMaxScaleFactor());
        }
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.P2P_CONNECTED));
        // byChoose is false, so current playback is not stopped and the mute pause is not set
        // before the day is reloaded.
        startPlayBack(this.mIModel.getCurrentPlayDay(), false);
      }
      else
      {
        this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
        connectDevice(false);
      }
    }
  }
  
  public boolean hasControlPermission()
  {
    return this.hasShareControl;
  }
  
  public boolean inOnline()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).inOnline());
  }
  
  public String initStartTime(int startTime, boolean destroyCamera)
  {
    // Converts a start time in seconds to milliseconds and formats it twice in the device's time
    // zone: yyyyMMdd for the model's play day and yyyy-MM-dd for the caller. A start time of 0 or
    // less returns an empty string and leaves the model alone. destroyCamera is stored in every
    // case.
    L.i(TAG, "initStartTime: " + startTime + " destroyCamera=" + destroyCamera);
    this.destroyCamera = destroyCamera;
    if (startTime > 0)
    {
      // Multiplying by a long keeps large second counts from overflowing int. For example, 86400
      // becomes 86400000 ms.
      long timeMillis = startTime * 1000L;
      String playDay = CameraTimeUtil.parseDateToString(timeMillis, "yyyyMMdd", CameraTimeUtil.getTimeZone(this.devId));
      String displayDay = CameraTimeUtil.parseDateToString(timeMillis, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(this.devId));
      // Without a model the display string is still returned, but no play day is set.
      if (this.mIModel != null) {
        ((IPlayBackModel)this.mIModel).setCurrentPlayDay(playDay, startTime);
      }
      return displayDay;
    }
    return "";
  }
  
  public boolean interceptReConnect()
  {
    // Returns false when a reconnect is already pending. Otherwise it raises the flag and queues
    // connectDevice(true) on the main looper instead of running it in the caller's thread. The
    // flag stays raised until the connect result clears it.
    if (this.isReconnect)
    {
      L.d(TAG, "no need reconnect");
      return false;
    }
    L.d(TAG, "start reconnect");
    this.isReconnect = true;
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      public void run()
      {
        PlayBackPanelPresenter.this.connectDevice(true);
      }
    });
    return true;
  }
  
  public boolean isCameraInit()
  {
    return this.mIModel.isInitCamera();
  }
  
  public boolean isDownloading()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isDownloading());
  }
  
  public boolean isInBusy()
  {
    return this.isInBusy;
  }
  
  public boolean isReconnect()
  {
    return this.isReconnect;
  }
  
  public boolean isRecording()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isRecording());
  }
  
  public boolean isSupportDeleteByDay()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isSupportDeleteByDay());
  }
  
  public boolean isSupportDownload()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isSupportDownload());
  }
  
  public boolean isSupportEventFilter()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isSupportEventFilter());
  }
  
  public boolean isSupportPlaySpeed()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isSupportPlaySpeed());
  }
  
  public boolean isSupportScaleButton()
  {
    return (this.mIModel != null) && (((IPlayBackModel)this.mIModel).isSupportScaleButton());
  }
  
  public boolean isXvrSubDevice()
  {
    return this.mIModel.isXvrSubDevice();
  }
  
  public void onBannerInfoFail(CameraCloudBannerBean bannerBean)
  {
    this.mIView.onBannerInfoFail(bannerBean);
  }
  
  public void onBannerInfoSuccess(CameraCloudBannerBean bannerBean)
  {
    this.mIView.onBannerInfoSuccess(bannerBean);
  }
  
  public void onCreate()
  {
    // Registers this presenter as the model's listener and caches two device traits. Without a
    // model, showOsd and isLowerPower stay false.
    if (this.mIModel != null)
    {
      ((IPlayBackModel)this.mIModel).setListener(this);
      this.showOsd = this.mIModel.isDPSupportByCode("ipc_float_osd");
      this.isLowerPower = this.mIModel.isLowPowerDevice();
    }
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onDevSleep(boolean changed, String dpCode, String value)
  {
    L.e(TAG, "onDevSleep: " + changed);
    if (this.mIModel == null) {
      return;
    }
    // Reacts only when the sleep state changed and the model's SD-card state is 1. The view gets
    // the new sleep state; a sleeping device is disconnected, and a woken one is connected if it
    // is not already.
    if ((1 == ((IPlayBackModel)this.mIModel).stateSDCard()) && (changed))
    {
      boolean deviceSleep = this.mIModel.isDeviceSleep();
      this.mIView.onDevSleepStatus(deviceSleep);
      if (deviceSleep) {
        disConnectDevice();
      } else if (!this.mIModel.isConnect()) {
        connectDevice(false);
      }
    }
  }
  
  public void onObserver()
  {
    // Adds three live-data keys on top of the base ones; changes to them arrive in
    // onObserverChanged.
    super.onObserver();
    observer("sdcard_status_change", Integer.class);
    observer("connect_try", Boolean.class);
    observer("network_error", Boolean.class);
  }
  
  public void onObserverChanged(String key, Object value, LiveDataObserver liveDataObserver)
  {
    super.onObserverChanged(key, value, liveDataObserver);
    // network_error stops download and recording, video_first_frame reports the preview timing
    // events, and connect_try reruns retryPlay.
    switch (key)
    {
    default: 
      break;
    case "network_error": 
      doNetWorkError();
      break;
    case "video_first_frame": 
      if (this.eventReportService != null) {
        this.eventReportService.trackEventOut(TrackEventOut.create(this.devId, "playback choose date Preview outflow time", "playback draw Preview outflow time", "playback Preview outflow time"));
      }
      break;
    case "sdcard_status_change": 
      int sdcardStatus = ((Integer)value).intValue();
      L.i(TAG, "SDCARD_STATUS_CHANGE " + sdcardStatus + " lastSdCardState " + this.lastSdCardState);
      // States 4 and 5 are always handled and drop the model's current piece, even when repeated.
      // Any other state is handled only if it differs from lastSdCardState: with lastSdCardState
      // at 1, a second 1 is ignored while 7 is passed on.
      if ((4 != sdcardStatus) && (5 != sdcardStatus))
      {
        if (sdcardStatus != this.lastSdCardState) {
          handSdCardState(sdcardStatus);
        }
        this.lastSdCardState = sdcardStatus;
      }
      else
      {
        if (this.mIModel != null) {
          ((IPlayBackModel)this.mIModel).deleteCurrentTimePieceBean();
        }
        handSdCardState(sdcardStatus);
        this.lastSdCardState = sdcardStatus;
      }
      break;
    case "connect_try": 
      retryPlay();
    }
  }
  
  public void onPause()
  {
    // Leaves the foreground. Recording is stopped unless the activity is finishing, and playback
    // is always stopped. The connection is dropped only when initStartTime set destroyCamera, and
    // a running download is stopped.
    super.onPause();
    this.isFront = false;
    if (this.mIModel == null) {
      return;
    }
    if (!this.mIView.isActivityFinishing()) {
      stopRecordVideo(false);
    }
    stopPlayBack();
    if (this.destroyCamera) {
      disConnectDevice();
    }
    if (this.mIModel.isDownloading()) {
      stopDownLoad();
    }
  }
  
  public void onResume()
  {
    super.onResume();
    this.isFront = true;
    // Reset so the first SD-card notification after resuming is not taken for a repeat of a state
    // seen before the pause.
    this.lastSdCardState = 0;
    if (this.mIModel == null) {
      return;
    }
    // Offline devices only get OFFLINE. Online ones first have their share permission checked, and
    // all further steps run in that callback.
    if (inOnline()) {
      ((IPlayBackModel)this.mIModel).hasPermission().finish(result -> {
        // The permission answer sits in the failure slot and becomes hasShareControl. When the
        // success flag is false, the view is told there is no share control and nothing else runs.
        this.hasShareControl = (Boolean)result.failure;
        if (!(Boolean)result.success)
        {
          this.mIView.noShareControl();
          return;
        }
        // Low-power devices are woken and their SD-card state is queried rather than read. The
        // view shows loading, which handSdCardState hides once a state other than 7 is handled.
        if ((this.isLowerPower) || (this.extraLowPowerDevice))
        {
          L.i(TAG, "isLowerPower :" + this.isLowerPower + " extraLowPowerDevice:" + this.extraLowPowerDevice);
          this.mIModel.wakeupLowPowerDevice();
          this.mIView.showLoading();
          this.mIModel.querySDCardStatus();
        }
        else if (this.mIModel.isDeviceSleep())
        {
          this.mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.SLEEP);
        }
        else
        {
          this.mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.ONLINE);
          // The state read here is stored first, so an identical sdcard_status_change right after
          // is skipped.
          this.lastSdCardState = this.mIModel.stateSDCard();
          handSdCardState(this.lastSdCardState);
        }
      });
    } else {
      this.mIView.onDeviceOnlineStatus(CameraDevOnlineStatus.OFFLINE);
    }
  }
  
  public void onSdcardFormat(boolean success, String message)
  {
    L.e(TAG, "onSdcardFormat: " + success + " " + message);
    this.mIView.onSdcardFormat(success, message);
  }
  
  public void onSdcardFormatPercent(boolean success, Object percent)
  {
    L.e(TAG, "onSdcardFormatPercent: " + success + " " + percent);
    // A success percent is converted through its text, so an Integer or a numeric String both
    // work. Text that is not an integer makes parseInt throw NumberFormatException. A failure
    // always reports 0.
    if (success)
    {
      int percentValue = Integer.parseInt(String.valueOf(percent));
      this.mIView.onSdcardFormatPercent(true, percentValue);
    }
    else
    {
      this.mIView.onSdcardFormatPercent(false, 0);
    }
  }
  
  public void playBackPauseOrResume(boolean pause)
  {
    L.i(TAG, "playBackPause: " + pause);
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).playBackPauseOrResume(pause).finish(new Observer<VideoPlayStatus>()
    {
      public void push(VideoPlayStatus status)
      {
        L.i(TAG, "playBackPause: " + status);
        // PAUSE results go straight to the view. Anything else goes through handlePlay, which only
        // acts on PLAY.
        if (status.getStatus() == VideoPlayStatus.PlayStatus.PAUSE) {
          PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(status);
        } else {
          PlayBackPanelPresenter.this.handlePlay(status);
        }
      }
    });
  }
  
  public void queryBannerInfo(String bannerType)
  {
    this.mIModel.getBannerInfo(bannerType);
  }
  
  public void queryCloudStorageStatus()
  {
    ((IPlayBackModel)this.mIModel).queryCloudStorageStatus().finish(new Observer<CloudStatusBean>()
    {
      public void push(CloudStatusBean cloudStatus)
      {
        // A null status is only logged, and the view is not told.
        if (cloudStatus != null)
        {
          L.i(TAG, "cloudStatus:" + cloudStatus.getStatus());
          IPlayBackView view = (IPlayBackView)PlayBackPanelPresenter.this.mIView;
          boolean hasBought;
          // 10010 marks a purchased cloud storage service
          if (cloudStatus.getStatus() == 10010) {
            hasBought = true;
          } else {
            hasBought = false;
          }
          view.hasBuycloudStorage(hasBought);
        }
        else
        {
          L.w(TAG, "queryCloudStorageStatus fail");
        }
      }
    });
  }
  
  public void queryEventInfo()
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).getEventInfoList().finish(new Observer<ArrayList<PlayBackSupportEventBean>>()
    {
      public void push(ArrayList<PlayBackSupportEventBean> eventList)
      {
        // A null event list is reported to the view as a failure with no list.
        if (eventList != null) {
          PlayBackPanelPresenter.this.mIView.onSupportEventInfo(true, eventList);
        } else {
          PlayBackPanelPresenter.this.mIView.onSupportEventInfo(false, null);
        }
      }
    });
  }
  
  public void requestSDFormatPercent()
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).requestSDFormatPercent();
  }
  
  public void retryPlay()
  {
    if ((this.mIModel == null) || (this.mIView == null)) {
      return;
    }
    // A sleeping device is woken only when the model says it is not shared, and the view is told
    // whether a wake-up was sent. An awake device reruns the whole onResume check.
    if (((IPlayBackModel)this.mIModel).isDeviceSleep())
    {
      if (!this.mIModel.isShare())
      {
        this.mIView.onWakeUpDev(true);
        this.mIModel.wakeUpDevice(false);
      }
      else
      {
        this.mIView.onWakeUpDev(false);
      }
    }
    else
    {
      L.i(TAG, "retryPlay");
      onResume();
    }
  }
  
  public void seekPlayVideo(@NonNull TimePieceBean timePieceBean)
  {
    if ((this.mIModel == null) || (this.mIView == null)) {
      return;
    }
    L.i(TAG, "seekPlayVideo: timePieceBean=" + timePieceBean + " isConnect=" + this.mIModel.isConnect());
    // Requires a live connection. Without one it shows a failed CONNECTING and stops, and nothing
    // is queued.
    if (!this.mIModel.isConnect())
    {
      this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
      return;
    }
    // The LOADING_STREAM extra is TRUE here, while startPlayBack passes FALSE.
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, Boolean.TRUE));
    startPlayVideo(timePieceBean);
  }
  
  public void setLowPowerDevice(boolean extraLowPowerDevice)
  {
    this.extraLowPowerDevice = extraLowPowerDevice;
  }
  
  public void setPlayBackSpeed(PlayVideoSpeed.Speed speed)
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).setPlayBackSpeed(speed).finish(new Observer<PlayVideoSpeed>()
    {
      public void push(PlayVideoSpeed playVideoSpeed)
      {
        L.i(TAG, "setPlayBackSpeed: " + playVideoSpeed);
        PlayBackPanelPresenter.this.mIView.onPlayBackSpeed(playVideoSpeed);
        // After the model applies the speed, sound is switched off if it was on and the speed is
        // not 1. switchMute, in turn, refuses to unmute at such a speed.
        if ((!PlayBackPanelPresenter.this.mIModel.isMuting()) && (PlayBackPanelPresenter.this.mIModel.getCurrentSpeed() != 1)) {
          PlayBackPanelPresenter.this.switchMute();
        }
      }
    });
  }
  
  public void snapshot(Context context, int rotateMode, String path)
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).snapShoot(context.getApplicationContext(), rotateMode, path).finish(new Observer<Result<Boolean, String>>()
    {
      public void push(Result<Boolean, String> result)
      {
        PlayBackPanelPresenter.this.mIView.onSnapShootResult(result.success.booleanValue(), result.failure);
      }
    });
  }
  
  public void startDownload(long startTime, long endTime)
  {
    if (this.mIModel != null) {
      ((IPlayBackModel)this.mIModel).startPlayBackDownload(startTime, endTime).finish(new Observer<PlayBackDownLoadStatus>()
      {
        public void push(PlayBackDownLoadStatus status)
        {
          L.i(TAG, "startDownload: " + status);
          PlayBackPanelPresenter.this.mIView.onDownLoadResult(status);
        }
      });
    }
    // The download timing event is started even when there is no model to download with.
    if (this.eventReportService != null) {
      this.eventReportService.trackEventIn(TimeTrackEventIn.create(this.devId, "video download rate"));
    }
  }
  
  public void startPlayBack(String day, boolean byChoose)
  {
    L.i(TAG, "startPlayBack: " + day + " byChoose=" + byChoose);
    if (this.mIModel == null) {
      return;
    }
    // A day picked by the user first sets the mute pause when sound is on and stops current
    // playback.
    if (byChoose)
    {
      if (!((IPlayBackModel)this.mIModel).isMuting()) {
        this.mIModel.setMutePause(true);
      }
      stopPlayBack();
    }
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, Boolean.FALSE));
    ((IPlayBackModel)this.mIModel).getPlaybackDataByDay(day, byChoose, null).finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>()
    {
      public void push(PlayBackDataQueryResult<TimePieceBean> result)
      {
        L.i(TAG, "getPlaybackDataByDay : " + result);
        // A failed query shows a failed RECORD_LOADING, an empty day shows RECORD_EMPTY, and a
        // result with no piece returns silently.
        if (!result.isSuccess())
        {
          PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING));
          return;
        }
        if (result.isEmpty())
        {
          L.e(TAG, "getPlaybackDataByDay: result is empty");
          PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
          return;
        }
        TimePieceBean timePieceBean = result.getData();
        if (timePieceBean == null)
        {
          L.e(TAG, "startPlayback: not found timePieceBean");
          return;
        }
        // If the piece comes from the data already shown and playback had ended, the view is told
        // OVER before the new start.
        if ((result.isFromCurrentData()) && (((IPlayBackModel)PlayBackPanelPresenter.this.mIModel).getPlayStatus() == VideoPlayStatus.PlayStatus.OVER)) {
          PlayBackPanelPresenter.this.handlePlayOver(timePieceBean, false);
        }
        // The mute pause set for a chosen day is lifted here, once a piece has been found.
        PlayBackPanelPresenter.this.mIModel.setMutePause(false);
        PlayBackBean playBackBean = new PlayBackBean(PlayBackPanelPresenter.this.mIModel.getPlaybackDataByDayFromCache(PlayBackPanelPresenter.this.mIModel.getCurrentPlayDay()), timePieceBean);
        // The view gets PREVIEW_PLAY with the cached day before startPlayVideo asks the model to
        // play.
        PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));
        PlayBackPanelPresenter.this.startPlayVideo(timePieceBean);
      }
    });
  }
  
  public void startPlayBackWithEventFilter(String day, boolean byChoose, List<PlayBackSupportEventBean> eventList)
  {
    // Same flow as startPlayBack, except that the day query is narrowed by eventList instead of
    // null.
    L.i(TAG, "startPlayBackWithEventFilter: " + day + " byChoose=" + byChoose);
    if (this.mIModel == null) {
      return;
    }
    if (byChoose)
    {
      if (!((IPlayBackModel)this.mIModel).isMuting()) {
        this.mIModel.setMutePause(true);
      }
      stopPlayBack();
    }
    this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.LOADING_STREAM, Boolean.FALSE));
    ((IPlayBackModel)this.mIModel).getPlaybackDataByDay(day, byChoose, eventList).finish(new Observer<PlayBackDataQueryResult<TimePieceBean>>()
    {
      public void push(PlayBackDataQueryResult<TimePieceBean> result)
      {
        L.i(TAG, "getPlaybackDataByDay : " + result);
        if (!result.isSuccess())
        {
          PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.RECORD_LOADING));
          return;
        }
        if (result.isEmpty())
        {
          L.e(TAG, "startPlayBackWithEventFilter: result is empty");
          PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.RECORD_EMPTY));
          return;
        }
        TimePieceBean timePieceBean = result.getData();
        if (timePieceBean == null)
        {
          L.e(TAG, "startPlayBackWithEventFilter: not found timePieceBean");
          return;
        }
        if ((result.isFromCurrentData()) && (((IPlayBackModel)PlayBackPanelPresenter.this.mIModel).getPlayStatus() == VideoPlayStatus.PlayStatus.OVER)) {
          PlayBackPanelPresenter.this.handlePlayOver(timePieceBean, false);
        }
        PlayBackPanelPresenter.this.mIModel.setMutePause(false);
        PlayBackBean playBackBean = new PlayBackBean(PlayBackPanelPresenter.this.mIModel.getPlaybackDataByDayFromCache(PlayBackPanelPresenter.this.mIModel.getCurrentPlayDay()), timePieceBean);
        PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(true, VideoPlayStatus.PlayStatus.PREVIEW_PLAY, playBackBean));
        PlayBackPanelPresenter.this.startPlayVideo(timePieceBean);
      }
    });
  }
  
  public void startPlayVideo(@NonNull final TimePieceBean timePieceBean)
  {
    L.i(TAG, "startPlayVideo: timePieceBean=" + timePieceBean);
    // A piece is dropped when its play time equals a nonzero lastEndTime: with lastEndTime at
    // 1200, a piece at 1200 is skipped, while 0 never blocks. lastEndTime is set before the model
    // call and reset on each result.
    if ((this.lastEndTime == timePieceBean.getPlayTime()) && (this.lastEndTime != 0))
    {
      L.i(TAG, "startPlayVideo: timePieceBean playtime same cancel:" + timePieceBean);
      return;
    }
    this.lastEndTime = timePieceBean.getPlayTime();
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).startPlayback(timePieceBean).finish(new Observer<VideoPlayStatus>()
    {
      public void push(VideoPlayStatus status)
      {
        // Cleared on every result so the next start is not taken for a repeat.
        PlayBackPanelPresenter.this.lastEndTime = 0;
        switch (status.getStatus())
        {
        default: 
          break;
        case OVER: 
          PlayBackPanelPresenter.this.handlePlayOver(timePieceBean, false);
          break;
        case FRAME_OVER: 
          // The Integer extra is the end time of the finished frames. The next piece is fetched
          // only when auto seek is on and that time equals the current piece's end; otherwise only
          // a log line is written.
          if ((status.getObject() != null) && (PlayBackPanelPresenter.this.mIModel.isAutoSeekNextTimeSegment()))
          {
            int endTime = ((Integer)status.getObject()).intValue();
            if ((PlayBackPanelPresenter.this.mIModel.getCurrentTimePieceBean() != null) && (endTime == PlayBackPanelPresenter.this.mIModel.getCurrentTimePieceBean().getEndTime())) {
              PlayBackPanelPresenter.this.playNextPiece(endTime);
            }
            L.i(TAG, "playNextPiece call when frame over");
          }
          else
          {
            L.d(TAG, "playNextPiece ignore when frame over");
          }
          break;
        case PLAY: 
          PlayBackPanelPresenter.this.handlePlay(status);
        }
      }
    });
  }
  
  public void startVideoRecord(Context context, int rotateMode, String path, String fileName)
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).startVideoRecord(context, rotateMode, path, fileName).finish(new Observer<Result<Boolean, String>>()
    {
      public void push(Result<Boolean, String> result)
      {
        // true marks a start. The status also carries the success flag, the current play status
        // and the text from the failure slot.
        PlayBackRecordStatus recordStatus = new PlayBackRecordStatus(true, result.success.booleanValue(), PlayBackPanelPresenter.this.mIModel.getPlayStatus(), result.failure);
        PlayBackPanelPresenter.this.mIView.onRecordStatus(recordStatus);
      }
    });
  }
  
  public void stopDownLoad()
  {
    if (this.mIModel == null) {
      return;
    }
    L.i(TAG, "stopDownLoad isDownloading=" + this.mIModel.isDownloading());
    // The model is asked to stop only when it reports a download in progress, and the stop result
    // is forwarded to the view.
    if (this.mIModel.isDownloading()) {
      ((IPlayBackModel)this.mIModel).stopPlayBackDownload().finish(new Observer<PlayBackDownLoadStatus>()
      {
        public void push(PlayBackDownLoadStatus status)
        {
          L.i(TAG, "stopDownLoad: " + status);
          PlayBackPanelPresenter.this.mIView.onDownLoadResult(status);
        }
      });
    }
  }
  
  public void stopPlayBack()
  {
    if (this.mIModel == null) {
      return;
    }
    L.i(TAG, "stopPlayBack " + this.mIModel.getPlayStatus().name());
    // lastEndTime and the model's speed, not only the UI speed, are reset on every call.
    this.lastEndTime = 0;
    resetPlayBackSpeed(false);
    // The model's stop is called only when playback is neither NONE nor OVER.
    if ((this.mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.NONE) && (this.mIModel.getPlayStatus() != VideoPlayStatus.PlayStatus.OVER)) {
      ((IPlayBackModel)this.mIModel).stopPlayback().finish(new Observer<Result<Boolean, Integer>>()
      {
        public void push(Result<Boolean, Integer> result)
        {
          L.i(TAG, "stopPlayBack: finish" + result.success + " " + result.failure);
        }
      });
    }
  }
  
  public void stopRecordVideo(boolean byUser)
  {
    stopRecordVideo(byUser, false);
  }
  
  public void stopRecordVideo(boolean byUser, final boolean netWorkError)
  {
    if (this.mIModel == null) {
      return;
    }
    L.i(TAG, "stopRecordVideo: isRecording=" + this.mIModel.isRecording());
    // Does nothing unless the model is recording. With netWorkError the view also gets a failed
    // CONNECTING after the record status.
    if (this.mIModel.isRecording()) {
      ((IPlayBackModel)this.mIModel).stopVideoRecord().finish(new Observer<Result<Boolean, String>>()
      {
        public void push(Result<Boolean, String> result)
        {
          L.i(TAG, "stopRecordVideo: " + result.success);
          PlayBackRecordStatus recordStatus = new PlayBackRecordStatus(false, result.success.booleanValue(), PlayBackPanelPresenter.this.mIModel.getPlayStatus(), result.failure);
          PlayBackPanelPresenter.this.mIView.onRecordStatus(recordStatus);
          if (netWorkError) {
            PlayBackPanelPresenter.this.mIView.onPlayVideoStatus(new VideoPlayStatus(false, VideoPlayStatus.PlayStatus.CONNECTING));
          }
        }
      });
    }
  }
  
  public void stopRecordVideoByNetWork() {}
  
  public void switchMute()
  {
    if (this.mIModel == null) {
      return;
    }
    // Flips the mute state. Unmuting is refused while the speed is not 1, but muting is always
    // allowed.
    boolean muting = ((IPlayBackModel)this.mIModel).isMuting();
    // sound stays off while playing at a non-normal speed
    if ((muting) && (this.mIModel.getCurrentSpeed() != 1))
    {
      L.d(TAG, "switchMute ignore: " + this.mIModel.getCurrentSpeed());
      return;
    }
    ((IPlayBackModel)this.mIModel).setMute(!muting).finish(new Observer<Result<Boolean, Boolean>>()
    {
      public void push(Result<Boolean, Boolean> result)
      {
        L.i(TAG, "switchMute: isFront=" + PlayBackPanelPresenter.this.isFront + " success=" + result.success + " ismute=" + result.failure);
        // The view is updated only while in the foreground; the model's mute state changes either
        // way.
        if (PlayBackPanelPresenter.this.isFront) {
          PlayBackPanelPresenter.this.mIView.onMuteStatus(result.success.booleanValue(), result.failure.booleanValue());
        }
      }
    });
  }
  
  public void switchPlayBackSpeed()
  {
    if (this.mIModel == null) {
      return;
    }
    ((IPlayBackModel)this.mIModel).switchPlayBackSpeed().finish(new Observer<PlayVideoSpeed>()
    {
      public void push(PlayVideoSpeed playVideoSpeed)
      {
        L.i(TAG, "switchPlayBackSpeed: " + playVideoSpeed);
        PlayBackPanelPresenter.this.mIView.onPlayBackSpeed(playVideoSpeed);
        if ((!PlayBackPanelPresenter.this.mIModel.isMuting()) && (PlayBackPanelPresenter.this.mIModel.getCurrentSpeed() != 1)) {
          PlayBackPanelPresenter.this.switchMute();
        }
      }
    });
  }
  
  public void videoFrameInfo(long timestamp)
  {
    super.videoFrameInfo(timestamp);
    // Frames are ignored outside the foreground, before any piece handling or view update.
    if (!this.isFront) {
      return;
    }
    if (this.mIModel == null) {
      return;
    }
    TimePieceBean currentTimePieceBean = ((IPlayBackModel)this.mIModel).getCurrentTimePieceBean();
    // For a piece ending at 1000, a frame at 1000 moves on only if playback is not paused, auto
    // seek is on and the model lacks play-mode support. The guard in playNextPiece keeps later
    // frames past 1000 from repeating the request.
    if ((currentTimePieceBean != null) && (timestamp >= currentTimePieceBean.getEndTime()))
    {
      if (this.mIModel.getPlayStatus() == VideoPlayStatus.PlayStatus.PAUSE)
      {
        L.i(TAG, "videoFrameInfo playNextPiece fail ,playback state is pause");
      }
      else if (this.mIModel.isAutoSeekNextTimeSegment())
      {
        if (!this.mIModel.isSupportPlayMode())
        {
          playNextPiece(currentTimePieceBean.getEndTime());
          L.i(TAG, "playNextPiece call when timestamp changed");
        }
        else
        {
          L.d(TAG, "playNextPiece ignore when timestamp changed & SupportPlayMode");
        }
      }
      else {
        L.d(TAG, "playNextPiece ignore when timestamp changed");
      }
    }
    else if (currentTimePieceBean != null) {
      // The play time is updated only while frames are inside the piece; a frame at or past its
      // end leaves it unchanged.
      currentTimePieceBean.setPlayTime((int)timestamp);
    }
    // Every foreground frame reaches the view with the OSD flag, whether or not a piece change was
    // triggered.
    this.mIView.onRecVideoFrameInfo(this.showOsd, timestamp);
  }
  
  public void videoFrameInfoChange(boolean changed)
  {
    super.videoFrameInfoChange(changed);
    // A frame-info change while recording ends the recording. The view first gets a failed
    // start-type record status with -1, then stopRecordVideo(true) stops it.
    if ((changed) && (isRecording()))
    {
      this.mIView.onRecordStatus(new PlayBackRecordStatus(true, false, this.mIModel.getPlayStatus(), -1));
      stopRecordVideo(true);
    }
  }
  
  public void videoViewClick(boolean clicked, BaseConsumer<VideoStatusBean> consumer)
  {
    // Does nothing while recording. Otherwise the consumer, if given, receives the recording
    // state, quick-play support and play status.
    if ((this.mIModel != null) && (!isRecording()))
    {
      boolean support = this.mIModel.getQuickPlayConfig().isSupport();
      VideoStatusBean videoStatusBean = new VideoStatusBean(isRecording(), support, getPlayStatus());
      if (consumer != null) {
        consumer.accept(videoStatusBean);
      }
      if ((clicked) && (!support) && (getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY)) {
        getPlayStatus();
      }
    }
  }
}
