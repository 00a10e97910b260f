/*
 * Backs a camera panel's pan-tilt, zoom, memory-point and cloud-storage features, reporting
 * results to the UI as handler messages with flag 0 for success and 1 for failure. The constructor
 * starts a cloud-storage URL lookup, creates the cloud camera and registers for PTZ data-point
 * updates. onDestroy destroys the cloud camera and unregisters, while onDestroyBusiness separately
 * releases the HTTP helper. Memory points are fetched into a list held by this model, which
 * callers then read sorted and rename by index. getCloudServiced chains service-status, cloud-day
 * and motion-detection queries and reduces the outcome to one code posted in message 2087.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudPlatformModel extends BaseMqttModel implements ICloudPlatformModel, CameraNotifyEvent,
        IThingIPCPTZListener {

    private final static String TAG = "CloudPlatformModel";
    /**
     * Caches the https URL built from the "ipc" entry's app domain; once set, getCloudStorageUrl
     * answers from it without a network request.
     */
    private String mIpcUrl;
    /**
     * Created by the first getCloudStorageUrl call and reused by later ones; released only in
     * onDestroyBusiness.
     */
    private HBusiness mHBusiness;
    /**
     * Holds the key from the last service-status query whose status was 10010 or 10011, and stays
     * null until such a query succeeds.
     */
    private String mCloudServiceKey;


    /**
     * Shared by the add, delete and view memory-point calls. Success only logs, and failure posts
     * 7003 with flag 1; onPTZDeviceDpUpdate posts the same code with flag 0 when memory_point_set
     * changes.
     */
    IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onSuccess() {
            L.d(TAG,"onSuccess");
        }

        @Override
        public void onError(String code, String error) {
            mHandler.sendMessage(MessageUtil.getMessage(7003, 1, null));
        }
    };

    /**
     * Replaced as a whole on each successful requestMemoryPointList; getMemoryPointList sorts it
     * in place and returns this same list.
     */
    private List<CollectionPointBean> memoryPoints = new ArrayList<>();
    /**
     * Holds the motion ranges of the latest cloud day from the last non-empty result; an empty or
     * failed query leaves the previous contents in place.
     */
    protected List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<>();

    private IThingCloudCamera mCloudCamera;

    /**
     * Maps a service status and a size marker to a view code. Size 1 means motion ranges were
     * found, 2 means the latest day had none, and 0 means there were no cloud days. For example,
     * status 10011 with size 2 gives 10007, status 10010 with size 0 gives 10002, and any status
     * other than 10010 or 10011 gives 10001.
     */
    private int getCloudServiced(int size, int status) {
        if (10010 == status) {
            return size == 1 ? 10003 : 10002;
        } else if (10011 == status) {
            if (size == 1) {
                return 10004;
            } else if (size == 2) {
                return 10007;
            } else {
                return 10005;
            }
        }
        return 10001;
    }

    @Override
    public void getCloudServiced() {
        // With no cloud camera, the method returns without posting any code, so the view gets no
        // 2087 message.
        if (mCloudCamera != null) {
            final String devId = mDeviceBean.getDevId();
            mCloudCamera.queryCloudServiceStatus(devId, new IThingResultCallback<CloudStatusBean>() {
                @Override
                public void onSuccess(CloudStatusBean bean) {
                    final int status = bean.getStatus();
                    // Other statuses end the chain at once with 10001, the same code the private
                    // overload returns for them.
                    if (status != 10010 && status != 10011) {
                        notifyView(10001);
                        return;
                    }
                    // The key is stored before the later queries run, so it stays set even if they
                    // fail.
                    mCloudServiceKey = bean.getKey();
                    // The device's own time zone id is used for the day query and is stamped on
                    // each returned day bean.
                    String timezoneId = CameraTimeUtil.getTimeZone(getDevId()).getID();
                    mCloudCamera.getCloudDays(devId, timezoneId, new IThingResultCallback<List<CloudDayBean>>() {
                        @Override
                        public void onSuccess(List<CloudDayBean> list) {
                            if (list != null && !list.isEmpty()) {
                                for (CloudDayBean mCloudDayBean : list) {
                                    mCloudDayBean.setTimeZoneId(timezoneId);
                                }
                                // Only the last day in the returned list is queried for motion
                                // detection, using that day's start and end times.
                                CloudDayBean mCloudDayBean = list.get(list.size() - 1);
                                mCloudCamera.getMotionDetectionInfo(devId,
                                        mCloudDayBean.getCurrentStartDayTime(),
                                        mCloudDayBean.getCurrentDayEndTime(),
                                        0,
                                        10,
                                        new IThingResultCallback<List<TimeRangeBean>>() {
                                            @Override
                                            public void onSuccess(List<TimeRangeBean> list) {
                                                // A non-empty range list replaces
                                                // mCameraTimeRangeList and reports size 1; an empty
                                                // or null list reports size 2 and keeps the old
                                                // ranges.
                                                if (list != null && !list.isEmpty()) {
                                                    mCameraTimeRangeList.clear();
                                                    mCameraTimeRangeList.addAll(list);
                                                    notifyView(getCloudServiced(1, status));
                                                } else {
                                                    notifyView(getCloudServiced(2, status));
                                                }
                                            }

                                            @Override
                                            public void onError(String code, String error) {
                                                // A failure at any of the three steps posts 10006
                                                // instead of a service code.
                                                notifyView(10006);
                                            }
                                        });
                            } else {
                                notifyView(getCloudServiced(0, status));
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            notifyView(10006);
                        }
                    });
                }

                @Override
                public void onError(String code, String error) {
                    notifyView(10006);
                }
            });
        }
    }

    @SuppressLint("ThingJavaMethodName")
    public CloudPlatformModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // This runs before mCloudCamera is created. With mHBusiness still null, the lookup fills
        // mIpcUrl on success and posts no message, not even on failure.
        getCloudStorageUrl();
        mCloudCamera = UICameraFactory.createCloudCamera(devId);
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    private void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            // Status 1 posts 2033 with flag 0, and status 2 posts flag 1 with the error text;
            // other statuses post nothing.
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
                break;
        }
    }

    private void notifyView(int code) {
        // Every cloud-service code, including the failure code 10006, is sent as the payload of
        // 2087 with flag 0; the view tells outcomes apart by the code.
        mHandler.sendMessage(MessageUtil.getMessage(2087, 0, code));
    }

    /**
     * 视频预览
     */
    private void previewEventDeal(CameraNotifyModel model) {
        // Only START sub-actions report, posting 2041 with flag 0 for status 1 and flag 1 for
        // status 2; other statuses post nothing.
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (model.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
            }
        } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            model.getStatus();
        }
    }

    private void sleepEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                // Success reports the sleep state read from the camera at this moment, not a value
                // carried by the event.
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            case 2:
                resultError(2082, model.getErrorCode(), model.getErrorMsg());
                break;
        }
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isCruiseSet() {
        // Cruise setup is judged available when the device declares the cruise_switch data-point
        // code.
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_switch");
    }

    @Override
    public void addCollectionPoint(@NonNull String name) {
        mMQTTCamera.getPTZManager().addCollectionPoint(name, resultCallback);
    }

    @Override
    public void deleteCollectionPoints(@NonNull List<CollectionPointBean> list) {
        mMQTTCamera.getPTZManager().deleteCollectionPoints(list, resultCallback);
    }

    @Override
    public void viewCollectionPoint(@NonNull CollectionPointBean bean) {
        mMQTTCamera.getPTZManager().viewCollectionPoint(bean, resultCallback);
    }

    @Override
    public String getCloudServiceKey() {
        return mCloudServiceKey;
    }

    @Override
    public void getCloudStorageUrl() {
        // A cached URL is reported at once as 2092 with flag 0.
        if (!TextUtils.isEmpty(mIpcUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
        } else {
            // The first call builds the helper and caches the URL silently; only later calls,
            // which reuse the helper, report through 2092.
            if (mHBusiness == null) {
                mHBusiness = new HBusiness();
                mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                        if (cloudUrlBeans != null) {
                            for (CloudUrlBean bean : cloudUrlBeans) {
                                if ("ipc".equals(bean.getKey())) {
                                    mIpcUrl = "https://" + bean.getAppDomain();
                                }
                            }
                        }
                    }
                });
            } else {
                mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                        // A null list posts 2092 with flag 1, but a list with no "ipc" entry posts
                        // nothing. Each "ipc" entry overwrites mIpcUrl and posts its own message.
                        if (cloudUrlBeans != null) {
                            for (CloudUrlBean bean : cloudUrlBeans) {
                                if ("ipc".equals(bean.getKey())) {
                                    mIpcUrl = "https://" + bean.getAppDomain();
                                    mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
                                }
                            }
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                        }
                    }
                });
            }
        }
    }

    @Override
    public List<CollectionPointBean> getMemoryPointList() {
        // Sorts in place by mpId parsed as an int, so ids "2" and "10" come out as 2 then 10, not
        // in string order. The field list itself is returned, so a caller's changes affect later
        // calls and requestModifyPointName positions.
        if (memoryPoints.size() > 0) {
            Collections.sort(memoryPoints, new Comparator<CollectionPointBean>() {
                @Override
                public int compare(CollectionPointBean o1, CollectionPointBean o2) {
                    int prl_1 = Integer.parseInt(o1.getMpId());
                    int prl_2 = Integer.parseInt(o2.getMpId());
                    if (prl_1 < prl_2) {
                        return -1;
                    } else if (prl_1 == prl_2) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return memoryPoints;
    }

    @Override
    public List<TimeRangeBean> getTimeRangeBeanList() {
        return mCameraTimeRangeList;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isPrivateMode() {
        // Returns false when mMQTTCamera is null instead of reading the sleep state.
        return mMQTTCamera != null && mMQTTCamera.isSleepOpen();
    }

    @Override
    public boolean isPtz() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public boolean isShowCollection() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("memory_point_set");
    }

    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }

    @Override
    public boolean isSupportCruiseStates() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_status");
    }

    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the cloud camera is destroyed if it exists and PTZ
        // updates stop; the HTTP helper is released separately by onDestroyBusiness.
        super.onDestroy();
        if (mCloudCamera != null) {
            mCloudCamera.destroy();
        }
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void onDestroyBusiness() {
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }
    }

    public void onEvent(SelfRemove remove) {
        selfRemove = true;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);

        switch (model.getAction()) {
            case CONNECT:
            // Connect results are forwarded only while the inherited isFont flag is true.
            if (isFont) {
                connectEventDeal(model);
            }
            break;
        case SESSION:
            // Session events always report as a 2033 failure carrying the error message, sharing
            // the code used by connect failures.
            mHandler.sendMessage(MessageUtil.getMessage(2033, 1, model.getErrorMsg()));
            break;
        case PREVIEW:
            previewEventDeal(model);
            break;
        case SLEEP:
            sleepEventDeal(model);
            break;
        default:
            break;
        }

    }

    @Override
    public void onPTZDeviceDpUpdate(String code) {
        // Only memory_point_set changes are handled here; its current value goes to the view as
        // 7003 with flag 0.
        if ("memory_point_set".equals(code)) {
            String param = mMQTTCamera.getPTZManager().getCurrentValue(
                    "memory_point_set", String.class);
            mHandler.sendMessage(MessageUtil.getMessage(7003, 0, param)
            );
        }
    }

    @Override
    public void requestCruiseStatus() {
        // Asks the device for the current cruise_status and returns nothing itself;
        // onPTZDeviceDpUpdate in this class reacts only to memory_point_set.
        mMQTTCamera.getPTZManager().getCurrentValueFromDevice("cruise_status");
    }

    @Override
    public void requestMemoryPointList(String devId) {
        mMQTTCamera.getPTZManager().requestCollectionPointList(new IThingResultCallback<List<CollectionPointBean>>() {
            @Override
            public void onSuccess(List<CollectionPointBean> result) {
                // Clear followed by addAll replaces the list, so points missing from the new
                // result disappear; the view is told through 7001 with flag 0 and reads the points
                // through getMemoryPointList.
                memoryPoints.clear();
                memoryPoints.addAll(result);
                mHandler.sendMessage(MessageUtil.getMessage(7001, 0));
            }

            @Override
            public void onError(String errorCode, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7001, 1));
            }
        });
    }

    @Override
    public void requestModifyPointName(String inputText, String id, final int position) {
        // position must index memoryPoints both now and when the callback runs; the local name
        // changes only after the device confirms, and failure posts 7002 with flag 1.
        mMQTTCamera.getPTZManager().modifyCollectionPoint(memoryPoints.get(position), inputText, new IResultCallback() {
            @Override
            public void onSuccess() {
                memoryPoints.get(position).setName(inputText);
                mHandler.sendMessage(MessageUtil.getMessage(7002, 0));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7002, 1));
            }
        });
    }

    @Override
    public void setFocus(CameraFocus isZoomin) {
        // Published with a null callback, so a failed zoom produces no message.
        mMQTTCamera.publishDP("zoom_control", isZoomin.getDpValue(), null);
    }

    @Override
    public void startPtz(PTZDirection mPTZDirection) {
        mMQTTCamera.getPTZManager().publishDps("ptz_control", mPTZDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success, the value read back from the manager, not the requested direction,
                // is sent as 7200 with flag 0; a failure sends the error text with flag 1.
                String currentValue = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, currentValue));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, error));
            }
        });
    }


    @Override
    public void stopFocus() {
        // Stop commands publish true with no callback, so their failures are not reported.
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", Boolean.TRUE, null);
    }

    @Override
    public void stopPtz() {
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", Boolean.TRUE, null);
    }

}
