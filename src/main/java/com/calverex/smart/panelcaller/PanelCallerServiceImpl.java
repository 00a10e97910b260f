/*
 * Opens device, group and universal panels by running a chain of BaseClickDeal checks built by
 * ClickDealFactory. Registered custom deals can be spliced in before and after the device and
 * group chains. Every public overload ends in goDevicePanel, goGroupPanel or
 * goUniversalPanelByContextWithCallback. The device and group paths drop null beans and repeat
 * requests for the same target within 1500 ms, record the target and caller, register for bus
 * events, then run the chain. A chain that does not return 1 stays in mBaseClickDeal until
 * cancel(). When a device or group is not cached yet, a 100 ms polling timer waits for it behind a
 * full-page loading dialog.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.ClickDealFactory;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.manager.AbsWaitForDataManager;
import com.calverex.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.calverex.smart.panelcaller.manager.WaitForDevDataManager;
import com.calverex.smart.panelcaller.manager.WaitForGroupDataManager;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implementing both event interfaces lets the event bus deliver load-cancel and panel-open events
 * to the two onEventMainThread methods, once init() has registered this instance.
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerService")
public class PanelCallerServiceImpl extends AbsPanelCallerService implements PanelLoadCancelEvent , PanelOpenEvent {

    private static final String TAG = "PanelCallerServiceImpl";
    /**
     * 最小时间间隔
     */
    private static final long TIME_INTERVAL = 1500L;
    /**
     * true 代表已经初始化过
     */
    private boolean mHasInit = false;
    /**
     * 最后一次设备跳转的设备id
     *
     */
    private String mLastDeviceId;
    /**
     * 最后一次设备跳转的面板id
     */
    private String mLastDeviceUiId;
    /**
     * 最后一次面板跳转时间
     */
    private long mLastDeviceStart;
    /**
     * 最后一次群组跳转的群组Id
     *
     */
    private String mLastGroupId;
    /**
     * 最后一次群组跳转时间
     */
    private long mLastGroupStart;
    /**
     * 当前的点击任务链
     */
    private BaseClickDeal mBaseClickDeal;
    /**
     * 存储设备第一个自定义点击任务
     */
    private BaseClickDeal mFirstClickDealForDevice;
    /**
     * 存储设备最后一个自定义点击任务
     */
    private BaseClickDeal mLastClickDealForDevice;
    /**
     * 存储群组第一个自定义点击任务
     */
    private BaseClickDeal mFirstClickDealForGroup;
    /**
     * 存储群组最后一个自定义点击任务
     */
    private BaseClickDeal mLastClickDealForGroup;
    /**
     * 当前Activity
     */
    private Context currentActivity;

    /**
     * Static, so it is shared by all instances. Each navigation call replaces it with a lambda
     * that repeats that same call, and callRetry() runs whichever lambda is current.
     */
    private static IRetryCallback retryCallback;
    /**
     * Rn工程打开的监听器
     *
     */
    private List<OnPanelOpenListener> mPanelOpenListerList = new ArrayList<>();
    /**
     * 检查设备是否是存在
     *
     */
    private Disposable mDisposable;
    private IThingLoadingToastController loadingToastController;

    /**
     * Kept in a field so onDestroy() can unregister the same callbacks object that the constructor
     * registered.
     */
    private MyActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Single hook that replays the most recent navigation request; it is invoked through
     * callRetry().
     */
    public interface IRetryCallback {
        void retry();
    }
    /**
     * The constructor installs the global loading delegate and registers the lifecycle callbacks
     * with the application. Both of these capture this instance, so the pre-loading screen reads
     * this object's last device and group ids.
     */
    public PanelCallerServiceImpl() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
                // Once the pre-loading activity reports it has been shown, later show calls are
                // ignored, so at most one pre-loading screen is started for as long as that flag
                // stays set.
                if (PanelCallerLoadingActivity.has_pre_loading_showed) {
                    RNLog.w(TAG, "skip show pre activity");
                    return;
                }
                RNLog.i(TAG, "show pre activity");
                // groupId stays null when mLastGroupId is null or not numeric, because
                // Long.valueOf throws and the catch only logs. For example, "12" gives 12L and
                // null gives null. The last recorded group id is used even when a device is being
                // opened.
                Long groupId = null;
                try {
                    groupId = Long.valueOf(mLastGroupId);
                } catch (Exception e) {
                    RNLog.e(TAG, "groupId parse error");
                }
                // The context is cast to Activity on both branches, so a non-Activity context
                // fails here. Pads shown in the normal-pad layout get the HD activity with a
                // slide-up transition.
                if (LargeScreen.showAsNormalPad(context)) {
                    Activity activity = (Activity) context;
                    PanelCallerLoadingHDActivity.startActivity(activity,groupId,mLastDeviceId);
                    activity.overridePendingTransition(R.anim.slide_bottom_to_top,R.anim.slide_none_medium_time);
                } else {
                    PanelCallerLoadingActivity.startActivity((Activity) context, groupId, mLastDeviceId);
                }
            }

            @Override
            public void hide() {

            }

            @Override
            public void showError(String errCode, String errMsg, String appVersion, boolean isLoadNewVersion) {
                // The error event is posted on the UI thread after a 300 ms delay. Only the error
                // code, message and new-version flag are forwarded; appVersion is not sent.
                ThreadEnv.ui().executeDelay(() -> {
                    EventSender.sendRreLoadErrorEvent(errCode, errMsg, isLoadNewVersion);
                }, 300L);

            }
        });

        lifecycleCallbacks = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // The identity comparison means only the destruction of the activity recorded by
                // the last navigation cancels the pending chain; other activities are ignored.
                if (currentActivity == activity) {
                    cancel();
                }
            }
        };
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The device is looked up only in the core cache. An uncached id yields null, which
     * goDevicePanel logs and drops, and there is no waiting unlike goPanelWithCheckAndTip.
     */
    @Override
    public void goPanel(Activity ctx, String devId, PanelUiBean
            panelUiBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck) {
        goDevicePanel(ctx, BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId), panelUiBean, bundle, schemeBundle, null, skipDuplicateCheck, null);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, String devId, PanelUiBean
            panelUiBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback) {
        goDevicePanel(ctx, BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId), panelUiBean, bundle, schemeBundle, null, skipDuplicateCheck, callback);
    }

    /**
     * The DeviceBean overloads fill missing bundles with null and skipDuplicateCheck with false,
     * then end in goDevicePanel with no UI bean and no callback.
     */
    @Override
    public void goPanel(Activity ctx, DeviceBean deviceBean) {
        goPanel(ctx, deviceBean, null);
    }

    @Override
    public void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle) {
        goPanel(ctx, deviceBean, bundle, null);
    }

    @Override
    public void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeBundle) {
        goPanel(ctx, deviceBean, bundle, schemeBundle, false);
    }

    @Override
    public void goPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck) {
        goDevicePanel(ctx, deviceBean, null, bundle, schemeBundle, null, skipDuplicateCheck, null);
    }

    /**
     * The GroupBean overloads chain the same way, ending in goGroupPanel with a duplicate check
     * and no callback.
     */
    @Override
    public void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin) {
        goPanel(ctx, groupBean, isAdmin, null);
    }

    @Override
    public void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle) {
        goPanel(ctx, groupBean, isAdmin, bundle, null);
    }

    @Override
    public void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle) {
        goPanel(ctx, groupBean, isAdmin, bundle, schemeBundle, false);
    }

    @Override
    public void goPanel(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck) {
        goGroupPanel(ctx, groupBean, isAdmin, bundle, schemeBundle, null, skipDuplicateCheck, null);
    }

    @Override
    public void goMiniAppPanel(Activity ctx, DeviceBean deviceBean, Bundle bundle, String schemeFrom){
        // Mini-app entry: isFromMiniApp is true, so registered custom deals are not added. The
        // duplicate check stays on and schemeFrom is passed through.
        goDevicePanel(ctx, deviceBean, null, bundle, null, schemeFrom, false, true, null);
    }

    @Override
    public void goMiniAppPanel(Activity ctx, GroupBean groupBean, boolean isAdmin,Bundle bundle, String schemeFrom) {
        goGroupPanel(ctx, groupBean, isAdmin, bundle,null, schemeFrom, false,true, null);
    }



    @Override
    public void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, deviceBean, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, deviceBean, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeUrlBundle, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, deviceBean, bundle, schemeUrlBundle, false, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, DeviceBean deviceBean, Bundle bundle, Bundle schemeUrlBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback) {
        goDevicePanel(ctx, deviceBean, null, bundle, schemeUrlBundle, null, skipDuplicateCheck, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, String devId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId), bundle, schemeBundle, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback) {
        // A group missing from the cache gives a null bean, which goGroupPanel logs and drops.
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        // The service lookup can return null. The admin expression below handles that by falling
        // back to non-admin.
        AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        // 管理员身份取自设备列表服务的关系管理器，取不到时按非管理员处理
        boolean isAdmin = deviceListService != null && deviceListService.getDeviceListConfig().getRelationManager() != null
                && deviceListService.getDeviceListConfig().getRelationManager().isAdmin();
        goPanelWithCallback(ctx, groupBean, isAdmin, bundle, schemeBundle, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, groupBean, isAdmin, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, groupBean, isAdmin, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback) {
        goPanelWithCallback(ctx, groupBean, isAdmin, bundle, schemeBundle, false, callback);
    }

    @Override
    public void goPanelWithCallback(Activity ctx, GroupBean groupBean, boolean isAdmin, Bundle bundle, Bundle schemeBundle, boolean skipDuplicateCheck, IPanelCallerCallback callback) {
        goGroupPanel(ctx, groupBean, isAdmin, bundle, schemeBundle, null, skipDuplicateCheck, callback);
    }

    private void goPanel(Activity ctx, String devId, int tipResId) {
        goPanel(ctx, devId, tipResId, null);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity ctx, String devId) {
        // Uses the default "device not exist" tip, which is shown on the panel-OS membership check
        // or when waiting for data times out.
        goPanel(ctx, devId, R.string.device_not_exist);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity ctx, String devId, Bundle bundle) {
        goPanel(ctx, devId, R.string.device_not_exist, bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity ctx, String devId, int tipResId) {
        goPanel(ctx, devId, tipResId);
    }

    /**
     * 群组面板跳转，群组数据未就绪时等待加载
     *
     * @param groupId  群组Id
     * @param isAdmin  当前用户是否是管理员
     */
    @Override
    public void goPanelWithCheckAndTip(Activity ctx, long groupId, boolean isAdmin) {
        // init() runs first so bus events are received even when the panel opens later from the
        // polling timer.
        init();

        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (groupBean != null) {
            goPanel(ctx, groupBean, isAdmin);
        } else {
            // The wait manager receives this service and isAdmin so it can open the group panel
            // itself once the group data appears.
            runWaitingForDataAndGoPanel(ctx, new WaitForGroupDataManager(groupId,this,isAdmin), R.string.device_not_exist);
        }

    }

    private void goPanel(Activity ctx, String devId, int tipResId, Bundle bundle) {
        init();
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        // In panel-OS mode the device must belong to the current home's relation device list. If
        // it is absent, a toast is shown and the call stops without waiting. The check is skipped
        // when the relation service is missing or devId is null.
        if (bundle != null && bundle.getBoolean("isPanelOS")) {
            AbsRelationService absRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            if (absRelationService != null) {
                List<DeviceBean> list = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid().getDeviceListByGid(absRelationService.getCurrentGid());
                if (devId != null) {
                    boolean find = false;
                    for (DeviceBean bean : list) {
                        if (devId.equals(bean.getDevId())) {
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        ToastUtil.shortToast(ctx, tipResId);
                        return;
                    }
                }
            }
        }
        // 如果数据还在加载中，则展示loading，直到数据加载完毕，然后判断是否有值，然后执行跳转逻辑
        if (deviceBean != null) {
            goPanel(ctx, deviceBean, bundle);
        } else {
            // The bundle goes to the wait manager so the delayed open carries the same parameters
            // as a direct one.
            runWaitingForDataAndGoPanel(ctx, new WaitForDevDataManager(devId,this), tipResId, bundle);
        }

    }

    private void runWaitingForDataAndGoPanel(Activity ctx, AbsWaitForDataManager manager, int tipResId) {
        runWaitingForDataAndGoPanel(ctx, manager, tipResId, null);
    }

    private void runWaitingForDataAndGoPanel(Activity ctx, AbsWaitForDataManager waitForDataManager, int tipResId, Bundle bundle) {
        // The loading dialog and timer need a live activity, so a null, finishing or destroyed one
        // ends the call silently.
        if (ctx == null || ctx.isFinishing() || ctx.isDestroyed()) {
            return;
        }
        Dialog dialog = ProgressUtils.showLoadingViewFullPageWithDialog(ctx);
        if (dialog != null) {
            // Cancelling the loading dialog, for example with back, only stops the polling timer,
            // so no panel is opened afterwards.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDisposable();
                }
            });
        }
        // Any previous wait is disposed because mDisposable holds a single timer; starting a
        // second one would leave the first one polling.
        cancelDisposable();
        //加载动画
        mDisposable = Observable.intervalRange(0, 500, 0, 100, TimeUnit.MILLISECONDS).
                map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // The activity closed while waiting, so the loading view is hidden and
                        // nothing is opened or toasted.
                        if (ctx.isFinishing() || ctx.isDestroyed()) {
                            // 停止定时器
                            cancelDisposable();
                            // 隐藏 loading
                            ProgressUtils.hideLoadingViewFullPage();
                            return;
                        }
                        // Data is polled every tick. The first tick that finds it stops the timer
                        // before goPanel, so the panel opens at most once per wait.
                        if (waitForDataManager.isDataExist()) {
                            // 停止定时器
                            cancelDisposable();
                            // 隐藏 loading
                            ProgressUtils.hideLoadingViewFullPage();
                            if (bundle != null) {
                                waitForDataManager.goPanel(ctx, bundle);
                            } else {
                                waitForDataManager.goPanel(ctx);
                            }
                        } else if (aLong >= 500) {
                            // 停止定时器
                            cancelDisposable();
                            // 隐藏 loading
                            ProgressUtils.hideLoadingViewFullPage();
                            ToastUtil.shortToast(ctx, tipResId);
                        }
                    }
                });
    }


    /**
     * 设备面板跳转
     * @param deviceBean         设备实体类
     * @param bundle             打开面板时的参数
     * @param schemeUrlBundle    Scheme 进来的 Bundle
     * @param skipDuplicateCheck 是否跳过防重复点击检查
     * @param callback  跳转结果的回调
     */
    private void goDevicePanel(final Activity ctx, final DeviceBean deviceBean, final PanelUiBean panelUiBean, final Bundle bundle, final Bundle schemeUrlBundle, String schemeFrom, final boolean skipDuplicateCheck,final IPanelCallerCallback callback) {
        // Delegates with isFromMiniApp false, so the registered custom device deals are included.
        goDevicePanel(ctx, deviceBean, panelUiBean, bundle, schemeUrlBundle, schemeFrom, skipDuplicateCheck, false, callback);
    }

    private void goDevicePanel(final Activity currentActivity, final DeviceBean deviceBean, final PanelUiBean panelUiBean, final Bundle bundle, final Bundle schemeUrlBundle, String schemeFrom, final boolean skipDuplicateCheck, final boolean isFromMiniApp, final IPanelCallerCallback callback) {

        // The retry target is replaced before any check. A call that is dropped as null or as a
        // duplicate still becomes the one callRetry() repeats.
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goDevicePanel");
            goDevicePanel(currentActivity, deviceBean, panelUiBean, bundle, schemeUrlBundle, schemeFrom, skipDuplicateCheck, isFromMiniApp, callback);
        };
        if (deviceBean == null) {
            RNLog.e("error", "goDevicePanel, deviceBean == null");
            return;
        }
        // The duplicate key is "devId#uiId", with an empty UI id when no UiInfo is given. For
        // example, "d1#" and "d1#u2" differ, so the same device with another UI is not treated as
        // a repeat.
        String currenReqUiId  = "";
        if (panelUiBean != null && panelUiBean.getUiInfo() != null) currenReqUiId = panelUiBean.getUiInfo().getUi();
        if (!skipDuplicateCheck && isDuplicateReq(deviceBean.getDevId() + "#" + currenReqUiId, mLastDeviceId + "#" + mLastDeviceUiId, mLastDeviceStart)) {
            RNLog.w("error", "goDevicePanel, isDuplicate click，return");
            return;
        }

        RNLog.i(RNLog.TAG_PRE, "deviceBean.i18nTime = "+deviceBean.getI18nTime()+",panelUiBean.i18nTime = " + ((panelUiBean == null) ? null : panelUiBean.getI18nTime()));
        PanelBean panelBean = new PanelBean(deviceBean, panelUiBean);
        // When deformPanelUiParams() returns true, a package update check runs instead of opening.
        // The last-request fields are not updated, so an immediate second tap is not deduped.
        if (panelBean.deformPanelUiParams()) {
            ThingRCTUpdateUtil updateUtil = ThingRCTUpdateUtil.getInstance(currentActivity);
            updateUtil.check();
            return;
        }

        // The caller is recorded so the lifecycle callback can cancel this chain if the caller is
        // destroyed.
        this.currentActivity = currentActivity;
        // This detaches the previous factory chain from the custom device deals. Without it,
        // addCustomClickDeal would walk past the custom deals into the old chain and append the
        // new chain after stale steps.
        resetNextDeal();
        // The last-request fields are written only after the null, duplicate and deform checks
        // have passed.
        mLastDeviceId = deviceBean.getDevId();
        mLastDeviceUiId = currenReqUiId;
        mLastDeviceStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateDeviceDeal(currentActivity, panelBean, bundle, schemeUrlBundle, schemeFrom, callback);
        if (!isFromMiniApp) {
            addCustomClickDeal(mFirstClickDealForDevice, mLastClickDealForDevice);
        }
        boolean isClicked = false;
        if (mBaseClickDeal != null) {
            try {
                RNLog.i("start checks:", "{ devId = " + deviceBean.devId + " }"+"\n-- checks:"+mBaseClickDeal);
                // A result of 1 means the chain finished. Any other value, or a swallowed
                // exception, leaves the chain in mBaseClickDeal so it can be cancelled later by
                // cancel(), the load-cancel event or the caller's destruction.
                isClicked = (1 == (mBaseClickDeal.deal(deviceBean)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RNLog.e("error", "mBaseClickDeal is null");
        }
        // On completion the chain is cancelled, the custom deals are unlinked from it, and the
        // field is cleared so a later cancel() does nothing.
        if (isClicked) {
            RNLog.i("goDevicePanel", "success and cancel");
            if (mBaseClickDeal != null) mBaseClickDeal.cancel();
            resetNextDeal();
            mBaseClickDeal = null;
        }
    }

    /**
     * 群组跳转
     */
    private void goGroupPanel(final Activity ctx, final GroupBean groupBean, final boolean isAdmin, final Bundle bundle, final Bundle schemeBundle, String schemeFrom, final boolean skipDuplicateCheck, IPanelCallerCallback callback) {
        goGroupPanel(ctx, groupBean, isAdmin, bundle, schemeBundle, schemeFrom, skipDuplicateCheck, false, callback);
    }

    /**
     * 群组跳转
     * @param currentActivity 跳入的activity
     * @param groupBean 群组bean
     * @param isAdmin  当前用户是否是管理员
     * @param bundle 打开面板时的参数
     * @param schemeUrlBundle schemeUrlBundle
     * @param schemeFrom schemeFrom
     * @param skipDuplicateCheck 是否跳过防重复点击检查
     * @param isFromMiniApp 是否来自Mimi-App
     * @param callback  跳转结果的回调
     */
    private void goGroupPanel(final Activity currentActivity, final GroupBean groupBean, final boolean isAdmin, final Bundle bundle, final Bundle schemeUrlBundle, String schemeFrom, final boolean skipDuplicateCheck,boolean isFromMiniApp, final IPanelCallerCallback callback) {

        // As on the device path, the retry target is replaced even if the request is then dropped.
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goGroupPanel");
            goGroupPanel(currentActivity, groupBean, isAdmin, bundle, schemeUrlBundle, schemeFrom, skipDuplicateCheck, isFromMiniApp, callback);
        };
        if (groupBean == null) {
            RNLog.e("error", "goGroupPanel, deviceBean == null");
            return;
        }
        // The group key is just the id as a string. mLastGroupId starts as null, so the first
        // group request is never a duplicate.
        if (!skipDuplicateCheck && isDuplicateReq("" + groupBean.getId(), mLastGroupId, mLastGroupStart)) {
            RNLog.w("error", "goGroupPanel, isDuplicate click，return");
            return;
        }
        this.currentActivity = currentActivity;
        // Unlinks the custom group deals from the previous factory chain before a new one is
        // appended.
        resetGroupNextDeal();
        mLastGroupId = "" + groupBean.getId();
        mLastGroupStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateGroupClickDeal(currentActivity, groupBean, isAdmin, bundle, schemeUrlBundle, schemeFrom, callback);
        if (!isFromMiniApp){
            addCustomClickDeal(mFirstClickDealForGroup, mLastClickDealForGroup);
        }

        boolean isClicked = false;
        // The device path wraps deal in a try/catch; the group path does not, so an exception from
        // the group chain propagates to the caller.
        RNLog.i("start checks:", mBaseClickDeal.toString());

        isClicked = (1 == (mBaseClickDeal.deal(groupBean)));
        if (isClicked) {
            resetGroupNextDeal();
            RNLog.i("goGroupPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * 加载自定义任务
     */
    private void addCustomClickDeal(BaseClickDeal firstClickDeal, BaseClickDeal lastClickDeal) {

        if (firstClickDeal != null) {
            BaseClickDeal curClickDeal = firstClickDeal;
            while (curClickDeal.getNextDeal() != null) {
                curClickDeal = curClickDeal.getNextDeal();
            }
            curClickDeal.setNextDeal(mBaseClickDeal);
            //最后一项为客户端内部使用的点击任务，第一项为自定任务
            mBaseClickDeal = firstClickDeal;
        }
        if (lastClickDeal != null) {
            BaseClickDeal curClickDeal = mBaseClickDeal;
            while (curClickDeal.getNextDeal() != null) {
                curClickDeal = curClickDeal.getNextDeal();
            }
            curClickDeal.setNextDeal(lastClickDeal);
        }
    }

    public static void callRetry() {
        if (retryCallback != null) {
            // Runs after 1500 ms on the global executor. The static field is read when the task
            // runs, so a navigation call made during the delay decides what is retried.
            ThreadEnv.global().executeDelay(() -> {
                retryCallback.retry();
            }, 1500L);
        }

    }
    /**
     * 取消定时器
     */
    private void cancelDisposable() {
        // Checking isDisposed keeps repeated calls harmless, since every exit path of the wait
        // timer calls this method.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 初始化事件监听器 不需要接入方初始化
     */
    private void init() {
        // Registers with the event bus only once. onDestroy clears the flag, so the next
        // navigation registers again.
        if (!mHasInit) {
            ThingSmartSdk.getEventBus().register(this);
            mHasInit = true;
        }
    }

    /**
     * 是否短时间内重复请求
     *
     * @param targetId      本次请求目标Id
     * @param lastTargetId  上次目标Id
     * @param lastTargetStart  上次时间
     */
    private boolean isDuplicateReq(String targetId, String lastTargetId, long lastTargetStart) {
        // Returns true only when the target equals the last one and less than TIME_INTERVAL has
        // passed. For example, with the last request at 10,000 ms, a request at 11,200 ms gives
        // 1,200 < 1,500 and is a duplicate, while one at 11,600 ms is not. A null target is never
        // a duplicate, and Math.abs treats a backward clock change the same way.
        boolean result = false;
        if (targetId != null && targetId.equals(lastTargetId)) {
            long currentTime = System.currentTimeMillis();
            if (Math.abs(currentTime - lastTargetStart) < TIME_INTERVAL) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 通知Rn工程已经开启
     *
     * @param devId   设备Id
     * @param groupId 群组Id
     */
    private void notifyOpenPanel(String devId, long groupId) {
        // Listeners are called in registration order. A listener added twice is called twice,
        // since the list allows duplicates.
        for (OnPanelOpenListener listener : mPanelOpenListerList) {
            listener.onOpenPanel(devId, groupId);
        }
    }

    /**
     * 取消加载页面
     */
    @Override
    public void onEventMainThread(PanelLoadCancelEventModel model) {
        // A load-cancel event from the bus drops the pending chain the same way an explicit
        // cancel() does.
        cancel();
    }

    /**
     * 取消跳转Rn面板
     */
    @Override
    public void cancel() {
        RNLog.w("PanelCallerServiceImpl", "cancel()");
        // Clearing the recorded activity stops the lifecycle callback from cancelling again. The
        // polling timer is not touched here; it stops through its own checks or in onDestroy.
        currentActivity = null;
        if (mBaseClickDeal != null) {
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    @Override
    public void goUniversalPanel(Activity ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle) {
        goUniversalPanelByContext(ctx, uiInfo, devId, groupId, bundle, schemeBundle);
    }

    @Override
    public void goUniversalPanelByContext(Context ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle) {

        goUniversalPanelByContextWithCallback(ctx, uiInfo, devId, groupId, bundle, schemeBundle, null);
    }

    @Override
    public void goUniversalPanelByContextWithCallback(Context ctx, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback) {
        // The context need not be an Activity, yet the loading delegate casts whatever context it
        // gets. The retry lambda replays the call without the callback.
        currentActivity = ctx;
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goUniversalPanel");
            goUniversalPanelByContext(ctx, uiInfo, devId, groupId, bundle, schemeBundle);
        };
        // No duplicate check, no custom deals and no init() call here; the chain comes straight
        // from the factory.
        mBaseClickDeal = ClickDealFactory.generateUniversalPanelClickDeal(ctx, devId, groupId, bundle, schemeBundle, callback);

        // As on the other paths, only a result of 1 discards the chain; any other result keeps it
        // for a later cancel.
        if (mBaseClickDeal.deal(uiInfo) == 1) {
            RNLog.i("goUniversalPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    @Override
    public void goUniversalPanelWithCallback(Activity activity, UiInfo uiInfo, String devId, long groupId, Bundle bundle, Bundle schemeBundle, IPanelCallerCallback callback) {
        goUniversalPanelByContextWithCallback(activity, uiInfo, devId, groupId, bundle, schemeBundle, callback);
    }

    @Override
    public void insertFirstClickDeal(boolean isDevice, BaseClickDeal deal) {
        // Replaces any earlier deal of that kind, and it is reused for every later device or group
        // chain until replaced. Its follow-on links are kept by the reset methods only while each
        // next deal reports isCustomDeal().
        if (isDevice) {
            mFirstClickDealForDevice = deal;
        } else {
            mFirstClickDealForGroup = deal;
        }
    }

    @Override
    public void insertLastClickDeal(boolean isDevice, BaseClickDeal deal) {
        // The last deal is appended as-is after the factory chain on each build, and replacing it
        // takes effect on the next navigation.
        if (isDevice) {
            mLastClickDealForDevice = deal;
        } else {
            mLastClickDealForGroup = deal;
        }
    }

    /**
     * 设置RN工程开启监听器
     *
     */
    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        // The list is not synchronised and allows the same listener more than once.
        mPanelOpenListerList.add(listener);
    }

    /**
     * 去掉RN工程打开监听器
     *
     */
    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        // List.remove drops only the first matching entry, so a listener added twice needs two
        // removals.
        mPanelOpenListerList.remove(listener);
    }

    @Override
    public void onEventMainThread(PaneOpenEventModel model) {
        // Forwards the opened panel's device id and group id from the event to every registered
        // listener.
        notifyOpenPanel(model.getDevId(), model.getGroupId());
    }

    private void resetGroupNextDeal() {
        if (mFirstClickDealForGroup != null) {
            BaseClickDeal baseClickDeal = mFirstClickDealForGroup;
            // Walks across consecutive custom deals starting at the registered first group deal.
            // It cuts the link at the first non-custom next deal, which is the old factory chain.
            // For example, A->B->X with A and B custom stops at B and sets B's next to null.
            while (baseClickDeal.getNextDeal() != null && baseClickDeal.getNextDeal().isCustomDeal()) {
                baseClickDeal = baseClickDeal.getNextDeal();
            }
            baseClickDeal.setNextDeal(null);
        }
    }

    private void resetNextDeal() {
        if (mFirstClickDealForDevice != null) {
            BaseClickDeal baseClickDeal = mFirstClickDealForDevice;
            // Same unlinking for the device chain; it stops at the first non-custom deal after the
            // registered first device deal.
            while (baseClickDeal.getNextDeal() != null && baseClickDeal.getNextDeal().isCustomDeal()) {
                baseClickDeal = baseClickDeal.getNextDeal();
            }
            baseClickDeal.setNextDeal(null);
        }
    }

    @Override
    public void onDestroy() {
        RNLog.i("PanelCallerServiceImpl", "onDestroy()");
        // Teardown: the pending chain is cancelled, the progress view manager is released, bus
        // registration and listeners are dropped, and init is re-armed. The wait timer is then
        // stopped and the lifecycle callbacks registered in the constructor are removed.
        cancel();
        PanelLoadProgressViewManager.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        mPanelOpenListerList.clear();
        mHasInit = false;
        cancelDisposable();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
