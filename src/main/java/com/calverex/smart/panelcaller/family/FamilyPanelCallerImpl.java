/*
 * Family-aware front for the panel caller: nearly every method forwards unchanged to an
 * AbsPanelCallerService looked up lazily through MicroServiceManager. goPanelWithCheckAndDialog
 * adds its own flow. When the device's owner home is the current one, it opens the panel at once.
 * Otherwise it queries the home list, falling back to the family service's current list on error,
 * and then either shifts to the owner home and opens the panel once the shift is reported, or
 * shows a notice dialog. The tracked notice dialog is closed before a replacement appears, in
 * onDestroy, and when an AppCompatActivity host is destroyed.
 */
package com.calverex.smart.panelcaller.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The annotation carries the fully qualified name of the base class this type extends.
 */
@ThingService("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService")
public class FamilyPanelCallerImpl extends AbsFamilyPanelCallerService {

    public static final String TAG = "FamilyPanelCallerImpl";

    /**
     * Filled on first use by getPanelCallerService and reused afterwards; no other method reads it
     * directly.
     */
    private AbsPanelCallerService mPanelCallerService;

    /**
     * Only dialogs from showPanelCheckDialog are stored here. The not-belong dialog from
     * goPanelWithShiftFamily is not, so dismissPanelCheckDialog never closes that one.
     */
    private Dialog mPanelCheckDialog;

    /**
     * This method, like the other goPanel, goMiniAppPanel, listener and click-deal overloads
     * below, passes its arguments straight through unchanged.
     */
    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        getPanelCallerService().goPanel(activity, deviceBean);
    }

    @Override
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniAppId) {
        getPanelCallerService().goMiniAppPanel(activity, deviceBean, bundle, miniAppId);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId) {
        getPanelCallerService().goPanelWithCheckAndTip(context, devId);
    }

    @Override
    public void goMiniAppPanel(Activity activity, GroupBean groupBean, boolean checkPermission, Bundle extra, String miniAppId){
        getPanelCallerService().goMiniAppPanel(activity, groupBean, checkPermission, extra, miniAppId);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra) {
        getPanelCallerService().goPanel(activity, deviceBean, extra);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, Bundle extras) {
        getPanelCallerService().goPanelWithCheckAndTip(context, devId, extras);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle pdExtra) {
        getPanelCallerService().goPanel(activity, deviceBean, extra, pdExtra);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, int index) {
        getPanelCallerService().goPanelWithCheckAndTip(context, devId, index);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle extra, Bundle pdExtra, boolean need) {
        getPanelCallerService().goPanel(activity, deviceBean, extra, pdExtra, need);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, long groupId, boolean mesh) {
        getPanelCallerService().goPanelWithCheckAndTip(context, groupId, mesh);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean mesh) {
        getPanelCallerService().goPanel(activity, groupBean, mesh);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra) {
        getPanelCallerService().goPanel(activity, groupBean, mesh, extra);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra, Bundle pdExtra) {
        getPanelCallerService().goPanel(activity, groupBean, mesh, extra, pdExtra);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean mesh, Bundle extra, Bundle pdExtra, boolean need) {
        getPanelCallerService().goPanel(activity, groupBean, mesh, extra, pdExtra, need);
    }

    @Override
    public void goPanel(Activity activity, String panelsKey, PanelUiBean uiBean, Bundle extra, Bundle transparentData,
                        boolean needCheck) {
        getPanelCallerService().goPanel(activity, panelsKey, uiBean, extra, transparentData, needCheck);
    }

    /**
     * Lazy lookup: a non-null result is cached for later calls, while a null result leaves the
     * field null, so the next call looks the service up again.
     */
    public AbsPanelCallerService getPanelCallerService() {
        if (mPanelCallerService == null) {
            mPanelCallerService = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        }
        return mPanelCallerService;
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String deviceId, long panelI18nResponseTs, Bundle extData, Bundle extInfo) {
        getPanelCallerService().goUniversalPanel(activity, uiInfo, deviceId, panelI18nResponseTs, extData, extInfo);
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        getPanelCallerService().registerPanelOpenListener(panelOpenListener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        getPanelCallerService().unregisterPanelOpenListener(panelOpenListener);
    }

    @Override
    public void insertFirstClickDeal(boolean customEnable, BaseClickDeal proxyClickDeal) {
        getPanelCallerService().insertFirstClickDeal(customEnable, proxyClickDeal);
    }

    @Override
    public void insertLastClickDeal(boolean customEnable, BaseClickDeal proxyClickDeal) {
        getPanelCallerService().insertLastClickDeal(customEnable, proxyClickDeal);
    }

    @Override
    public void cancel() {
        getPanelCallerService().cancel();
    }

    @Override
    public void onDestroy() {
        // The delegate is destroyed first, then the tracked dialog is closed; a dialog that is not
        // showing is left alone.
        getPanelCallerService().onDestroy();
        dismissPanelCheckDialog();
    }

    @Override
    public void goPanelWithCheckAndDialog(Activity context, String devId, Long ownerHomeId, String homeName,
                                          String shortcutHomeId) {
        L.d(TAG, "goPanelWithCheckAndDialog");
        // The work after this point may finish later, inside the home-list query callback.
        gotoPanelMayShiftHomeOrDialog(context, devId, ownerHomeId, homeName, shortcutHomeId);
    }

    /**
     * Only reached with a non-null owner home id. If that id appears in dataList, the current
     * family is shifted and the panel opens from the shift callback; otherwise a not-belong dialog
     * is shown. Nothing happens when the family service cannot be found.
     */
    private void goPanelWithShiftFamily(Context context, List<HomeBean> dataList, String devId, long ownerHomeId, String homeName) {
        AbsFamilyService familyService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (null == familyService) {
            return;
        }
        // ownerHomeId is a primitive here, so String.valueOf gives its digits. For example, 42
        // becomes "42", which matches a HomeBean whose getHomeId() is 42.
        HomeBean homeBean = isHomeIdInHomeList(dataList, String.valueOf(ownerHomeId));
        if (homeBean != null) {
            L.d(TAG, "There are families correspond to, shift home.");
            // The observer is registered before shiftCurrentFamily is called, so a shift reported
            // during that call is not missed.
            familyService.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                @Override
                public void onFamilyShift(long currentFamilyId, String currentFamilyName) {
                    // Unregistering first makes the observer one-shot, so later home shifts do not
                    // reopen this device's panel.
                    familyService.unRegisterFamilyShiftObserver(this);
                    // The cast holds on this path because goPanelWithCheckAndDialog receives an
                    // Activity and passes it down.
                    getPanelCallerService().goPanelWithCheckAndTip((Activity) context, devId);
                }
            });
            familyService.shiftCurrentFamily(ownerHomeId, homeName);
        } else {
            L.d(TAG, "There is no corresponding family");
            // The home-list query is asynchronous, so the activity may already be closing by the
            // time this runs; no dialog is shown then. A context that is not an Activity skips
            // this check.
            if (context instanceof Activity
                    && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                L.i(TAG, "not belong dialog interrupt. because activity is finishing or destroyed");
                return;
            }
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    context.getString((R.string.panel_caller_device_not_belong_to)),
                    null, new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            L.d(TAG, "onConfirmClick");
                        }
                    });
        }
    }

    // 归属家庭未知时弹窗提示，否则尝试切换到归属家庭
    private void goPanelWithShiftFamilyOrDialog(Context context, List<HomeBean> dataList, String devId,
                                                Long ownerHomeId, String homeName, String shortcutHomeId) {
        // With no owner home, the panel is never opened. The message depends only on whether the
        // shortcut's home is one of the listed homes.
        if (null == ownerHomeId) {
            L.d(TAG, "ownerHomeId is null");
            // A null shortcutHomeId becomes the text "null" here. That never equals a stringified
            // numeric home id, so this case takes the not-belong branch.
            HomeBean homeBean = isHomeIdInHomeList(dataList, String.valueOf(shortcutHomeId));
            if (null != homeBean) {
                L.d(TAG, "isShortcutHomeIdInHomeList");
                showPanelCheckDialog(context, context.getString(R.string.panel_caller_device_removed));
            } else {
                L.d(TAG, "isShortcutHomeIdNotInHomeList");
                showPanelCheckDialog(context, context.getString(R.string.panel_caller_device_not_belong_to));
            }
            return;
        }
        goPanelWithShiftFamily(context, dataList, devId, ownerHomeId, homeName);
    }

    /**
     * 判断是否要进入面板/直接进行切家并进入面板
     */
    @SuppressLint("JavaChineseString")
    private void gotoPanelMayShiftHomeOrDialog(@NonNull final Context context, final String devId, final Long ownerHomeId, final String homeName, final String shortcutHomeId) {
        // Without the family service, the whole request is dropped silently.
        AbsFamilyService familyService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (null == familyService) {
            return;
        }
        // ownerHomeId is tested for null before the comparison, so a missing owner always goes
        // through the home-list query and the dialog path.
        if (null != ownerHomeId && (familyService.getCurrentHomeId() == ownerHomeId)) {
            // 当前家庭匹配直接进入面板
            L.d(TAG, "In cur home");
            getPanelCallerService().goPanelWithCheckAndTip((Activity) context, devId);
            return;
        }
        L.d(TAG, "Not in cur home, then queryHomeList");
        // Both callbacks feed the same decision. On error, the family service's current home list
        // stands in for the fresh one.
        familyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> dataList) {
                L.d(TAG, "onSuccess");
                goPanelWithShiftFamilyOrDialog(context, dataList, devId, ownerHomeId, homeName, shortcutHomeId);
            }

            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, String.format("onError -> errorCode:%s, error:%s", errorCode, error));
                List<HomeBean> dataList = familyService.getCurrentHomeBeanList();
                goPanelWithShiftFamilyOrDialog(context, dataList, devId, ownerHomeId, homeName, shortcutHomeId);
            }
        });
    }

    /**
     * Linear scan that compares ids as strings and returns the first match. It returns null for a
     * null id, an empty list, or no match.
     */
    private HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeList, String id) {
        if (null == id) {
            return null;
        }
        for (HomeBean homeBean : homeList) {
            if (id.equals(String.valueOf(homeBean.getHomeId()))) {
                return homeBean;
            }
        }
        return null;
    }

    /**
     * Shows a one-button notice dialog. For an AppCompatActivity host, it also ties the dialog to
     * the host's lifecycle so the dialog is dismissed on ON_DESTROY.
     */
    private void showPanelCheckDialog(Context context, String msg) {
        boolean activityIsFinishing;
        // Only an Activity can be checked; any other context is treated as still usable.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityIsFinishing = activity.isFinishing() || activity.isDestroyed();
        } else {
            activityIsFinishing = false;
        }

        if (activityIsFinishing) {
            L.i(TAG, "showPanelCheckDialog interrupt. because activity is finishing or destroyed");
            return;
        }

        if (context instanceof AppCompatActivity) {
            // The wrapper makes addObserver and removeObserver run on the main thread, even when
            // this code runs from a home-list callback on another thread.
            Lifecycle lifecycle = new MainThreadInvokeLifecycleWrapper(((AppCompatActivity) context).getLifecycle());
            L.d(TAG, "state: " + lifecycle.getCurrentState());
            // An observer is attached only from CREATED upward. A RESUMED host gets one, while an
            // INITIALIZED or DESTROYED host does not, but the dialog is still shown in either
            // case.
            boolean activityIsValid = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED);

            if (activityIsValid) {
                lifecycle.addObserver(new LifecycleEventObserver() {

                    // Holds the wrapper so the observer can remove itself. It is set from the
                    // instance initializer because an anonymous class has no constructor.
                    private Lifecycle lifecycleRegistry;

                    {
                        setLifecycleRegistry(lifecycle);
                    }

                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                        // Only ON_DESTROY matters. The observer removes itself and drops its
                        // reference, so a later event does not remove it again, then closes the
                        // tracked dialog.
                        if (Lifecycle.Event.ON_DESTROY == event) {
                            L.d(TAG, lifecycleOwner.getClass().getCanonicalName() + " ON_DESTROY." );
                            if (null != lifecycleRegistry) {
                                lifecycleRegistry.removeObserver(this);
                                L.d(TAG, "remove LifecycleEventObserver success.");
                            }
                            lifecycleRegistry = null;
                            dismissPanelCheckDialog();
                        }
                    }

                    public final void setLifecycleRegistry(Lifecycle lifecycleRegistry) {
                        this.lifecycleRegistry = lifecycleRegistry;
                    }
                });
                L.d(TAG, "add LifecycleEventObserver success.");
            }
        }
        // Closing the previous dialog first keeps a replaced dialog from staying on screen after
        // the field is overwritten.
        dismissPanelCheckDialog();
        // Both buttons only log and return true. The empty string and false are passed to
        // FamilyDialogUtils as they are.
        mPanelCheckDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                context, msg,
                null, context.getString(R.string.panel_caller_dialog_confirm), "", false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        L.d(TAG, "onCancelClick");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        L.d(TAG, "onConfirmClick");
                        return true;
                    }
                });
    }

    /**
     * Does nothing when no dialog was shown or it is already closed. The field keeps its old
     * reference either way.
     */
    private void dismissPanelCheckDialog() {
        if (null != mPanelCheckDialog && mPanelCheckDialog.isShowing()) {
            mPanelCheckDialog.dismiss();
        }
    }


    /**
     * Lifecycle decorator that forwards to the real lifecycle. It moves addObserver and
     * removeObserver onto the UI scheduler when called off the main thread, while getCurrentState
     * is read on the calling thread.
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {

        private Scheduler mUIScheduler = ThreadEnv.ui();

        @NonNull
        private Lifecycle mActual;

        public MainThreadInvokeLifecycleWrapper(@NonNull Lifecycle actual) {
            // @NonNull is not enforced at run time, so null is rejected here explicitly.
            if (actual == null) throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            mActual = actual;
        }

        private boolean isMainThread() {
            // Compares the main looper's thread with the current thread.
            return Looper.getMainLooper().getThread().equals(Thread.currentThread());
        }

        @Override
        public void addObserver(@NonNull final LifecycleObserver observer) {
            // On the main thread the call runs immediately. Otherwise it is posted, so the
            // observer is added only after this method has returned.
            if (isMainThread()) {
                mActual.addObserver(observer);
                return;
            }
            mUIScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG, "execute Method:addObserver in main thread." );
                    mActual.addObserver(observer);
                }
            });
        }

        @Override
        public void removeObserver(@NonNull final LifecycleObserver observer) {
            // Same threading rule as addObserver.
            if (isMainThread()) {
                mActual.removeObserver(observer);
                return;
            }
            mUIScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    L.d(TAG, "execute Method:removeObserver in main thread." );
                    mActual.removeObserver(observer);
                }
            });
        }

        @Override
        @NonNull
        public State getCurrentState() {
            return mActual.getCurrentState();
        }
    }
}
