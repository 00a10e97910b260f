/*
 * Drives a doorbell camera panel. Results from the DoorBellCameraPanelModel reach handleMessage as
 * Messages on the shared mHandler, and handleMessage dispatches them by their what-code to
 * callbacks that update the IDoorBellCameraView. Startup runs onResume, then checkDeviceOnline,
 * then enableWirelessWake or connect, then connectIPCCallback and playMonitor; when
 * monitorCallback sees the preview succeed, it fetches clarity, mute state and Wi-Fi signal.
 * Delayed self-messages on the same handler drive the wake-up timeout, the one-second recording
 * tick and the auto-hiding fullscreen toolbar. onPause stops the stream and onDestroy drops every
 * pending handler message before releasing the model.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPanelModel;
import com.calverex.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPanelModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

public class DoorBellCameraPresenter<T> extends BasePresenter
{
   private static final String TAG = "DoorBellCameraPresenter";

   public static final int REQUEST_CAMERA_SETTING  = 909;

   public static final int REQUEST_CAMERA_PLAYBACK  = 910;

   private Context mContext;

   private IDoorBellCameraView mView;

   private IDoorBellCameraPanelModel mModel;

   /**
    * onPause passes 0 and stopVideoRecord passes 1 to mModel.stopVideoRecord as literals with
    * these same values.
    */
   public static final int STOP_RECORD_MODE0 = 0;

   public static final int STOP_RECORD_MODE1 = 1;

   private static final int MSG_HIDE_SCREEN_OPERATE = 9012;

   private static final int MSG_REQUEST_WIFI_SIGNAL = 9015;

   private static final int MESSAGE_DELAY_SHORT = 1000;

   /**
    * For a device whose product id equals this value, checkDeviceOnline connects straight away and
    * skips the online and wake-up checks.
    */
   private static final String PID = "6XYuEoTdn7599A4x";

   public static final String EXTRA_CAMERA_NAME = "extra_camera_name";

   /**
    * Set on every orientation change: true for any orientation other than portrait. It gates
    * videoViewClick.
    */
   private boolean mIsAllScreen = false;

   /**
    * Defaults to false, so onPause disconnects the IPC unless setKeepConnect(true) was called
    * first.
    */
   private boolean keepConnect ;

   /**
    * Constructor flag; when true, a successful preview switches audio on instead of querying the
    * current mute state.
    */
   private boolean mDoorbellWakeUp;

   private static final int MESSAGE_DELAY_LONG = 3000;

   private static final int MSG_WAITING_WAKE_UP = 9018;

   /**
    * 15 s after a wake request, MSG_WAITING_WAKE_UP shows the wake UI unless message 2050 or 2051
    * has removed it first.
    */
   private static final int WAITING_WAKE_UP_DELAY_TIME = 15000;

   /**
    * Battery bands on the raw value: 1 to 35 uses camera_electric_2, 36 to 65 uses
    * camera_electric_1, and 66 or more uses camera_electric_3. For example, 50 gets
    * camera_electric_1.
    */
   private static final int BATTERY_PERCENT_LOW = 36;

   private static final int BATTERY_PERCENT_MEDIUM = 66;

   public DoorBellCameraPresenter(Context context, String devId, boolean paramBoolean, IDoorBellCameraView view)
   {
      super(context);
      mContext =  context;
      mView = view;
      mDoorbellWakeUp = paramBoolean;
      // mHandler is inherited from BasePresenter, so the model posts its results back to this
      // presenter's handleMessage.
      mModel = new DoorBellCameraPanelModel(context, mHandler,devId);
   }

   private void connectIPCCallback(Message msg)
   {
      // arg1 0 means the connection succeeded, so the stream starts and a firmware check follows;
      // any other value shows the connect-failure screen.
      if (msg.arg1 == 0)
      {
         mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
         mModel.playMonitor();
         checkCameraVersion();
      }
      else
      {
         mView.showNoPreviewUI(mContext.getResources().getString(R.string.ipc_errmsg_stream_connectfail));
      }
   }


   /**
    * Branches on the provider value from getsdkProvider; values other than 1 and 2 do nothing.
    * Provider 2 requests a wake, if supported, and then connects at once without waiting. Provider
    * 1 waits for the wake result instead.
    */
   private void enableWirelessWake()
   {

      if (2 == mModel.getsdkProvider())
      {
         if (mModel.isConnect()) {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            mModel.playMonitor();
         }else {
            if (isSupportWirelessWake()){
               mModel.enableWirelessWake();
            }
            connect();
         }

      }else if (1 == mModel.getsdkProvider())
      {
         // Plays or connects directly when wake is unsupported, the device is already awake or it
         // is already connected. Only otherwise is a wake requested.
         if (!isSupportWirelessWake() || mModel.isWirelessWake() || mModel.isConnect())
         {
            if (mModel.isConnect()){
               mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
               mModel.playMonitor();
            }else{
               connect();
            }

         }else {
            mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_awake));
            mModel.enableWirelessWake();
            // The outcome is then handled by message 2050 or 2051, or by this timeout if neither
            // arrives within 15 s.
            mHandler.sendEmptyMessageDelayed(MSG_WAITING_WAKE_UP,WAITING_WAKE_UP_DELAY_TIME);
         }
      }

   }

   private void getMuteValue()
   {
      mModel.getMuteValue();
   }

   private void getVideoClarity()
   {
      mModel.getVideoClarity();
   }

   private void handleGetCameraInfo(Message msg)
   {
      // On success it goes on to connect(); on any non-zero arg1 it shows the connect-failure
      // screen.
      if (msg.arg1 == 0)
      {
         L.d(TAG,"getCameraInfo success");
         connect();
      }
      else
      {
         L.d(TAG,"getCameraInfo failure");
         mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail));
      }
   }

   private void handleupdateDeviceName()
   {
      mView.updateTitle(getDeviceName());
   }

   private boolean isSupportWirelessWake()
   {
      return mModel.isSupportWirelessWake();
   }

   private boolean isWirelessWake()
   {
      return mModel.isWirelessWake();
   }

   private void monitorCallback(Message msg)
   {
      // Only arg1 1 counts as failure; every other value, including 0, is treated as a working
      // preview.
      if (msg.arg1 == 1)
      {
         mView.showNoPreviewUI(mContext.getString(R.string.ipc_errmsg_preview_failed));
         return;
      }
      else
      {
         mView.showPreviewUI();
         getVideoClarity();
         if (mDoorbellWakeUp)
         {
            mModel.setUnMuteValue();
         }
         else
         {
            getMuteValue();
         }
         // Queues MSG_REQUEST_WIFI_SIGNAL rather than calling the model directly; the answer comes
         // back as message 2000 or 1999.
         displayWifi();
      }
   }

   private void monitorQualityShiftCallback(Message msg)
   {
      // Failures are ignored. On success, obj must be a Boolean, or the cast or unboxing throws.
      if (msg.arg1 == 0)
      {
         boolean qualityIsHigh = (Boolean)msg.obj;
         mView.updateMonitorQualityBt(qualityIsHigh);
      }
   }

   private void muteCallback(Message msg)
   {
      int authoritValue;
      // The && short-circuits, so obj is cast only when arg1 is 0. Status 2 is chosen only for
      // arg1 0 with obj 1; for example, arg1 0 with obj 0 gives 1, as does any failure.
      if (msg.arg1 == 0 && ((Integer)msg.obj).intValue() == 1)
      {
         authoritValue = 2;
      }
      else
      {
         authoritValue = 1;
      }
      mView.setBtMuteStatus(authoritValue);
   }

   private void qualityUpdateCallback(Message msg)
   {
      // No arg1 check: obj must be a Result whose inner value is a Boolean.
      boolean qualityIsHigh= (boolean)((Result)msg.obj).getObj();
      mView.updateMonitorQualityBt(qualityIsHigh);
   }


   private void removeMessage()
   {
   }

   private void snapCallback(Message msg)
   {
      mView.hideLoading();
      if (msg.arg1 == 0)
      {
         mView.showToast(mContext.getString(R.string.pps_photo_saved));
      }
      else
      {
         mView.showToast(R.string.fail);
      }
   }

   private void updateWifiSignalCallback(Message msg)
   {
      // A null message or obj clears the signal display with null. A Result with a null inner
      // value leaves the display unchanged.
      if (msg != null && msg.obj != null)
      {
         Result result = (Result)msg.obj;
         if (result.getObj() != null)
         {
            mView.updateWifiSignal(String.valueOf(result.getObj()));
         }
      }
      else
      {
         mView.updateWifiSignal(null);
      }
   }
   private void versionCheckSuccCallback(Message msg)
   {
      UpgradeInfoBean upgradeInfoBean=(UpgradeInfoBean)((Result) msg.obj).obj;
      // Only upgradeStatus 1 reaches the view; a null bean or any other status is dropped
      // silently.
      if (null != upgradeInfoBean){
         if(upgradeInfoBean.getUpgradeStatus() == 1){
            mView.versionCheckSuccCallback(upgradeInfoBean);
         }
      }
   }

   private void wakeUpTimeOutCallBack()
   {
      mView.showWirelessWake();
   }

   public boolean checkCameraInit()
   {
      return mModel.isInitCamera();
   }

   public void checkCameraVersion()
   {
      // Skips the firmware check only for a device that is shared and offline. Any other device
      // goes to OTAManagerUtils.
      if (mModel.isShare() && !mModel.inOnline())
      {
         return;
      }
      else
      {
         OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
      }
   }

   /**
    * 判断设备是否在线
    */
   public void checkDeviceOnline()
   {
      L.d("ThingCameraPlayer","checkdeviceonline");
      // This product check runs before the online check, so that product connects even while
      // offline.
      if (PID.equals(getProductId()))
      {
         connect();
         return;
      }
      if (mModel.inOnline())
      {
         enableWirelessWake();
      }
      else
      {
         mView.noDeviceOnline();
         removeMessage();
      }
   }

   public void connect()
   {
      L.d("ThingCameraPlayer","connect --------------");
      // Shows the connecting state first; the model's reply is handled asynchronously through the
      // handler.
      mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
      mModel.connectIPC();
   }

   public void displayElectricView(){
      // When the device has no battery support, the battery view is hidden.
      if (mModel.isSupportElectric()){
         // The cast to int drops any fraction. Bands compare this raw value, while the text shows
         // the value filtered by Constants.displayElectircValue.
         int electricValue = (int)mModel.getElectricValue();
         int filterValue = Constants.displayElectircValue(electricValue);
         int electricMode = getElectricMode();
         // Mode 1 always uses the camera_electric_0 icon, and only the text varies.
         if (electricMode == 1){
            int percentId = R.drawable.camera_electric_0;
            // A raw value of 0 is shown as charging, with empty text, in both modes.
            if (electricValue == 0){
               mView.showElectricView(R.string.ipc_electric_power_charging,"", percentId);
               return;
            }
            mView.showElectricView(R.string.ipc_electric_percentage,filterValue+"%",percentId);
         }else {
            String percentText = String.valueOf(filterValue)+"%";
            int percentId ;
            if (electricValue == 0){
               percentId = R.drawable.camera_electric_0;
               mView.showElectricView(R.string.ipc_electric_power_charging,"",percentId);
               return;
            }else if (electricValue > 0 && electricValue < BATTERY_PERCENT_LOW){
               percentId = R.drawable.camera_electric_2;
               mView.showElectricView(R.string.ipc_electric_percentage,percentText,percentId);
               return;
            }else if (electricValue >= BATTERY_PERCENT_LOW && electricValue < BATTERY_PERCENT_MEDIUM) {
               percentId = R.drawable.camera_electric_1;
               mView.showElectricView(R.string.ipc_electric_percentage,percentText,percentId);
               return;
            }else {
               percentId = R.drawable.camera_electric_3;
               mView.showElectricView(R.string.ipc_electric_percentage,percentText,percentId);
               return;
            }
         }
      }else{
         mView.hideElectricView();
      }
   }

   public void displayWifi()
   {
      mHandler.sendEmptyMessage(MSG_REQUEST_WIFI_SIGNAL);
   }

   public void doRetry()
   {
      // Retries from the cheapest point: it replays the stream if still connected, and otherwise
      // reruns the whole wake and connect path.
      if (mModel.isConnect())
      {
         mView.startVideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
         mModel.playMonitor();
      }
      else
      {
         enableWirelessWake();
      }
   }

   /**
    * 初始化monitor
    */
   public void generateCameraView(T therdCameraView)
   {
      // Both generateCameraView and generateMonitor forward to the same model call; this one takes
      // the presenter's type parameter, generateMonitor any Object.
      mModel.generateCameraView(therdCameraView);
   }

   /**
    * 初始化monitor
    */
   public void generateMonitor(Object therdCameraView)
   {
      mModel.generateCameraView(therdCameraView);
   }

   public String getDeviceId()
   {
      return mModel.getDevId();
   }

   public String getDeviceName()
   {
      return mModel.getDeviceName();
   }

   public int getElectricMode(){
      // A value of 1 selects the fixed-icon branch in displayElectricView.
      return mModel.getElectricModelValue();
   }

   public String getProductId()
   {
      return mModel.getProductId();
   }

   public int getSdkProvider() {
      return mModel.getSdkProvider();
   }

   public boolean handleMessage(Message msg)
   {
      // Every message, handled here or not, is also passed to super.handleMessage, whose result is
      // returned.
      switch (msg.what)
      {
         default:
            break;
         case MSG_REQUEST_WIFI_SIGNAL:
            mModel.requestWifiSignal();
            break;
         case MSG_HIDE_SCREEN_OPERATE:
            mView.screenToolBarShow(false);
            break;
         case MSG_WAITING_WAKE_UP:
            L.d("ThingCameraPlayer","wakeUpTimeOutCallBack "+mModel.isWirelessWake());
            wakeUpTimeOutCallBack();
            break;
         case 2098:
            // Redraws the battery indicator from the model's current value.
            displayElectricView();
            break;
         case 2050:
            // Only provider 1 reacts. The timeout is cancelled first so the wake UI is not shown
            // twice.
            if (1 == mModel.getsdkProvider()){
               mHandler.removeMessages(MSG_WAITING_WAKE_UP);
               if(!mModel.isConnect()){//如果为未连接状态
                  L.d("ThingCameraPlayer","mModel.isWirelessWake() "+mModel.isWirelessWake());
                  if (mModel.isWirelessWake()){//是否处于喊醒中
                     mView.enableWirlessAwakeSucc();
                  }else {
                     // Not connected and not awake: the IPC is dropped and the user is offered the
                     // wake UI again.
                     mModel.disconnectIPC();
                     mView.showWirelessWake();
                  }
               }else {
                  mView.removeWakeUpLayout();
               }
            }
            break;
         case 2051:
            // Cancels the pending timeout and shows the wake UI at once instead of waiting 15 s.
            mHandler.removeMessages(MSG_WAITING_WAKE_UP);
            mView.showWirelessWake();
            break;
         case 2052:
            L.d("ThingCameraPlayer","MSG_FRAME_DATA ");
            break;
         case 2053:
            handleGetCameraInfo(msg);
            break;
         case 2054:
            monitorQualityShiftCallback(msg);
            break;
         case 3010:
            versionCheckSuccCallback(msg);
            break;
         case 2014:
            qualityUpdateCallback(msg);
            break;
         case 1999:
            // Passes null so updateWifiSignalCallback clears the signal display.
            updateWifiSignalCallback(null);
            break;
         case 2000:
            updateWifiSignalCallback(msg);
            break;
         case 2033:
            connectIPCCallback(msg);
            break;
         case 2017:
            snapCallback(msg);
            break;
         case 2018:
            mView.hideLoading();
            mView.showToast(R.string.fail);
            mView.stopRecordRefresh();
            // Removing message 2036 stops the recording-time tick loop; 2020 does the same after a
            // saved recording.
            mHandler.removeMessages(2036);
            break;
         case 2019:
            mView.hideLoading();
            mView.startRecordRefresh();
            // Starts the tick loop: the first 2036 arrives after 1000 ms and then reschedules
            // itself.
            mHandler.sendEmptyMessageDelayed(2036, 1000L);
            break;
         case 2020:
            mView.hideLoading();
            mModel.stopRecordTime();
            mView.showToast(R.string.pps_video_saved);
            mView.stopRecordRefresh();
            mHandler.removeMessages(2036);
            break;
         case 2021:
            // Talkback button status: 2021 and 2023 set 1, with 2021 also showing a failure toast;
            // 2022 sets 2 with a success toast.
            mView.setBtTalkbackStatus(1);
            mView.showToast(R.string.fail);
            break;
         case 2022:
            mView.setBtTalkbackStatus(2);
            mView.showToast(R.string.success);
            break;
         case 2023:
            mView.setBtTalkbackStatus(1);
            break;
         case 2024:
            muteCallback(msg);
            break;
         case 2036:
            // Each tick adds one to the model's count and queues the next one 1000 ms later; three
            // ticks advance the count by 3. The loop runs until 2018, 2020 or onDestroy removes
            // it.
            mModel.addRecordTimeCount();
            mView.updateRecordTime(mModel.getCurrentRecordTime());
            mHandler.sendEmptyMessageDelayed(2036, 1000L);
            break;
         case 2070:
            handleupdateDeviceName();
            break;
         case 2041:
            monitorCallback(msg);
            break;
      }
      return super.handleMessage(msg);
   }


   public boolean isAllScreenStatus()
   {
      return mIsAllScreen;
   }

   public boolean isClickClarity()
   {
      // Clarity switching is offered unless the video count is 1 or -1; for example, 2 or 0 return
      // true.
      int videoNum = mModel.getVideoNum();
      if (videoNum == 1 || videoNum == -1)
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   public boolean isRecording()
   {
      return mModel.isRecording();
   }


   public void monitorQualityShift()
   {
      mModel.setVideoClarity();
   }

   /**
    * 静音
    */
   public void muteClick()
   {
      // mute() runs in every case. Before it, in call mode 1 while muted and talking back,
      // talkback is stopped.
      if (mModel.callMode() == 1 && mModel.isMuting() && mModel.isTalkBacking())
      {
         mModel.stopTalkBack();
      }
      mModel.mute();
   }

   public void onConfigurationChanged(final Configuration newConfig)
   {
      // Posted to the handler, so the layout change runs on the handler's thread after messages
      // already queued.
      mHandler.post(new Runnable()
      {
         public void run()
         {
            boolean isPortrait = false;
            // 1 is Configuration.ORIENTATION_PORTRAIT. Landscape and undefined orientations both
            // count as fullscreen.
            if (newConfig.orientation == 1)
            {
               isPortrait=true;
            }
            mIsAllScreen = !isPortrait;
            if (mIsAllScreen)
            {
               mView.fullScreen();
               // In fullscreen the toolbar hides after 3 s; going back to portrait cancels that
               // pending hide.
               mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000L);
            }
            else
            {
               mView.portraitScreen();
               mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            }
         }
      });
   }

   public void onDestroy()
   {
      // Clearing the queue before mModel.onDestroy stops queued messages, such as the 2036 tick,
      // from calling into the released model.
      mHandler.removeCallbacksAndMessages(null);
      mModel.onDestroy();
      super.onDestroy();
   }

   public void onPause()
   {
      // mModel.onPause always runs; the remaining steps run only while the device is online.
      mModel.onPause();
      if (mModel.inOnline()) {
         if (!mModel.isMuting()) {
            mModel.mute();
         }
         if (mModel.isTalkBacking()) {
            mModel.stopTalkBack();
         }
         if (mModel.isRecording()) {
            // Recording is stopped with 0 here, while stopVideoRecord uses 1.
            mModel.stopVideoRecord(0);
         }
         mModel.stopPlayMonitor();
         // The monitor always stops, but the connection survives when keepConnect is set.
         if (!keepConnect){
            mModel.disconnectIPC();
         }
      }
      removeMessage();
   }

   public void onResume()
   {
      mModel.onResume();
      // Each resume reruns the full online check and connect path.
      checkDeviceOnline();
   }

   public void setKeepConnect(boolean keepConnect) {
      this.keepConnect = keepConnect;
   }

   public void stopVideoRecord()
   {
      if (mModel.isRecording())
      {
         mModel.stopVideoRecord(1);
      }
   }

   /**
    * 对讲
    */
   public void talkBackClick()
   {
      // Toggles talkback. Starting it needs record permission; otherwise a toast is shown and
      // nothing starts.
      if (mModel.isTalkBacking())
      {
         mModel.stopTalkBack();
      }
      else
      {
         if (PermissionUtils.hasRecordPermission())
         {
            mModel.startTalkBack();
            // In call mode 1, starting talkback also mutes playback if it is not already muted.
            if (mModel.callMode() == 1 && !mModel.isMuting())
            {
               mModel.mute();
            }
         }
         else
         {
            CameraToastUtil.shortToast(mContext, R.string.pps_not_recording);
         }
      }
   }

   public void videoViewClick()
   {
      // Taps only toggle the toolbar in fullscreen while not recording.
      if (!mIsAllScreen || mModel.isRecording())
      {
         return;
      }
      else
      {
         mView.screenToolBarShow(!mView.isScreenOperatorVisible());
         // Restarts the 3 s auto-hide on each tap by removing the older pending hide first.
         mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
         mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, 3000L);
         return;
      }
   }


}
