/*
 * Routes a "rnContainer" request to one of two panel-opening paths, chosen by the numeric "type"
 * string in the bundle. Type 1 resolves product panel info for a pid and version through the
 * device plugin and hands it to the panel caller service as a universal panel. Type 2 looks up a
 * device by id and opens its panel on an Activity. When the bundle names a home other than the
 * current one, that home is first found in the home list, the family is shifted, and a background
 * loop waits for the device to appear. Results flow back through the nested VoidCallback
 * interface, and failures end in log lines or a confirm dialog.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

@ThingRouter("rnContainer")
public class RNLinkRouterApp extends ModuleApp {
    private static final String PARAMS_PID_VERSION = "pidVersion";
    private static final String PARAMS_PID = "pid";
    /**
     * Values of the "type" bundle entry, which arrives as a string and is parsed in route; any
     * other number is logged and dropped.
     */
    private static final int PARAMS_TYPE_PANEL_PRODUCT = 1;
    private static final int PARAMS_TYPE_PANEL_DEVICE = 2;
    private static final String PARAMS_DEVICE_ID = "deviceId";
    /**
     * Parsed as a long in routePanel; when it is missing or not numeric, the current home id is
     * kept instead.
     */
    private static final String PARAMS_HOME_ID = "homeId";
    private static final String PARAMS_TYPE = "type";
    /**
     * Same value as the ThingRouter key on this class.
     */
    public static final String RN_CONTAINER = "rnContainer";
    private static final String TAG = "RNLinkRouterApp";


    @Override
    public void route(Context context, String s, Bundle bundleExtras, int i) {
        RNLog.i(TAG, "route,bundle=" + bundleExtras);
        int type;
        try {
            // Integer.parseInt also throws NumberFormatException for a null string, so a missing
            // "type" ends here the same way as text such as "abc".
            type = Integer.parseInt(bundleExtras.getString(PARAMS_TYPE));
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "type is not Integer");
            return;
        }

        // The service is looked up before dispatch, so neither path runs without it.
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            RNLog.e(TAG, "error: panelCallerService == null");
            return;
        }

        if (type == PARAMS_TYPE_PANEL_PRODUCT) {
            routeUniversal(context, bundleExtras, panelCallerService);
        } else if (type == PARAMS_TYPE_PANEL_DEVICE) {
            routePanel(context, bundleExtras, panelCallerService);
        } else {
            RNLog.e(TAG, "type must 1 or 2");
        }
    }

    private void routeUniversal(Context context, Bundle bundleExtras, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routeUniversal");
        String finalPid = bundleExtras.getString(PARAMS_PID);
        // Example: a bundle with only a pid set asks for version "1.0.0".
        String pidVersion = bundleExtras.getString(PARAMS_PID_VERSION, "1.0.0");

        getProductPanelInfoBean(finalPid, pidVersion, new VoidCallback<ProductPanelInfoBean>() {
            @Override
            public void onSuccess(@Nullable ProductPanelInfoBean infoBean) {
                // The bundle is passed through unchanged, and the last argument is null.
                panelCallerService.goUniversalPanelByContext(context, infoBean.getUiInfo(), finalPid, infoBean.getI18nTime(), bundleExtras, null);
            }

            @Override
            public void onError(String errorMessage) {
                RNLog.e(TAG, "getProductPanelInfoBean error:" + errorMessage);
            }
        });
    }

    private void routePanel(Context context, Bundle bundleExtras, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routePanel");
        // The default is taken first and overwritten only when parsing succeeds;
        // Long.parseLong(null) also throws, so an absent homeId keeps the current home.
        long homeId = getCurrentHomeId();
        try {
            homeId = Long.parseLong(bundleExtras.getString(PARAMS_HOME_ID));
        } catch (NumberFormatException e) {
            RNLog.e(TAG, "homeId is not long");
        }

        String deviceId = bundleExtras.getString(PARAMS_DEVICE_ID);
        // Both a null and an empty id stop here before any home lookup or switch.
        if (TextUtils.isEmpty(deviceId)) {
            RNLog.e(TAG, "deviceId cannot be empty");
            return;
        }

        checkCurrentHome(deviceId, homeId, new MyVoidCallback<DeviceBean>() {

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // A null bean means the device was not found, including when checkCurrentHome took
                // the same-home shortcut and getDeviceBean returned null.
                if (deviceBean == null) {
                    String message = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, message, null, () -> RNLog.d(TAG, "onConfirmClick"));
                    return;
                }
                // goPanel needs an Activity; any other context is only logged.
                if (context instanceof Activity) {
                    panelCallerService.goPanel((Activity) context, deviceBean, bundleExtras);
                } else {
                    RNLog.e(TAG, "context is not activity");
                }
            }

            @Override
            public void onError(String errorMessage) {
                RNLog.e(TAG, "checkCurrentHome onError=" + errorMessage);
                // Posted to the UI scheduler because onError can be reached from the IO polling
                // thread in checkCurrentHome as well as from the home-list callback.
                ThreadEnv.ui().execute(() -> FamilyDialogUtils.showConfirmAndCancelDialog(context, errorMessage, null, () -> RNLog.d(TAG, "onConfirmClick")));
            }
        });
    }

    /**
     * When the home already matches, this reports success at once with a possibly null device.
     * Otherwise it looks the home up, switches to it and waits for the device.
     */
    private void checkCurrentHome(String deviceId, long homeId, VoidCallback<DeviceBean> callback) {
        if (homeId == getCurrentHomeId()) {
            callback.onSuccess(getDeviceBean(deviceId));
            return;
        }
        getCurrentHomeList(new MyVoidCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                String message = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                // Example: homeId 42 becomes "42" and matches a HomeBean whose getHomeId() is 42.
                HomeBean homeBean = isHomeIdInHomeList(homeBeans, String.valueOf(homeId));
                if (homeBean == null) {
                    callback.onError(message);
                    return;
                }
                // The observer is registered before shiftCurrentFamily is called, so the shift
                // event is not missed.
                AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                service.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                    @Override
                    public void onFamilyShift(long newHomeId, String newHomeName) {
                        // The observer removes itself on the first shift event, so later switches
                        // do not start another wait; newHomeId is not compared with the requested
                        // home.
                        service.unRegisterFamilyShiftObserver(this);
                        Scheduler io = ThreadEnv.io();
                        // After switching home, poll until the device list of the new home contains the device
                        io.execute(() -> {
                            // Up to 500 tries with a 5 ms sleep between them, about 2.5 seconds of
                            // sleeping in total before giving up with the not-belong message; the
                            // first non-null lookup ends the loop.
                            for (int i = 0; i < 500; i++) {
                                RNLog.d(TAG, "try count=" + i);
                                DeviceBean devBean = getDeviceBean(deviceId);
                                if (devBean != null) {
                                    callback.onSuccess(devBean);
                                    return;
                                }
                                try {
                                    Thread.sleep(5);
                                } catch (InterruptedException e) {
                                    // An interrupt is rethrown unchecked, so neither callback
                                    // method is called in that case.
                                    throw new RuntimeException(e);
                                }

                            }
                            callback.onError(message);
                        });

                    }
                });
                service.shiftCurrentFamily(homeBean.getHomeId(), homeBean.getName());
            }
        });
    }


    /**
     * Returns null when the device plugin is not registered; otherwise it returns whatever getDev
     * gives for the id.
     */
    final DeviceBean getDeviceBean(String deviceId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            return null;
        }
        IThingDeviceListManager listManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        return listManager.getDev(deviceId);
    }

    /**
     * Returns the first home whose id, in string form, equals homeId, or null for a null id or no
     * match.
     */
    @Nullable
    final HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeBeans, @Nullable String homeId) {
        if (homeId != null) {
            for (HomeBean homeBean : homeBeans) {
                if (homeId.equals(String.valueOf(homeBean.getHomeId()))) {
                    return homeBean;
                }
            }
        }
        return null;
    }

    /**
     * Never reports an error: a failed query falls back to the family service's current home list,
     * so callers only need onSuccess.
     */
    private void getCurrentHomeList(VoidCallback<List<HomeBean>> callback) {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        familyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                callback.onSuccess(homeBeans);
            }

            @Override
            public void onError(String s, String s1) {
                List<HomeBean> currentHomeBeanList = familyService.getCurrentHomeBeanList();
                callback.onSuccess(currentHomeBeanList);
            }
        });
    }

    /**
     * Looks up the family service on every call; it is static, so it can be used without an
     * instance.
     */
    public static long getCurrentHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) (MicroContext.findServiceByInterface(AbsFamilyService.class.getName()));
        return familyService.getCurrentHomeId();
    }


    /**
     * Tries two synchronous lookups in order and returns the first non-null result, then falls
     * back to an asynchronous fetch; uuid is the pid from the bundle.
     */
    private void getProductPanelInfoBean(String uuid, String version, VoidCallback<ProductPanelInfoBean> callback) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            callback.onError("iThingDevicePlugin == null");
            return;
        }
        IThingDeviceListManager deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        // Each missing dependency is reported through onError with a fixed message, and the later
        // lookups are skipped.
        if (deviceListManager == null) {
            callback.onError("deviceListManager == null");
            return;
        }
        ProductPanelInfoBean localInfo = deviceListManager.getDeviceProductPanelInfoBeanByVer(uuid, version);
        if (localInfo != null) {
            callback.onSuccess(localInfo);
            return;
        }
        ProductPanelInfoBean infoBean = deviceListManager.getDeviceProductPanelInfoBeanLocalByVer(uuid, version);
        if (infoBean != null) {
            callback.onSuccess(infoBean);
            return;
        }
        deviceListManager.getProductPanelInfoBean(uuid, version, new IThingDataCallback<ProductPanelInfoBean>() {
            @Override
            public void onSuccess(ProductPanelInfoBean infoBean) {
                callback.onSuccess(infoBean);
            }

            @Override
            public void onError(String errorCode, String message) {
                // Example: message "fail" with error code "500" becomes "fail(500)".
                callback.onError(message + "(" + errorCode + ")");
            }

        });
    }

    /**
     * Two-outcome callback used by the routing steps; onSuccess may receive null, which routePanel
     * treats as device not found.
     */
    public interface VoidCallback<T> {
        void onSuccess(@Nullable T t);

        void onError(String errorMessage);
    }

    /**
     * Non-static inner class, so it can only be created from instance methods. The empty onError
     * lets subclasses override just onSuccess; errors sent to a subclass that does not override it
     * are dropped.
     */
    public abstract class MyVoidCallback<T> implements VoidCallback<T> {
        @Override
        public void onError(String errorMessage) {

        }
    }
}
