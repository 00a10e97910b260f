/*
 * Presenter that links a cloud-platform model, a cruise model and a view for the camera's pan-tilt
 * panel. Both models post their results to this presenter's handler. handleMessage turns each
 * message code into view updates or toasts, and public methods forward user actions to the two
 * models. The presenter also opens the cloud-storage page: NVR/DVR sub-devices are addressed by
 * their parent's id, and Cube devices take a separate JSON-config path. onResume refreshes state
 * and onDestroy releases both models.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.model.CameraCruiseModel;
import com.calverex.smart.camera.blackpanel.model.CloudPlatformModel;
import com.calverex.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.calverex.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Locale;

public class CameraCloudPlatformPresenter extends BasePresenter {

    private ICameraCloudPlatformView mView;
    private ICloudPlatformModel cloudPlatformModel;
    private ICameraCruiseModel mCruiseModel;
    private Context mContext;
    /**
     * Set to true only by addPoint and read through isLocalRequest. Only setLocalRequest changes
     * it afterwards.
     */
    private boolean localRequest;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView cameraCloudPlatformView) {
        this.mContext = context;
        this.mView = cameraCloudPlatformView;
        // Both models get the inherited handler, so their replies arrive in handleMessage on this
        // presenter.
        cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
        mCruiseModel = new CameraCruiseModel(context, devId, mHandler);
        // mView must already be assigned, because initCruiseSwitch pushes the cruise model's
        // current state to the view straight away.
        initCruiseSwitch();
    }

    public String getDevIdForCloudUrl() {
        String currentDevId = cloudPlatformModel.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(currentDevId);
        // A sub-device's cloud URL uses its parent's id. If the device bean is not cached, the
        // method falls back to the current id.
        if (deviceBean != null && isNvrSubDevice(deviceBean)) {
            return deviceBean.getParentDevId();
        }
        return currentDevId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Dispatch depends only on msg.what, and unknown codes fall through to the base class
        // below.
        switch (msg.what) {
            case 7001:
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                if (msg.arg1 == 0) {
                    mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                } else {
                    // A failed point-list reply shows the result toast with no error details.
                    mView.showResultToast(null);
                }
                break;
            case 7003:
                CameraCloudPlatformError cloudPlatformError = null;
                if (msg.obj != null) {
                    // The payload is parsed as JSON text into the error bean. With no payload,
                    // null is passed and the view gets no details.
                    cloudPlatformError = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                }
                mView.showResultToast(cloudPlatformError);
                break;
            case 7004:
                // A null payload leaves the cruise state on screen unchanged.
                if (msg.obj != null) {
                    mView.updateCruiseState((String) msg.obj);
                }
                break;
            // handle() casts obj to int, so this message must carry an Integer.
            case 2087:
                handle(msg);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                // arg1 equal to 0 enables the buttons, and any other value disables them.
                mView.btnClickable(msg.arg1 == 0);
                break;
            case 2095:
                handleNetwork(msg);
                break;
            case 2097:
                handleDevice(msg);
                break;
            case 7011:
                if (msg.arg1 == 0) {
                    mView.setMovingTrack(mCruiseModel.isMotionTracking());
                } else {
                    mView.setFailed();
                }
                break;
            case 7102:
                if (msg.arg1 == 0) {
                    updateCruiseMode();
                } else {
                    mView.setFailed();
                }
                break;
            case 7101:
                if (msg.arg1 == 0) {
                    mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
                } else {
                    mView.setFailed();
                }
                break;
            case 7200:
                handlePTZ(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 7103:
            case 7104:
                if (msg.arg1 == 0) {
                    updateCruiseTime();
                } else {
                    mView.setFailed();
                }
                break;
            //hide expired tip when dismiss delayed
            case 7105:
                handleCloudPlatformTipDisMiss();
                break;
            default:
                break;
        }

        // Every message, handled or not, still goes to the base class handler.
        return super.handleMessage(msg);
    }

    private void handleCloudPlatformTipDisMiss() {
        mView.disMissCloudTip();
    }

    private void handleDevice(Message msg) {
        // A payload that is not a Boolean is ignored, so the buttons keep their current state.
        if (msg.obj instanceof Boolean) {
            boolean isOnline = (boolean) msg.obj;
            mView.btnClickable(isOnline);
        }
    }

    private void handleNetwork(Message msg) {
        if (msg.obj instanceof Boolean) {
            boolean isOnline = (boolean) msg.obj;
            mView.btnClickable(isOnline);
        }
    }

    private void handleConnect(Message msg) {
        // The message content is not read, and a connect message always disables the buttons.
        mView.btnClickable(false);
    }

    private void handlePTZ(Message msg) {
        // Toasts appear only on success. The payload must then be a String, and directions other
        // than calibrating or rotate-limit show nothing.
        if (msg.arg1 == 0) {
            String direction = (String) msg.obj;
            if (direction.equals(PTZDirection.CALIBRATING.getDpValue())) {
                CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_calibrating);
            } else if (direction.equals(PTZDirection.ROTATE.getDpValue())) {
                CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_limit);
            }
        }
    }

    private void handle(Message msg) {
        int motionState = (int) msg.obj;
        // The motion layout is always updated, while the list below is refreshed only when the
        // model holds at least one time range.
        mView.updateCloudMotionLayout(motionState);
        List<TimeRangeBean> mTimeRanges = cloudPlatformModel.getTimeRangeBeanList();
        if (mTimeRanges != null && !mTimeRanges.isEmpty()) {
            mView.updateMotionRecycleView(cloudPlatformModel.getCloudServiceKey(), cloudPlatformModel.getTimeRangeBeanList());
        }
    }

    public void gotoHybridCloudActivity() {
        // The purchase button stays disabled here and is enabled again when message 2092 reaches
        // handleGotoHybrid.
        mView.btnPurchaseClickable(false);
        AbsCameraBizService cameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        // If no camera biz service is registered, the method returns with nothing requested.
        if (null != cameraBizService) {
            IThingCloudCamera thingCloudCamera = cameraBizService.createCloudCameraInside(getDevIdForCloudUrl());
            if (isCubeDevice(getDevIdForCloudUrl())) {
                // For Cube devices the home id is sent as a string, and the JSON config from the
                // server is handed to the cloud web container.
                thingCloudCamera.getCloudStorageUrlConfig(true, "" + FamilyManagerUtils.getCurrentHomeId(), getDevIdForCloudUrl(), "", ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject bizResult, String apiName) {
                        // The server error code is added in parentheses after the fail text, for
                        // example the fail text followed by "(500)".
                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + '(' + response.getErrorCode() + ')');
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject bizResult, String apiName) {
                        CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mContext, bizResult, null);

                    }
                });
            } else {
                // For other devices a plain URL comes back and opens through the router's
                // "thingweb" target, tagged with bizOwner "ipc".
                thingCloudCamera.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId(), getDevIdForCloudUrl(), new IThingResultCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        Bundle AddDevBundle = new Bundle();
                        AddDevBundle.putString("bizOwner", "ipc");
                        AddDevBundle.putString("Uri", url);
                        // The application context is used when the presenter has no context.
                        UrlRouter.execute(UrlRouter.makeBuilder(mContext == null ? ThingSdk.getApplication() : mContext, "thingweb", AddDevBundle));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // In this path the error message, not the error code, goes inside the
                        // parentheses.
                        CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + '(' + errorMessage + ')');
                    }
                });
            }
        }
    }

    private void handleGotoHybrid(Message msg) {
        mView.btnPurchaseClickable(true);
        // arg1 equal to 0 means obj holds the base page URL. Any other value is treated as a
        // network failure.
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;

            StringBuilder mUrlBuilder = new StringBuilder();
            // The query always starts with "?", so the base URL must carry no query of its own.
            // With language "en" the result is
            // url?instanceId=<uuid>&deviceId=<id>&lang=en&serveType=cloud_storage&homeId=<home>,
            // with values appended as they are, without encoding.
            mUrlBuilder.append("?");
            mUrlBuilder.append("instanceId=").append(getUUID());
            mUrlBuilder.append("&deviceId=").append(getDevIdForCloudUrl());
            mUrlBuilder.append("&lang=").append(Locale.getDefault().getLanguage());
            mUrlBuilder.append("&serveType=cloud_storage");
            mUrlBuilder.append("&homeId=").append(FamilyManagerUtils.getCurrentHomeId());

            UrlRouterUtils.gotoH5(url + mUrlBuilder.toString());
        } else {
            Context ctx = mContext;
            CameraToastUtil.showToast(ctx, ctx.getString(R.string.voice_nonetwork));
        }
    }


    public String getUUID() {
        // Stays null when the device bean is not cached.
        String uuid = null;

        DeviceBean currentDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(cloudPlatformModel.getDevId());

        if (null != currentDeviceBean) {
            if (isNvrSubDevice(currentDeviceBean)) {
                String parentId = currentDeviceBean.getParentDevId();
                // For a sub-device the parent's bean must be cached too, because its lookup result
                // is used without a null check.
                uuid = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentId).getUuid();
            } else {
                uuid = currentDeviceBean.getUuid();
            }
        }

        return uuid;
    }

    private boolean isNvrSubDevice(DeviceBean current) {
        return CameraConstant.isNvrDVRSubDevice(current);
    }

    /**
     * 判断是否为 Cube 设备
     */
    private boolean isCubeDevice(String devId) {
        IThingCubeHybridUtils thingCubeHybridUtils = null;
        // Returns false whenever the plugin service or its hybrid utils are not available.
        IThingCubeHttpBridge iThingCubeHttpBridge = PluginManager.service(IThingCubeHttpBridge.class);
        if (iThingCubeHttpBridge != null) {
            thingCubeHybridUtils = iThingCubeHttpBridge.thingCubeHybridUtils();
        }
        return thingCubeHybridUtils != null && thingCubeHybridUtils.isCubeDevId(devId);
    }

    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        // obj must be a Result whose inner obj is a Boolean privacy flag. Privacy on disables the
        // buttons, and privacy off enables them.
        if (result != null && result.obj != null) {
            boolean privateMode = (boolean) result.obj;
            mView.btnClickable(!privateMode);
            mView.updatePrivateModeView(privateMode);
        }
    }

    public boolean isPTZ() {
        return cloudPlatformModel.isPtz();
    }

    public boolean isSupportFocus() {
        // Focus is offered only when the device supports both setting focus and stopping it.
        return cloudPlatformModel.isSupportFocus() && cloudPlatformModel.isSupportStopFocus();
    }

    public void setFocus(CameraFocus mode) {
        cloudPlatformModel.setFocus(mode);
    }

    public void stopFocus() {
        cloudPlatformModel.stopFocus();
    }

    public void getCloudServiced() {
        cloudPlatformModel.getCloudServiced();
    }

    public void onPause() {
        cloudPlatformModel.onPause();
    }

    public void onResume() {
        // The cloud service state is always refreshed. Cruise state and memory points are
        // requested only for pan-tilt devices that are online.
        getCloudServiced();
        if (isPTZ() && cloudPlatformModel.inOnline()) {
            getCruiseState();
            getPoints();
        }
        cloudPlatformModel.onResume();
        mView.updatePrivateModeView(cloudPlatformModel.isPrivateMode());
    }

    public void stopPTZ() {
        cloudPlatformModel.stopPtz();
    }

    public void getCruiseState() {
        cloudPlatformModel.requestCruiseStatus();
    }

    public void getPoints() {
        cloudPlatformModel.requestMemoryPointList(cloudPlatformModel.getDevId());
    }

    public void setPointDirection(PTZDirection direction) {
        cloudPlatformModel.startPtz(direction);
    }

    public void addPoint(String name) {
        cloudPlatformModel.addCollectionPoint(name);
        // The flag is raised after the add request is issued and stays set until setLocalRequest
        // clears it.
        localRequest = true;
    }

    public boolean isLocalRequest() {
        return localRequest;
    }

    public void setLocalRequest(boolean localRequest) {
        this.localRequest = localRequest;
    }

    public void clickPoint(CollectionPointBean pointBean) {
        // A null point is ignored, so the model never receives it.
        if (pointBean == null) {
            return;
        }
        cloudPlatformModel.viewCollectionPoint(pointBean);
    }

    public void modifyPoint(String pointId, String name, int index) {
        cloudPlatformModel.requestModifyPointName(pointId, name, index);
    }

    public boolean isShowToast() {
        return cloudPlatformModel.isFont();
    }

    public boolean isShowCollection() {
        return cloudPlatformModel.isShowCollection();
    }

    public boolean isShowCruiseSet() {
        return cloudPlatformModel.isCruiseSet();
    }

    public boolean isOnline() {
        // The model is read through IPanelModel. If it is null, the device counts as offline.
        IPanelModel panelModel = cloudPlatformModel;
        if (panelModel != null) {
            return panelModel.inOnline();
        }
        return false;
    }

    public boolean isSupportCruiseState() {
        return cloudPlatformModel.isSupportCruiseStates();
    }

    private void initCruiseSwitch() {
        // Runs from the constructor and pushes the cruise model's current values to the view
        // synchronously, with no request sent.
        mView.setMovingTrack(mCruiseModel.isMotionTracking());
        mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
        updateCruiseMode();
        updateCruiseTime();
    }

    public boolean isSupportCruise() {
        return mCruiseModel.isSupportCameraCruiseOpen();
    }

    public boolean isCruiseOpen() {
        return mCruiseModel.isCameraCruiseOpen();
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        mCruiseModel.setCruiseMode(mode);
    }

    public void switchMovingTrack(boolean isChecked) {
        mCruiseModel.enableMotionTracking(isChecked);
    }

    public void switchCameraCruise(boolean isChecked) {
        mCruiseModel.enableCameraCruiseSwitch(isChecked);
    }

    public boolean isSupportMovingTrack() {
        return mCruiseModel.isSupportMotionTracking();
    }

    private void updateCruiseMode() {
        // When the mode is null, the view keeps whatever mode it shows.
        if (mCruiseModel.getCruiseMode() == null) {
            return;
        }
        // Only a match with the memory cruise dp value selects memory cruise. Any other value, for
        // example an unknown string, shows full cruise.
        if (mCruiseModel.getCruiseMode()
                .toString()
                .equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
            mView.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
        } else {
            mView.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
        }
    }

    private void updateCruiseTime() {
        // String.valueOf turns a null mode into "null", which does not match the schedule value,
        // so the view falls back to all-day with an empty time.
        if (String.valueOf(mCruiseModel.getCruiseTimeMode())
                .equals(MemoryTimeCruiseMode.SCHEDULE.getDpValue())) {
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.SCHEDULE, mCruiseModel
                    .getCruiseCustomTime());
        } else {
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.ALL_DAY, "");
        }
    }

    public boolean isDeviceShare() {
        return cloudPlatformModel.isShare();
    }

    public void dismissDelayedExpiredCloudTip() {
        // Posts message 7105 after 6 * 1000 = 6000 ms, and that message hides the cloud tip. Each
        // call posts another message.
        mHandler.sendEmptyMessageDelayed(7105, 6 * 1000);
    }

    @Override
    public void onDestroy() {
        // The models release their work before the base presenter is destroyed.
        cloudPlatformModel.onDestroyBusiness();
        cloudPlatformModel.onDestroy();
        mCruiseModel.onDestroy();
        super.onDestroy();
    }
}
