/*
 * Exposes home data to a plugin container: it reads the current home and the home list, looks up
 * the room of a device or group, sends location edits through a URL route, opens the home picker
 * and relays home shifts as events. Each request answers through a pair of success and fail
 * channel callbacks, and every HomeBean is turned into a HomeInfoData by createSuccess. Shift
 * notices come from the family service's observer registry. One shared observer sends
 * onHomeChangeComplete events, each onHomeChanged call adds an observer that sends homeChanged
 * events, and refreshCurrentHome adds one-shot observers that wait for a home to appear. The
 * observers are kept in lists so that offHomeChanged and onContainerDestroy can unregister them.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.observer.OnHomeFamilyChangeObserver;
import com.calverex.smart.plugin.tunihomedatamanager.permission.HomePermissionUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getCurrentHomeInfo 获取当前的家庭信息
 * getHomeListInfo 获取家庭列表
 * switchHome 切换选中的家庭信息
 * updateHomeInfoData 更新家庭位置
 * registerHomeChangeListener 注册家庭信息改变监听
 * homeChanged 当前家庭改变回调
 * onHomeChangeComplete 切换家庭完成回调
 * unregisterHomeChangeListener 取消家庭信息改变监听
 * getGroupRoomInfo 获取分组房间信息
 * getDeviceRoomInfo 获取设备房间信息
 * refreshCurrentHome 刷新当前家庭信息
 */
public class TUNIHomeDataManager extends ThingBaseUniPlugin implements ITUNIHomeDataManagerSpec {

    private static final String LOG_TAG = "TUNIHomeDataManager";

    /**
     * Resolved once when the plugin is built and may be null; switchHome and onContainerDestroy
     * check for that before using it.
     */
    private AbsFamilyListService mAbsFamilyListService =
            ((AbsFamilyListService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyListService.class.getName()));

    /**
     * Resolved once at construction and used to register shift observers and to fetch home detail;
     * when null, the listener methods report UNDEFINED_SERVICE_ERROR. getCurrentHomeInfo and
     * updateHomeInfoData look up their own instance through MicroContext instead.
     */
    private AbsFamilyService mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService.class.getName());

    /**
     * Holds one observer per onHomeChanged call, so calling it twice registers two observers and
     * each shift then emits two homeChanged events. offHomeChanged and onContainerDestroy empty
     * it.
     */
    private List<OnFamilyChangeObserver> mOnFamilyChangeObserverList = new ArrayList<>();

    /**
     * One-shot observers from refreshCurrentHome that are still waiting for a shift; each one
     * removes itself when it fires, and onContainerDestroy unregisters any that are left.
     */
    private final List<OnFamilyChangeObserver> mRefreshObserverList = new ArrayList<>();

    /**
     * Single shared observer, added by registerHomeChangeListener and removed by
     * unregisterHomeChangeListener or onContainerDestroy; it reports through onHomeChangeComplete
     * rather than homeChanged.
     */
    private final OnFamilyChangeObserver observer = new OnHomeFamilyChangeObserver() {
        @Override
        public void onFamilyChange(final long familyId, final String name) {
            mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    L.d(LOG_TAG, "onFamilyChange errorMsg=" + errorMsg + " errorCode=" + errorCode);
                }

                @Override
                public void onSuccess(HomeBean bean, boolean isLocalHome) {
                    ProgressUtils.hideLoadingViewFullPage();
                    L.d(LOG_TAG, "onFamilyChange familyId=" + familyId);
                    // The event is built from the SDK's cached bean for the shifted id, not from
                    // the fetched detail; if the cache has no entry, no event is sent.
                    HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                    L.d(LOG_TAG, "onFamilyChange homeBean=" + homeBean);
                    if (homeBean != null) {
                        onHomeChangeComplete(createSuccess(homeBean));
                    }

                    // Runs whether or not the event was sent, and uses the id of the fetched
                    // detail bean.
                    HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
                }
            }, true);
        }
    };

    public TUNIHomeDataManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Copies a HomeBean into the plugin's data shape, turning the numbers into strings with
     * String.valueOf; a home id of 12345 becomes "12345" and a longitude of 120.5 becomes "120.5".
     * The bean is not null-checked, so callers must pass a non-null one.
     */
    private HomeInfoData createSuccess(HomeBean homeBean) {
        HomeInfoData data = new HomeInfoData();
        data.homeId = String.valueOf(homeBean.getHomeId());
        data.longitude = String.valueOf(homeBean.getLon());
        data.latitude = String.valueOf(homeBean.getLat());
        data.admin = homeBean.isAdmin();
        data.address = homeBean.getGeoName();
        data.homeName = homeBean.getName();
        return data;
    }

    /**
     * Shared by both branches of refreshCurrentHome. It fetches home detail with the flag false,
     * where the shift observers pass true, and maps a failure to INTERNAL_ERROR with the service's
     * code and message.
     */
    private void refreshHomeDetail(final ITUNIChannelCallback<ThingPluginResult> success,
                                   final ITUNIChannelCallback<ThingPluginResult> fail) {
        mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
            @Override
            public void onSuccess(HomeBean bean, boolean isLocalHome) {
                L.d(LOG_TAG, "refreshCurrentHome onSuccess");
                // Success is reported before the permission request, so the caller's result does
                // not depend on how that request turns out.
                TUNIResultUtil.success(success);

                HomePermissionUtil.requestHomePermission(getActivity(), bean.getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(LOG_TAG, "refreshCurrentHome onError=" + errorMsg + " errorCode=" + errorCode);
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
            }
        }, false);
    }

    /**
     * Answers synchronously from the service's current home. A missing service and a missing
     * current home both give error code 0 with a null message, so the caller cannot tell them
     * apart.
     */
    @Override
    public void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            HomeBean homeBean = absFamilyService.getCurrentHomeBean();
            if (homeBean != null) {
                HomeInfoData data = createSuccess(homeBean);
                TUNIResultUtil.success(success, data);
            } else {
                TUNIResultUtil.error(fail, 0, null);
            }
        } else {
            TUNIResultUtil.error(fail, 0, null);
        }
    }

    /**
     * Checks run in order (empty device id, missing service, no room), and each failure returns
     * its own error code.
     */
    @Override
    public void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params,
                                  ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        AbsDevBaseInfoService absDevBaseInfoService = (AbsDevBaseInfoService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (absDevBaseInfoService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        // The device lookup passes false and -1 with the device id; the group lookup below passes
        // true and the parsed group id.
        RoomBean roomBean = absDevBaseInfoService.getRoomName(false, -1, params.deviceId);
        if (roomBean != null) {
            GetDeviceRoomInfoResponse response = new GetDeviceRoomInfoResponse();
            response.roomId = roomBean.getRoomId();
            response.name = roomBean.getName();
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
        }
    }

    @Override
    public void getGroupRoomInfo(@NonNull GroupRoomInfoParams params,
                                 ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        // The group id must parse as a positive long: "42" passes, while "0", "-3", "abc" or an
        // empty string fail with DEVICEKIT_GROUP_ID_INVALID. A NumberFormatException is swallowed,
        // which leaves the flag false.
        boolean checkGroupIdValid = false;
        try {
            checkGroupIdValid = !TextUtils.isEmpty(params.groupId) && Long.parseLong(params.groupId) > 0;
        } catch (NumberFormatException ignored) {
        }
        if (!checkGroupIdValid) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }

        AbsDevBaseInfoService absDevBaseInfoService = (AbsDevBaseInfoService) MicroServiceManager
                .getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (absDevBaseInfoService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        // Parsing again cannot throw here, because the check above already proved the id parses.
        RoomBean roomBean = absDevBaseInfoService.getRoomName(true, Long.parseLong(params.groupId), params.groupId);
        if (roomBean != null) {
            GroupRoomInfoResponse response = new GroupRoomInfoResponse();
            response.roomId = roomBean.getRoomId();
            response.name = roomBean.getName();
            TUNIResultUtil.success(success, response);
        } else {
            // A group with no room reuses the device-room error code.
            TUNIResultUtil.error(fail, TUNIPluginError.HOMEKIT_GET_DEVICE_ROOM_INFO_ERROR, "room model is null");
        }
    }

    @Override
    public void getHomeListInfo(final ITUNIChannelCallback<ThingPluginResult<HomeListData>> success,
                                final ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance().
                findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            // Asynchronous query. Each HomeBean is mapped in list order, and an empty list still
            // succeeds, with an empty homeList.
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    HomeListData homeListData = new HomeListData();
                    homeListData.homeList = new ArrayList<>();
                    for (HomeBean homeBean : homeBeans) {
                        HomeInfoData data = createSuccess(homeBean);
                        homeListData.homeList.add(data);
                    }
                    TUNIResultUtil.success(success, homeListData);
                }

                @Override
                public void onError(String errorCode, String error) {
                    // Only the message is passed on; the service's errorCode is dropped here,
                    // unlike in refreshCurrentHome.
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, error);
                }

            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    /**
     * Sends a homeChanged event to the container and does nothing when there is no context. A null
     * argument becomes a HomeInfoData whose homeId is "0". The onHomeChanged observers pass null
     * when the shifted id is 0 or the home is not cached, so listeners see "0" in both cases.
     */
    @Override
    public void homeChanged(HomeInfoData data) {
        if (getUniContext() == null) {
            return;
        }

        if (data == null) {
            data = new HomeInfoData();
            data.homeId = "0";
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.homeChanged", data);
    }

    /**
     * Releases only the observers from onHomeChanged; the shared observer and the refresh
     * observers stay registered. It succeeds even when there is no family service, in which case
     * the list is just cleared.
     */
    @Override
    public void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        for (OnFamilyChangeObserver onFamilyChangeObserver : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(onFamilyChangeObserver);
            }
        }
        mOnFamilyChangeObserverList.clear();
        TUNIResultUtil.success(success);
    }

    /**
     * fn-容器销毁回调
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // The family list service is destroyed first. Then all three groups of observers are
        // released: the per-call ones, the shared one and the pending refresh ones.
        if (mAbsFamilyListService != null) {
            mAbsFamilyListService.onDestroy();
        }
        for (OnFamilyChangeObserver onFamilyChangeObserver : mOnFamilyChangeObserverList) {
            if (mAbsFamilyService != null) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(onFamilyChangeObserver);
            }
        }
        mOnFamilyChangeObserverList.clear();

        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
            for (OnFamilyChangeObserver refreshObserver : mRefreshObserverList) {
                mAbsFamilyService.unRegisterFamilyShiftObserver(refreshObserver);
            }
        }
        // Cleared even when there is no family service, so no stale entry is kept.
        mRefreshObserverList.clear();
    }

    /**
     * Unlike homeChanged, a null argument is sent on unchanged.
     */
    @Override
    public void onHomeChangeComplete(HomeInfoData data) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIHomeDataManager.onHomeChangeComplete", data);
        }
    }

    @Override
    public void onHomeChanged(final ITUNIChannelCallback<ThingPluginResult> success,
                              final ITUNIChannelCallback<ThingPluginResult> fail) {
        // With no family service this reports fail and returns.
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }
        // Each call makes a new observer, so repeated calls stack up listeners until
        // offHomeChanged runs.
        final OnFamilyChangeObserver onFamilyChangeObserver = new OnFamilyChangeObserver() {
            @Override
            public void onFamilyShift(final long familyId, final String familyName) {
                mAbsFamilyService.getHomeDetail(new IThingHomeResultCallbackEx() {
                    @Override
                    public void onSuccess(HomeBean resultBean, boolean isLocalHome) {
                        ProgressUtils.hideLoadingViewFullPage();
                        // A shifted id of 0 goes to homeChanged(null), which sends homeId "0".
                        if (0 == familyId) {
                            homeChanged(null);
                        } else {
                            HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(familyId);
                            if (homeBean == null) {
                                homeChanged(null);
                                return;
                            }

                            homeChanged(createSuccess(homeBean));
                        }
                    }

                    // Errors are ignored: no event is sent and the loading view stays up.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                }, true);
            }
        };
        // Success is reported as soon as the observer is registered, before any shift happens.
        mAbsFamilyService.registerFamilyShiftObserver(onFamilyChangeObserver);
        mOnFamilyChangeObserverList.add(onFamilyChangeObserver);
        TUNIResultUtil.success(success);
    }

    /**
     * fn-刷新当前家庭信息
     */
    @Override
    public void refreshCurrentHome(final ITUNIChannelCallback<ThingPluginResult> success,
                                   final ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }
        AbsHomeRepoService absHomeRepoService = (AbsHomeRepoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsHomeRepoService.class.getName());
        if (absHomeRepoService != null) {
            // If the list has homes, the detail is refreshed at once. If it is empty, the reply is
            // held back until a shift arrives.
            absHomeRepoService.getDeviceCoreProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> bizData) {
                    L.d(LOG_TAG, "refreshCurrentHome onSuccess size=" + bizData.size());

                    if (bizData.isEmpty()) {
                        // 如果家庭列表为空，再注册监听，有回调再去调用业务方法
                        OnHomeFamilyChangeObserver onHomeFamilyChangeObserver = new OnHomeFamilyChangeObserver() {
                            @Override
                            public void onFamilyChange(long familyId, String familyName) {
                                L.d(LOG_TAG, "refreshCurrentHome onFamilyChange=" + familyId);
                                // The observer unregisters itself and leaves the pending list
                                // before refreshing, so it fires only once. If the container is
                                // destroyed first, neither success nor fail is ever called.
                                mAbsFamilyService.unRegisterFamilyShiftObserver(this);
                                mRefreshObserverList.remove(this);
                                refreshHomeDetail(success, fail);
                            }
                        };
                        mAbsFamilyService.registerFamilyShiftObserver(onHomeFamilyChangeObserver);
                        mRefreshObserverList.add(onHomeFamilyChangeObserver);
                    } else {
                        refreshHomeDetail(success, fail);
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, error);
                }
            });
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsHomeRepoService is null");
        }
    }

    @Override
    public void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        L.d(LOG_TAG, "registerHomeChangeListener mAbsFamilyService=" + mAbsFamilyService);
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }
        // Registers the same shared instance on every call; it reports through
        // onHomeChangeComplete.
        mAbsFamilyService.registerFamilyShiftObserver(observer);
        TUNIResultUtil.success(success);
    }

    @Override
    public void switchHome(final ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> fail) {
        // With no list service or no activity, this returns without calling success or fail.
        if (mAbsFamilyListService == null || getActivity() == null) return;
        // The picker is shown on the UI thread. Success means only that the picker was shown; a
        // chosen home arrives later through the shift observers.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAbsFamilyListService.show(getActivity(), null);
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mAbsFamilyService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsFamilyService is null");
            return;
        }

        // Removes only the shared observer; the onHomeChanged and refresh observers stay
        // registered.
        mAbsFamilyService.unRegisterFamilyShiftObserver(observer);
        TUNIResultUtil.success(success);
    }

    @Override
    public void updateHomeInfoData(HomeInfoData data,
                                   ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A homeId that does not parse leaves familyId at 0, which sends the request down the
        // mismatch branch; "abc" ends in the error below.
        long familyId = 0;
        try {
            familyId = Long.parseLong(data.homeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the current home can be updated. For example, homeId "123" while the current home
        // is 456 fails with "family id incorrect => local:456 ,mini app:123".
        if (absFamilyService != null && familyId != 0 && familyId == absFamilyService.getCurrentHomeId()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("action", "update_family_location");
                bundle.putLong("homeId", familyId);
                // The family name comes from the service, not from the incoming data.
                bundle.putString("familyName", absFamilyService.getCurrentHomeName());
                // A latitude or longitude that does not parse throws before the route runs. The
                // catch below reports it as code 0 with the exception's message.
                bundle.putDouble("lat", Double.parseDouble(data.latitude));
                bundle.putDouble("lng", Double.parseDouble(data.longitude));
                bundle.putString("address", data.address);
                // Success is reported once the route runs without throwing; it does not wait for
                // the location update to finish.
                UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getContext(), "familyAction", bundle));
                TUNIResultUtil.success(success);
            } catch (Exception e) {
                TUNIResultUtil.error(fail, 0, e.getLocalizedMessage());
            }
        } else {
            String msg = "family id incorrect => local:" + (absFamilyService != null ? absFamilyService.getCurrentHomeId() : 0) + " ,mini app:" + data.homeId;
            TUNIResultUtil.error(fail, 0, msg);
        }
    }
}
