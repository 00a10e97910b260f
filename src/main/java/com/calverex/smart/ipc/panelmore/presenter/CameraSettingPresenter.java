/*
 * Drives the camera settings screen. The constructor builds a CameraSettingModel around mHandler,
 * shows the loading state and fills the view with the list the model can build locally. Item
 * clicks go through a PanelActionIntercept before reaching the model, and switches go straight to
 * it. The model answers with Message codes that handleMessage turns into screen routes, dialogs,
 * toasts or list refreshes before handing each message to the base presenter. Lifecycle calls
 * matter: onResume and onPause toggle the foreground flag that gates exposure reporting for the
 * cloud storage item, and onDestroy releases the reporter and the business helpers.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.intercept.IPanelActionIntercept;
import com.calverex.smart.camera.base.intercept.InterceptCallback;
import com.calverex.smart.camera.base.intercept.PanelActionIntercept;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.activity.CameraAutoLockScreenActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity;
import com.calverex.smart.ipc.panelmore.func.FuncThingMall;
import com.calverex.smart.ipc.panelmore.model.CameraSettingModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSettingModel;
import com.calverex.smart.ipc.panelmore.utils.AddShortcutUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi;
import com.calverex.smart.widget.exposure.api.OnExposeCallback;
import com.calverex.stencil.app.Wgine;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Only StatService is declared required; the two optional services may be missing at runtime, so
 * every lookup of them below is null-checked before use.
 */
@ThingRequireApi(
        types = {StatService.class}
)
@ThingOptionalApi(
        types = {AbsItemViewReporterService.class, PersonalService.class}
)
public class CameraSettingPresenter extends BasePanelMorePresenter {
    private static final String TAG = "CameraSettingPresenter";
    // Request code for opening the motion monitor screen; the ONVIF screen is opened with the same
    // code, so a result handler cannot tell the two apart by code alone.
    public static final int BACK_COD_FOR_MONITOR = 30001;
    // Request code passed with the sound check intent so that its result can be matched by the
    // caller that receives activity results.
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;
    // Bundle keys for the help center route; handleMessage fills EXTRA_TITLE with the device name,
    // EXTRA_KEY with a category key and EXTRA_HDMSG with an empty string.
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HDMSG = "hdMsg";
    public static final String EXTRA_KEY = "key";
    private static final int CASE_VALUE_3 = 3;
    private static final int CASE_VALUE_2 = 2;
    private Context mContext;
    // Device id given to the constructor; some routes use it while others ask mModel.getDevId(),
    // so both ids are in play when changing a route.
    private String mDevId;
    private ICameraSettingModel mModel;
    private ICameraSettingView mView;
    private PanelMoreBusiness mPanelBusiness;
    private String ipcUrl = "";
    // Sent back to the calling activity by exitNormal under the extra "extra_has_formart_sdcard".
    private boolean mHasFormatSdcard = false;
    // Released and set to null in onDestroy when present.
    HBusiness hBusiness = null;
    private StatService statService;
    // UI info name of the device's product, sent as the "position" value of every tracked event;
    // it stays null when the device, its product or its UI info is missing.
    private String panelPosition;
    // Current exposure reporter for the settings list; startRVExposure releases the previous one
    // before creating another, and onDestroy releases the last one.
    private ItemViewReporterApi itemViewReporterApi;
    private AbsItemViewReporterService absItemViewReporterService;
    // True between onResume and onPause; startRVExposure starts reporting only while it is true.
    private boolean isForeBackground;
    // Set when the rename screen is opened from this presenter and cleared on rename failure or
    // after the success toast, so a rename result that did not start here refreshes the name
    // without a toast.
    private boolean localRequest;

    // Decides, per item id, whether a click may continue; created once in the constructor and
    // shared by both click entry points.
    private IPanelActionIntercept mPanelActionIntercept;

    // The model receives the click only when the interceptor calls onContinue; if it blocks,
    // nothing happens here, and the model's reaction comes back later as a message to
    // handleMessage.
    public void onClick(String id) {
        mPanelActionIntercept.isInterceptClick(id, new InterceptCallback() {
            @Override
            public void onContinue() {
                mModel.onOperateClickItem(id);
            }
        });
    }

    // Switch changes skip the interceptor and go directly to the model with the item id and the
    // new state.
    public void onSwitch(String id, boolean state) {
        mModel.onOperateSwitchItem(id, state);
    }

    // The intercept key is the fixed method name, not the url, so one rule covers every
    // third-party support link opened this way.
    public void onThirdSupportClick(String url) {
        String methodName = "onThirdSupportClick";
        mPanelActionIntercept.isInterceptClick(methodName, new InterceptCallback() {
            @Override
            public void onContinue() {
                UrlRouterUtils.gotoH5(url);
            }
        });

    }

    // Guards run in order: a temporary user is sent to complete the profile, an empty url is
    // ignored, and an operate value handled by SpeechSkillAuthManager stops the flow. Only then is
    // the support type examined.
    public void onThirdSupportClick(String thirdSupportType, final String url, String operate) {
        if(isGuest(mContext)){
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (new SpeechSkillAuthManager().dealWithSkillOperate(mContext, operate)) {
            return;
        }
        if (TextUtils.equals(thirdSupportType, "ECHO_SUPPORT")) {
            // Echo support first tries account binding for the current home, passed as a string
            // id; success needs no action here, and on error the flow falls back to opening the
            // support page with dumpThirdService.
            ThingSocialLoginBindManager.Companion.getInstance().alexaBind((Activity) mContext, FamilyManagerUtils.getCurrentHomeId() + "", new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    dumpThirdService(mContext, url, getDevId());
                }
            });
        } else if (TextUtils.equals(thirdSupportType, "GOOGLE_HOME_SUPPORT")) {
            // Google Home support follows the same pattern as Echo: bind first, open the support
            // page only if binding reports an error.
            ThingSocialLoginBindManager.Companion.getInstance().googleBind((Activity) mContext, FamilyManagerUtils.getCurrentHomeId() + "", new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    dumpThirdService(mContext, url, getDevId());
                }
            });
        } else {
            // Any other support type opens the support page directly with the device id appended.
            dumpThirdService(mContext, url, getDevId());

        }
    }



    // Order matters: mDevId is stored first, the model is created with mHandler so that the MSG_
    // codes it sends are dispatched by handleMessage, and it is registered with the base class
    // before the view is asked to show loading and draw the local list.
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mDevId = devId;
        // A null id finishes the camera screens, but construction still runs to the end with the
        // null id.
        if (null == devId) {
            ActivityUtils.finishCamera();
        }
        mContext = context;
        mView = view;
        mPanelActionIntercept = new PanelActionIntercept();
        mModel = new CameraSettingModel(context, mHandler, devId);
        // Registers the model with the base presenter, which receives every message once
        // handleMessage passes it on.
        setmModel(mModel);
        // Loading stays visible until the first model message, because handleMessage hides it on
        // entry for every code.
        mView.showLoading();
        // 展示本地列表
        mView.updateSettingList(mModel.getListShowData());
        // May come back null; trackEvent checks for that and then sends nothing.
        statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        // Reads the panel position from the cached device data; any missing link in the device,
        // product and UI info chain leaves panelPosition null.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            panelPosition = deviceBean.getProductBean().getUiInfo().getName();
        }
        // Optional exposure service; when it is absent startRVExposure never creates a reporter.
        absItemViewReporterService = (AbsItemViewReporterService) MicroServiceManager.getInstance().findServiceByInterface(AbsItemViewReporterService.class.getName());
    }

    // Only sets the activity result with the format flag; the caller must still finish the
    // activity itself.
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public String getDevId() {
        return mDevId;
    }

    // Cloud requests need the recorder's id for NVR or DVR sub devices: a sub device whose
    // parentDevId is P resolves to P, while any other device, or one with no cached bean, keeps
    // mModel.getDevId().
    public String getDevIdForCloudUrl() {
        String finalDevId = mModel.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(finalDevId);
        if (null != deviceBean && isNvrSubDevice(deviceBean)) {
            finalDevId = deviceBean.getParentDevId();
        }
        return finalDevId;
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    // Applies the same parent substitution as getDevIdForCloudUrl but returns the uuid; it returns
    // null when the model's device has no cached bean.
    public String getUUID() {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mModel.getDevId());
        if (bean != null) {
            if (isNvrSubDevice(bean)) {
                String devID = bean.getParentDevId();
                bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devID);
                return bean.getUuid();
            }
            return bean.getUuid();
        }
        return null;
    }

    // Returns false when the cube bridge plugin or its hybrid utils are not available, so non-cube
    // handling is the default.
    private boolean isCubeDevice(String devId) {
        IThingCubeHttpBridge service = PluginManager.service(IThingCubeHttpBridge.class);
        IThingCubeHybridUtils thingCubeHybridUtils = service != null ? service.thingCubeHybridUtils() : null;
        return thingCubeHybridUtils != null && thingCubeHybridUtils.isCubeDevId(devId);
    }

    // Thin wrapper so every parent-id lookup here uses the same sub device test.
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    // Loading is hidden on entry for every code, including codes that immediately show it again,
    // and each message is then handed to the base presenter, whose return value is returned.
    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case ICameraSettingModel.MSG_REMOVE_SUCC:
                // Device removal succeeded; the view exits with result code 11102.
                mView.exit(11102);
                break;
            case ICameraSettingModel.MSG_REMOVE_FAIL:
                removeDevFail(msg);
                break;
            case ICameraSettingModel.MSG_CLICK_RESTART:
                // Type 0 chooses the camera restart in restartDevice; the station restart below
                // passes 1.
                showRestartDialog(0);
                break;
            case ICameraSettingModel.MSG_CLICK_CHIME:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_bell_settings");
                break;
            case ICameraSettingModel.MSG_CLICK_TIME_ZONE_SELECT:
                UrlRouterUtils.gotoCameraTimeZoneSettingActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_CLICK_ON_REMOTE_UNLOCK:
                UrlRouterUtils.gotoDoorbellRemoteUnlockActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_CLICK_FIRM_WARE_NIFO:
                UrlRouterUtils.gotoOTAPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_OFFLINE_NOTICE:
                handleOfflineSet(msg);
                break;
            case ICameraSettingModel.MSG_UPDATE_LIST:
            // Code 2071 shares the list refresh path with MSG_UPDATE_LIST.
            case 2071:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case ICameraSettingModel.MSG_RENAME_FAIL:
                // Clearing the flag on failure keeps a later rename result from showing a success
                // toast that belongs to no request from this screen.
                localRequest = false;
                break;
            case ICameraSettingModel.MSG_CLICK_RENAME:
                // The rename is started from this screen, so its result (2070) shows the success
                // toast.
                localRequest = true;
                UrlRouterUtils.gotoDeviceRename(mContext, getDevId());
                break;
            case ICameraSettingModel.MSG_CLICK_SHARE:
                gotoDevShareUserActivity();
                break;
            case ICameraSettingModel.MSG_CLICK_DEV_INFO:
                UrlRouterUtils.gotoDeviceInfo(mContext, mModel.getDevId());
                break;
            // PersonalService is optional; without it the Echo item does nothing.
            case ICameraSettingModel.MSG_CLICK_ECHO: {
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance()
                        .findServiceByInterface(PersonalService.class.getName());
                if (personalService != null) {
                    UrlRouter.execute(mContext, personalService.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            }
            case ICameraSettingModel.MSG_CLICK_BASE:
                UrlRouterUtils.gotoBaseSetting(mContext, mModel.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_MOTION_MONITOR:
                UrlRouterUtils.gotoCameraMotionActivity(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId(), BACK_COD_FOR_MONITOR);
                break;
            case ICameraSettingModel.MSG_CLICK_OLD_MOTION_MONITOR:
                UrlRouterUtils.gotoOldCameraMotionActivity(mContext, mModel.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_SD_STORAGE:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_storage");
                break;
            case ICameraSettingModel.MSG_CLICK_FEEDBACK: {
                // The help center bundle sends hdType 2 and the "choose_feedback" origin along
                // with the device id and name.
                Bundle bundle = new Bundle();
                bundle.putString("hdId", mModel.getDevId());
                bundle.putString(EXTRA_TITLE, mModel.getDeviceName());
                bundle.putString("extra_from", "choose_feedback");
                bundle.putInt("hdType", 2);
                bundle.putString(EXTRA_KEY, "categorieLast");
                bundle.putString(EXTRA_HDMSG, "");
                UrlRouterUtils.gotoActivity(mContext, bundle, "helpCenter");
                break;
            }
            case ICameraSettingModel.MSG_CLICK_CAMERA_AP:
                UrlRouterUtils.gotoCameraApPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_REMOVE:
                showUnBindDialog();
                break;
            case ICameraSettingModel.MSG_CLICK_REMOVE_SHARE:
                showUnBindShareDeviceDialog();
                break;
            case ICameraSettingModel.MSG_CLICK_SOUND_CHECK:
                // Opened for a result under BACK_CODE_FOR_SOUND_CHECK, unlike most routes here,
                // which use the single-argument gotoActivity.
                mView.gotoActivity(CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case ICameraSettingModel.MSG_CLICK_ELECTRIC:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_electric");
                break;
            case ICameraSettingModel.MSG_CLICK_PIR:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_pir");
                break;
            case ICameraSettingModel.MSG_CLICK_VIDEO_CLOUD_STORE:
                handleGoToCloudStorge();
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_STORAGE:
                UrlRouterUtils.gotoCameraStationStorageActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_RESET_PASSWORD:
                resetNvrPwd();
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_RESTART:
                showRestartDialog(1);
                break;
            case ICameraSettingModel.MSG_CLICK_PIR_SENSITIVITY:
                mView.gotoActivity(CameraIPCPIRActivity.getGotoIPCPIRActivityIntent(mDevId, mContext));
                break;
            // The toast appears only when localRequest was set by a rename click from this screen,
            // and the flag is cleared so a second result stays silent; the model always reloads
            // the device name.
            case 2070:
                if (localRequest) {
                    CameraToastUtil.shortToast(mContext, R.string.success);
                    localRequest = false;
                }
                mModel.updateDeviceName();
                break;
            case ICameraSettingModel.MSG_FIRMWARE_UPDATE_OVER:
                mView.finishActivity();
                break;
            case ICameraSettingModel.MSG_TOAST:
                CameraToastUtil.shortToast(mContext, msg.arg1);
                break;
            case ICameraSettingModel.MSG_ON_DISPLAY_ADJUST_CLICK:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_display_adjust");
                break;
            case ICameraSettingModel.MSG_ON_SIREN_ADJUST_CLICK:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_siren_adjust");
                break;
            case ICameraSettingModel.MSG_ON_VIDEO_LAYOUT_CLICK:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_video_layout");
                break;
            case ICameraSettingModel.MSG_ON_PRESET_POINT_CLICK:
                UrlRouterUtils.gotoCameraPresetPointActivity(mContext, mDevId);
                break;
            case ICameraSettingModel.MSG_FACE_DETECT_CLICK:
                UrlRouterUtils.gotoFaceRecogition(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_ON_NIGHT_MODE_CLICK:
                chooseNightMode();
                break;
            case ICameraSettingModel.MSG_CAMERA_MODE_CLICK:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_work_mode");
                break;
            case ICameraSettingModel.MSG_CLICK_TARGET_DEV_MANUAL_AND_SMART:
                UrlRouterUtils.gotoSceneManual(mContext, mModel.getDevId());
                break;
            case ICameraSettingModel.MSG_CLICK_WIFI_SETTING:
                UrlRouterUtils.gotoWifiSwitch(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_NIGHT_MODE:
                chooseNightVisionMode();
                break;
            case ICameraSettingModel.MSG_CLICK_VOICE_VOLUME_ADJUST:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mModel.getDevId(), "camera_volume_adjust");
                break;
            case ICameraSettingModel.MSG_ADD_HOMEPAGE:
                add2Desktop(mDevId,mContext);
                break;
            case ICameraSettingModel.MSG_CLICK_PRIVACY_ZONE:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId,"camera_private_zone");
                break;
            case ICameraSettingModel.MSG_CLICK_RECORDING_TIME:
                mView.gotoActivity(CameraSingleRecordingTimeActivity.getCameraSingleRecordingTimeActivityIntent(mDevId,mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_PARKING_MODE:
                mView.gotoActivity(CameraParkingModeActivity.getGotoCameraParkingModeActivityIntent(mDevId,mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_COLLISION_ALERT:
                mView.gotoActivity(CameraCollisionAlertActivity.getGotoCameraCollisionAlertActivityIntent(mDevId,mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_MSG_NOTIFICATION:
                mView.gotoActivity(CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent(mModel.getDevId(),mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_RECORD_SPEAKER_VOL:
                // Opens the shared enum editor for the recorder speaker volume data point with
                // level labels from DPModel.
                gotoCameraSettingCommonEnumActivity(mModel.getDevId(),
                        "record_speaker_vol", mContext.getString(R.string.recorder_speaker_volume),DPModel.INSTANCE.getLevelDpMultiLanguage(mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_EMERGENCY_VIDEO_SENSITIVITY:
                gotoCameraSettingCommonEnumActivity(mModel.getDevId(),
                        "video_sensitivity", mContext.getString(R.string.emergency_video_sensor_sensitivity),DPModel.INSTANCE.getLevelDpMultiLanguage(mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_INDOOR_RECEIVER:
                gotoIndoorReceiver();
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_DETECTION_ALARM:
                mView.gotoActivity(CameraStationDetectionActivity.getCameraStationDetectionIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_STATION_DOORBELL:
                mView.gotoActivity(CameraStationDoorbellSetActivity.getCameraStationDoorbellSetIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_SCREEN_SET:
                mView.gotoActivity(ScreenSettingActivity.gotoScreenSettingActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_RINGTONE_SET:
                mView.gotoActivity(RingToneSettingActivity.gotoRingToneSettingActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_THING_MALL:
                // Only a non-empty String url opens the mall web page, with a blank title; the red
                // dot for this device is then cleared in storage.
                if (msg.obj instanceof String) {
                    String mallUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(mallUrl)) {
                        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb").putString("Uri", mallUrl).putString("Title", " "));
                        FuncThingMall.changeRedDotInStorage(mDevId);
                    }
                }
                break;
            // Inspection clicks show loading again right after the hide on entry; it stays until
            // MSG_UPDATE_SUC or MSG_UPDATE_FAIL arrives.
            case ICameraSettingModel.MSG_CLICK_CAR_INSPECTION:
            case ICameraSettingModel.MSG_CLICK_NON_CAR_INSPECTION:
                mView.showLoading();
                break;
            // Both outcomes of an update refresh the list from the model's current data.
            case ICameraSettingModel.MSG_UPDATE_SUC:
            case ICameraSettingModel.MSG_UPDATE_FAIL:
                mView.hideLoading();
                updateSettingData();
                break;
            case ICameraSettingModel.MSG_CLICK_RECORD_SETTING:
                mView.gotoActivity(CameraRecordSettingActivity.getCameraRecordSettingActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_PLAYBACK_SETTING:
                mView.gotoActivity(PlayBackSettingActivity.gotoPlayBackSettingActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_DOORBELL_MESSAGE:
                mView.gotoActivity(DoorbellMessageActivity.gotoDoorbellMessageSettingActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_CALL_SERVICE:
                // For the call and SMS services msg.obj is the target url; the boolean picks the
                // phone or SMS event and texts.
                gotoCallOrSMSService(true, msg.obj);
                break;
            case ICameraSettingModel.MSG_CLICK_SMS_SERVICE:
                gotoCallOrSMSService(false, msg.obj);
                break;
            case ICameraSettingModel.MSG_CLICK_PC_CLIENT:
                gotoPcClient();
                break;
            case ICameraSettingModel.MSG_CLICK_BACKUP_NETWORK:
                gotoBackupNetwork();
                break;
            case ICameraSettingModel.MSG_CLICK_DOORBELL_NOT_DISTURB_SET:
                gotoDoorbellNotDisturbSet();
                break;
            case ICameraSettingModel.MSG_CLICK_AUTO_LOCK:
                gotoAutoLock();
                break;
            case ICameraSettingModel.MSG_CLICK_PRODUCT_MANUAL:
                gotoProductManual(msg);
                break;
            case ICameraSettingModel.MSG_ON_OFFLINE_NOTICE_CLICK:
                // msg.obj is unboxed directly, so this code expects a Boolean holding the new
                // offline notice state.
                setOfflineNotice((Boolean) msg.obj);
                break;
            case ICameraSettingModel.MSG_FIRMWARE_VERSION_CHECK_SUCC:
                versionCheckSuccCallback(msg);
                break;
            case ICameraSettingModel.MSG_GO_CLOUD_SERVIED_FAIL:
                mView.showToast(R.string.thing_network_error);
                break;
            case ICameraSettingModel.MSG_PIR_ERROR:
                mView.showToast(R.string.fail);
                break;
            case ICameraSettingModel.MSG_PIR_SUC:
            // PIR and motion tracking successes only refresh the list; errors show a toast
            // instead.
            case ICameraSettingModel.MSG_MOTION_TRACKING_SUC:
                updateSettingData();
                break;
            case ICameraSettingModel.MSG_IPC_SETTINGS_GATEWAY_DEV_LIST:
                mView.gotoActivity(CameraIPCGateWayActivity.getGotoCameraIPCGateWayActivityIntent(mDevId, mContext));
                break;
            case ICameraSettingModel.MSG_CLICK_VIDEO_CLOUD_DISK:
                UrlRouterUtils.gotoCameraCloudDiskActivity(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ICameraSettingModel.MSG_CLICK_ON_VIF:
                // ONVIF is opened for a result with the motion monitor request code.
                mView.gotoActivity(CameraOnVifActivity.cameraOnVifActivityIntent(mModel.getDevId(),mContext), BACK_COD_FOR_MONITOR);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    // Has a side effect besides the answer: for a temporary user it opens the profile completion
    // screen before returning true. It returns false when the login service is not registered.
    public boolean isGuest(Context context) {
        IPlugLoginApi loginPlugService = (AbsLoginPlugService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsLoginPlugService.class.getName());
        if(loginPlugService != null && loginPlugService.isTemporaryUser()) {
            loginPlugService.gotoCompleteUserInfoViewController(context);
            return true;
        }
        return false;
    }

    // Packs the arguments for the shared enum screen: the device id travels under
    // "extra_camera_uuid", the data point code under "dpCode" and the label map, serialized, under
    // "dp_language".
    private void gotoCameraSettingCommonEnumActivity(String devId, String dpCode, String title, HashMap<String, String> levelList) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", title);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("dpCode", dpCode);
        bundle.putSerializable("dp_language", levelList);
        mView.gotoActivity(CameraSettingCommonEnumActivity.getCameraSettingCommonEnumActivityIntent(mContext, bundle));
    }

    private void gotoDoorbellNotDisturbSet() {
        mView.gotoActivity(DoorbellNotDisturbSetActivity.getDoorbellNotDisturbSetActivityIntent(mDevId, mContext));
    }

    private void gotoAutoLock() {
        mView.gotoActivity(CameraAutoLockScreenActivity.getCameraAutoLockScreenActivityIntent(mDevId, mContext));
    }

    // Routes to the information completion screen with an empty mobile value and view type 7.
    private void gotoBindMobile() {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", "");
        bundle.putInt("viewType", 7);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "completeInformation", bundle));
    }

    private void gotoIndoorReceiver() {
        mView.gotoActivity(CameraIndoorReceiverSetActivity.gotoIndoorReceiverSetActivityIntent(mDevId, mContext));
    }

    // Opens a fixed mini app route through the router; the url is passed unchanged in the bundle.
    private void gotoPcClient() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://tyq8nalrlllmjatoer");
        UrlRouter.execute(new UrlBuilder(mContext, "miniApp").putExtras(bundle));
    }

    // Only a non-empty String in msg.obj is opened as a web page; anything else is ignored.
    private void gotoProductManual(Message msg) {
        if (msg.obj instanceof String) {
            String url = (String) msg.obj;
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb").putString("Uri", url));
            }
        }
    }

    // The network service is found by its interface name as a string, and a routing failure is
    // only logged.
    private void gotoBackupNetwork() {
        AbsNetSettingService netSettingService = (AbsNetSettingService) MicroServiceManager.getInstance().findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        netSettingService.gotoDeviceNetworkSettingControllerWithDevId(mContext, getDevId(), new RouteCallBack() {
            @Override
            public void onFail(int code, @NonNull String message) {
                L.i(TAG, "gotoBackupNetwork error:" + message);
            }
        });
    }

    // The event is tracked before any check. A logged-in user without a mobile number gets a
    // confirm/cancel dialog built by CameraDialogUtil, where only TYPE_CONFIRM leads to
    // gotoBindMobile and every click returns true; otherwise, including when no user is cached, a
    // non-empty String url is opened as a web page.
    private void gotoCallOrSMSService(boolean isPhone, Object url) {
        trackEvent(isPhone ? "thing_qdem76vo2xed3glmbxdkhi91vneskdkq" : "thing_ngv35paczfecufjtaz1vo7muq6efz7o4");
        User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
        if (user != null && TextUtils.isEmpty(user.getMobile())) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, MicroContext.getApplication().getString(R.string.scene_usage_tip), isPhone ? MicroContext.getApplication().getString(R.string.scene_bind_phone_tips) : MicroContext.getApplication().getString(R.string.scene_bind_note_tips),
                    MicroContext.getApplication().getString(R.string.thing_bind_phone_num_now), MicroContext.getApplication().getString(R.string.cancel), false, false, (builder, click) -> {
                        if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                            gotoBindMobile();
                        }
                        return true;
                    });
        } else {
            if (url instanceof String) {
                String uri = (String) url;
                if (!TextUtils.isEmpty(uri)) {
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb").putString("Uri", uri));
                }
            }
        }
    }

    // Rebuilds the view list from the model's current data without any new request.
    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    // Temporary users are redirected by isGuest instead of reaching sharing, and nothing happens
    // when the share service is missing.
    public void gotoDevShareUserActivity() {
        if (!isGuest(mContext)) {
            AbsDeviceShareService service = (AbsDeviceShareService) MicroContext.findServiceByInterface(AbsDeviceShareService.class.getName());
            if (service != null) {
                service.gotoShareDevice(mContext, getDevId());
            }
        }
    }

    // Two night options route to different screens: the IR night vision screen here and the night
    // vision mode page below.
    private void chooseNightMode() {
        UrlRouterUtils.gotoIRNightVision(mContext,mDevId);
    }
    private void chooseNightVisionMode(){
        UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_night_version_mode");
    }


    // msg.obj is expected to be a Result or null; with a Result the toast text is the error code
    // followed directly by the error text, and with null the generic failure text is shown.
    private void removeDevFail(Message msg) {
        Result result = (Result) msg.obj;
        if (null != result) {
            CameraToastUtil.shortToast(mContext, result.getErrorCode() + result.getError());
        } else {
            CameraToastUtil.shortToast(mContext, R.string.fail);
        }
    }

    // Only forwards to getCloudStorageUrl.
    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }

    // Maps a list position to a PIR mode: 0 to CLOSE, 1 to LOW, 2 to MID, 3 to HIGH. Any other
    // position changes nothing, and sending the value to the device is the separate publishPIR
    // call.
    public void setPIRValue(int position) {
        switch (position) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    // Creates a home screen shortcut for the device through AddShortcutUtils.
    private void add2Desktop(String devId ,Context context) {
        AddShortcutUtils.generateShortcut(context,devId);
    }

    // Adds clientId, appId from the integer resource, homeId and the default locale's language
    // code, such as "en", to the given url in that order. The result is parsed again so that
    // deviceId is appended last before the router opens it.
    private static void dumpThirdService(Context context, String url, String deviceId) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        long homeId = FamilyManagerUtils.getCurrentHomeId();
        builder.appendQueryParameter("clientId", Wgine.appId)
                .appendQueryParameter("appId", String.valueOf(MicroContext.getApplication().getResources().getInteger(R.integer.appId)))
                .appendQueryParameter("homeId", String.valueOf(homeId))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        String newUrl = builder.build().toString();
        UrlRouter.execute(context, Uri.parse(newUrl).buildUpon().appendQueryParameter("deviceId", deviceId).toString());
    }

    // The message content is not used; a successful version check only redraws the list from the
    // model.
    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    // arg1 0 marks a successful change: if the returned bean's status is set, its warning text is
    // shown in a dialog with one confirm button, and a clear status shows nothing. A null bean or
    // any non-zero arg1 shows the status change failure toast.
    private void handleOfflineSet(Message msg) {
        if (msg.arg1 == 0) {
            UpdateOffLineBean offLineBean = (UpdateOffLineBean) msg.obj;
            if (null != offLineBean) {
                if (offLineBean.isStatus()) {
                    String title = offLineBean.getWarnText();
                    CameraDialogUtil.getInstance().getConfirmDialog(mContext, "", title, mContext.getString(R.string.thing_confirm), true, false, null).show();
                }
            } else {
                CameraToastUtil.shortToast(mContext, R.string.thing_activator_status_change_failure);
            }
        } else {
            CameraToastUtil.shortToast(mContext, R.string.thing_activator_status_change_failure);
        }
    }

    // Runs through RXClickUtils.clickView and does nothing without the camera business service.
    // The cloud camera is built for getDevIdForCloudUrl, so NVR sub devices query their parent,
    // while the cube check uses mDevId.
    private void getCloudStorageUrl() {
        RXClickUtils.clickView(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                AbsCameraBizService service = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
                if (null != service) {
                    IThingCloudCamera cameraInside = service.createCloudCameraInside(getDevIdForCloudUrl());
                    if (isCubeDevice(mDevId)) {
                        // Cube devices request a full storage config with the home id as a string,
                        // an empty fourth argument and the app language; the JSON result goes to
                        // the cloud web container.
                        cameraInside.getCloudStorageUrlConfig(true, FamilyManagerUtils.getCurrentHomeId() + "",
                                getDevIdForCloudUrl(), "", ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                                    @Override
                                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                                        // The failure toast appends the response error code in
                                        // parentheses to the generic failure text, for example
                                        // "<fail text>(<code>)".
                                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + bizResponse.getErrorCode() + ")");
                                    }

                                    @Override
                                    public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                                        Context context = mContext;
                                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, result, null);
                                        // The event is sent only after a successful config
                                        // response.
                                        trackEvent("thing_sv04kqrqmmbe68wgkmsk0pchamk49fpg");
                                    }
                                });

                    } else {
                        // Non-cube devices get a plain url and open it in the web container tagged
                        // with the "ipc" business owner.
                        cameraInside.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId()
                                , getDevIdForCloudUrl(), new IThingResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String uri) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bizOwner", "ipc");
                                        bundle.putString("Uri", uri);
                                        Context context = mContext;
                                        // Falls back to the application context when mContext is
                                        // null.
                                        UrlRouter.execute(UrlRouter.makeBuilder(mContext == null ? ThingSdk.getApplication() : context, "thingweb", bundle));
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        // Unlike the cube branch, this toast shows the error
                                        // message rather than the error code.
                                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + errorMessage + ")");
                                    }
                                });
                    }
                }
            }
        });
    }

    // Synchronized on the presenter so that overlapping calls replace the reporter one at a time.
    // Reporting starts only when the list adapter is an AbsDelegationAdapter holding a
    // "FuncVideoCloudStore" item.
    public void startRVExposure(RecyclerView horizontalGridView) {
        synchronized (this) {
            List<IDisplayableItem> items = null;
            RecyclerView.Adapter adapter = horizontalGridView.getAdapter();
            if (adapter instanceof AbsDelegationAdapter) {
                items = (List<IDisplayableItem>) ((AbsDelegationAdapter) adapter).getItems();
            }
            // A null or empty item list, or an adapter of another type, leaves any existing
            // reporter untouched.
            if (items == null || items.size() == 0) return;
            boolean isNeedExpose = false;
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), "FuncVideoCloudStore")) {
                    isNeedExpose = true;
                    break;
                }
            }
            if (!isNeedExpose) return;
            List<IDisplayableItem> finalItems = items;
            L.d(TAG, "startRVExposure:" + finalItems);
            // The old reporter is reset and released before a new one is made, so repeated calls
            // leave one active reporter.
            if (itemViewReporterApi != null) {
                itemViewReporterApi.reset();
                itemViewReporterApi.release();
                itemViewReporterApi = null;
            }
            if (absItemViewReporterService != null) {
                itemViewReporterApi = absItemViewReporterService.getItemReporter(horizontalGridView);
            }
            ItemViewReporterApi currentReporter = itemViewReporterApi;
            // While paused, a newly created reporter is kept in the field but not resumed and gets
            // no callback.
            if (currentReporter == null || !isForeBackground) return;
            itemViewReporterApi.onResume();
            // Intervals are passed as 1000 for resume and 2000 for touch, in whatever unit the
            // reporter uses.
            itemViewReporterApi.setResumeInterval(1000);
            itemViewReporterApi.setTouchInterval(2000);
            itemViewReporterApi.setOnExposeCallback(new OnExposeCallback() {
                @Override
                public void onExpose(List<Integer> exposePositionList, List<View> list1) {
                    L.d(TAG, "onExpose" + exposePositionList.size());
                    // Positions are checked against the list captured when reporting started, so a
                    // position outside it, or one that now holds another item, is skipped.
                    for (Integer i : exposePositionList) {
                        if (finalItems != null && i >= 0 && i < finalItems.size() && TextUtils.equals(finalItems.get(i).getId(), "FuncVideoCloudStore")) {
                            // stop once the cloud storage item has already been exposed before
                            if (itemViewReporterApi.getViewPositionExposeCount(i) > 1) {
                                break;
                            }
                            trackEvent("thing_p7uu0q1l6h7ws9x4zi8fjqvmvlcub2oh");
                        }
                    }

                }
            });
        }
    }

    // Each event carries one "position" entry from panelPosition, which may be null; nothing is
    // sent without StatService.
    private void trackEvent(String code) {
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("position", panelPosition);
            statService.event(code, map);
        }
    }


    // Checks run in order: an AP direct device that is locally online only gets a tip toast, a
    // member without manager rights gets a contact-manager dialog, and a restricted admin gets a
    // permission dialog. Only then is removal confirmed.
    private void showUnBindDialog() {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (null != bean && DeviceInfoUtils.isApDirectDev(getDevId()) && bean.getIsLocalOnline()) {
            CameraToastUtil.shortToast(mContext, mContext.getString(R.string.thing_direct_connection_remove_dev_tip));
        } else {
            if (!FamilyManagerUtils.isCurrentHomeManageRole()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                        mContext,
                        mContext.getString(R.string.thing_member_not_operate),
                        mContext.getString(R.string.thing_contact_manager),
                        mContext.getString(R.string.thing_confirm),
                        "",
                        false,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                return true;
                            }
                        }
                );
                return;
            }

            if (FamilyManagerUtils.isAdminPermissionRestricted()) {
                FamilyDialogUtils.showConfirmDialog(mContext,
                        mContext.getString(R.string.family_permission_action_illegal_tip),
                        mContext.getString(R.string.family_permission_action_illegal_desc),
                        mContext.getString(R.string.family_permission_iknow),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                return;
            }
            //是否是cube设备
            boolean isCubeDevice = isCubeDevice(mDevId);
            //是否支持了云录制
            boolean isSupportCloudAlert = mModel.isSupportCloudStorage();
            // The plain removal text is used for cube devices or devices without cloud storage;
            // for example, a non-cube device that supports cloud storage gets the removal text
            // with the extra tip.
            String confirmMessage = (isCubeDevice || !isSupportCloudAlert)
                    ? mContext.getString(R.string.device_confirm_remove) :
                    mContext.getString(R.string.device_confirm_remove_tip);
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.cancel_connect),
                    confirmMessage, mContext.getString(R.string.thing_confirm), mContext.getString(R.string.thing_cancel), true, false,
                    new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    // Only confirm removes the device; the outcome comes back as
                                    // MSG_REMOVE_SUCC or MSG_REMOVE_FAIL.
                                    unBindDevice();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
        }

    }

    // A restricted admin sees the permission dialog instead; other users get a confirm dialog
    // whose confirm removes the share.
    private void showUnBindShareDeviceDialog() {
        if (FamilyManagerUtils.isAdminPermissionRestricted()) {
            FamilyDialogUtils.showConfirmDialog(mContext,
                    mContext.getString(R.string.family_permission_action_illegal_tip),
                    mContext.getString(R.string.family_permission_action_illegal_desc),
                    mContext.getString(R.string.family_permission_iknow),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.device_confirm_removeshare),
                "", mContext.getString(R.string.thing_confirm), mContext.getString(R.string.thing_cancel), true, false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                unBindShareDevice();
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    private void unBindDevice() {
        mModel.removeDevice();
    }

    // Loading stays until the model's next message, which hides it in handleMessage.
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    private void setOfflineNotice(boolean state) {
        mModel.setOfflineNotice(state);
    }

    // Shows loading and sends the PIR value stored on the model; MSG_PIR_SUC or MSG_PIR_ERROR ends
    // the wait.
    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    private void resetNvrPwd() {
        mModel.resetNvrPwd();
    }

    // The type is captured for the confirm callback: 0 restarts the camera, any other value
    // restarts the station.
    private void showRestartDialog(final int type) {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_restart_device_comfirm),
                "", mContext.getString(R.string.thing_confirm), mContext.getString(R.string.thing_cancel), true, false,
                new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                restartDevice(type);
                                break;
                        }
                        return true;
                    }
                }).show();
    }

    // The view exits with code 11103 right after the request is handed to the model, without
    // waiting for a reply.
    private void restartDevice(int type) {
        if (type==0) {
            mModel.restartDevice();
        } else {
            mModel.restartStationDevice();
        }
        mView.exit(11103);

    }

    // Marks the presenter as foreground so that a later startRVExposure resumes reporting, and
    // asks the model to refresh the device position when a model exists.
    @Override
    public void onResume() {
        super.onResume();
        isForeBackground = true;
        if (null != mModel) {
            mModel.updateDevicePosition();
        }
    }

    // Helpers are released before the base teardown: hBusiness is destroyed and cleared, pending
    // panel business calls are cancelled, and the exposure reporter is reset and released.
    @Override
    public void onDestroy() {
        if (hBusiness != null) {
            hBusiness.onDestroy();
            hBusiness = null;
        }
        if (mPanelBusiness != null) {
            mPanelBusiness.cancelAll();
            mPanelBusiness.onDestroy();
        }

        if (itemViewReporterApi != null) {
            itemViewReporterApi.reset();
            itemViewReporterApi.release();
            itemViewReporterApi = null;
        }

        super.onDestroy();
    }

    // Clearing the flag stops later startRVExposure calls from resuming a reporter until the next
    // onResume.
    @Override
    public void onPause() {
        super.onPause();
        isForeBackground = false;
    }

}
