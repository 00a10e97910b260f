/*
 * Hosts a React Native device or group panel inside a fragment and reports its launch timing and
 * errors. newInstance fills missing screen and window sizes into the arguments. onCreate checks
 * those arguments and the preloaded JS loader, registers on the event bus, reports a page-start
 * event and notifies panel lifecycle listeners. createReactDelegate builds the launch bundle, from
 * a launch-option service or from a presenter chosen by panel type, and passes it to
 * ThingReactNativeDelegate. onViewCreated either routes home or loads the panel and times the
 * bridge, while event-bus crash handlers change how back presses are handled. onDestroy undoes the
 * registrations and releases the presenter and JS loader.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService;
import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.event.RNCrashEventModel;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.RNStackEventModel;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate;
import com.calverex.smart.panel.react_native.utils.ConstructLocalInfoHelper;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNContainerUtils;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面板RN框架fragment
 */
public class ThingReactFragment extends BaseThingReactNativeFragment implements BackPressObserver {

    /**
     * Argument bundle captured in onCreate and read by nearly every later method; the window-size
     * swap and the UI key hook write back into it before it is handed to the delegate.
     */
    private Bundle mArgs;

    /**
     * Set by pageStartEvent together with mUiId and joined as "uiId_version" in both JS bundle
     * load reports, so start and success events carry the same key.
     */
    private String uiVersion;
    private String mUiId;
    /**
     * Only assigned on the getOriginBundle path; onDestroy destroys it and clears it.
     */
    private ThingRCTPanelPresenter mPresenter;

    private IThingReactNativeReport mThingReactNativeReport;
    /**
     * Static, so it is shared by all instances and each newInstance call resets it; every duration
     * reported here (bridge, view loaded, page alive time) is measured from it.
     */
    public static long start = 0;

    /**
     * Stays null when no panel lifecycle service is found, in which case the pause, resume and
     * destroy callbacks are skipped.
     */
    private List<PanelLifecycleListener> mLifecycleListeners = null;

    /**
     * Set by either crash handler; when the panel runs as a tab, onBackPressed then returns false
     * instead of asking the delegate.
     */
    private boolean isCrash = false;
    /**
     * String form of this fragment's hashCode, set in onCreate; report clears it to an empty
     * string after sending, so at most one Java exception is reported per fragment.
     */
    private String mFragmentHashCode;

    /**
     * Set by pageStartEvent when its map holds an "error" entry; onViewCreated then routes to the
     * home page instead of loading the panel.
     */
    private boolean isDataIsNull = false;

    /**
     * The bundle must be non-null. A size already present is kept, and -1 marks it as absent, e.g.
     * a bundle without "screen_width" gets the real display width such as 1080, while one that
     * already has it keeps its own value.
     */
    public static ThingReactFragment newInstance(Bundle bundle) {
        start = System.currentTimeMillis();
        ThingReactFragment thingReactFragment = new ThingReactFragment();
        if (bundle.getInt("screen_width", -1) == -1) {
            DisplayMetrics realMetrics =
                    PanelProfileUtil.getRealDisplayMetrics(MicroContext.getApplication());
            if (null != realMetrics) {
                bundle.putInt("screen_width", realMetrics.widthPixels);
                bundle.putInt("screen_height", realMetrics.heightPixels);
            }
        }
        if (bundle.getInt("window_width", -1) == -1) {
            DisplayMetrics metrics =
                    PanelProfileUtil.getDisplayMetrics(MicroContext.getApplication());
            if (null != metrics) {
                bundle.putInt("window_width", metrics.widthPixels);
                bundle.putInt("window_height", metrics.heightPixels);
            }
        }
        // Stored before setArguments so the hash is part of the arguments the panel receives.
        bundle.putInt("fragmentHashCode", thingReactFragment.hashCode());
        thingReactFragment.setArguments(bundle);

        return thingReactFragment;
    }

    /**
     * Builds the launch bundle on the presenter path: a PanelConfig from the arguments selects the
     * presenter, whose launch options get the UI key hook and any "extraInfo" bundle. A copy is
     * reported to the crash manager, and the uncopied bundle is returned. A null result makes
     * createReactDelegate return no delegate.
     */
    @Deprecated
    @Nullable
    private Bundle getOriginBundle() {
        mPresenter = genPresenter(
                new PanelConfig.Builder()
                        .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mArgs))
                        .setGroupID(PanelActivityParameterUtil.getGroupId(mArgs))
                        .setIsVDevice(PanelActivityParameterUtil.isVDevice(mArgs))
                        .build(),
                mArgs
        );


        // genPresenter returns null for a panel type it has no case for; the user gets a crash
        // toast and the hosting activity is closed.
        if (mPresenter == null) {
            ToastUtil.showToast(MicroContext.getApplication(), MicroContext.getApplication().getString(R.string.thing_device_crash_tips));
            if(getActivity()!=null) {
                getActivity().finish();
            }
            return null;
        }

        Bundle bundle = mPresenter.getLaunchOptions();

        // Reads the UI id and version from the launch options but writes the result into the
        // "devInfo" bundle inside the arguments.
        bundleUIKeyHook(bundle, mArgs);

        Bundle bundle1 = mArgs.getBundle("extraInfo");
        if (null != bundle1) {
            bundle.putBundle("extraInfo", bundle1);
        }

        // A copy keeps the report-only keys (presenter, launch time, fragment hash, launch device
        // id) out of the bundle that is returned to the delegate.
        Bundle bun = new Bundle(bundle);
        bun.putString("presenter", mPresenter.toString());
        bun.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
        bun.putString("fragmentHash", mFragmentHashCode);
        bun.putString("launchDevId",
                PanelActivityParameterUtil.getPanelDeviceID(mArgs));
        // Device info is not sent to the crash manager for universal panels.
        if (!(mPresenter instanceof ThingRCTSmartUniversalPanelPresenter)) {
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), bun);
        }
        return bundle;
    }

    /**
     * Writes "uiId" and a combined "ui" key into the arguments' "devInfo" bundle; e.g. uiId "abc"
     * with uiVERSION "1.0" gives "abc_1.0", and a missing version is concatenated as "abc_null".
     * Nothing is written when either bundle or devInfo is missing.
     */
    private void bundleUIKeyHook(Bundle bundle, Bundle args) {
        if (null != args && null != args.getBundle("devInfo")) {
            Bundle devInfoBundle = args.getBundle("devInfo");
            if (null != bundle) {
                String uiId = PanelActivityParameterUtil.getUIID(bundle);
                String version = bundle.getString("uiVERSION");
                devInfoBundle.putString("uiId", uiId);
                // convert to ui key
                devInfoBundle.putString("ui", uiId + "_" + version);
            }
        }
    }

    /**
     * False when the "isTab" key is absent.
     */
    private boolean isTab() {
        return mArgs.getBoolean("isTab");

    }

    /**
     * Updated by stack events and checked first in onBackPressed.
     */
    private boolean isRNTabHome = false;

    public void onEvent(RNStackEventModel model) {
        //selectPosition is 0 means home
        if (null != model) {
            isRNTabHome = model.getPosition() == 0;
        }
    }

    /**
     * Only a crash whose required id equals this fragment's "panel_required_id" marks the fragment
     * as crashed and is forwarded to the listener, with the id and message joined by a comma.
     */
    public void onEvent(RNCrashEventModel model) {
        if (null == model) {
            return;
        }
        String requiredID = mArgs.getString("panel_required_id");
        if (model.requiredId.equals(requiredID)) {
            isCrash = true;
            if (mOnFragmentEventListener != null) {
                NativeException e = new NativeException(model.requiredId + "," + model.errorMsg);
                mOnFragmentEventListener.error(e);
            }
        }
    }

    /**
     * Unlike the crash model handler, every native exception is accepted without an id check; it
     * is reported, and code "10005" is set on it before it is forwarded.
     */
    public void onEvent(NativeException e) {
        if (null != e) {
            isCrash = true;
            report(e.getException());
            if (mOnFragmentEventListener != null) {
                e.setCode("10005");
                mOnFragmentEventListener.error(e);
            }
        }
    }

    /**
     * Returns true when something needed to run the panel is missing: the arguments, the loader
     * managers, the loader for this panel's required id, or that loader's React instance manager.
     * onCreate and onViewCreated stop early on true. The null check on the arguments comes first,
     * so the lookups never run on null arguments.
     */
    private boolean isValidated() {
        if (null == mArgs ||
                null == MultiJsLoaderManager.getInstance().getManagers() ||
                null == MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id"))
                || null == MultiJsLoaderManager.getInstance().getJsLoaderManager(
                mArgs.getString("panel_required_id")
        ).getReactIM(MicroContext.getApplication())
        ) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        if (isValidated()) {
            return;
        }
        mThingReactNativeReport = StatePanelReport.getInstance();
        mFragmentHashCode = String.valueOf(this.hashCode());
        Activity activity = getActivity();
        if (mArgs == null && activity != null) {
            finishActivity();
            return;
        }

        if (null != mArgs) {
            // 在拿到bundle的对象前，检测一下bundle文件的路径是否存在不安全因素
            List<ThingBundleInfo> infos = MultiJsLoaderManager.getThingBundleInfos(mArgs);
            for (ThingBundleInfo info : infos) {
                String jsBundleFilePath = info.getJsBundleFilePath();
                // 拒绝空路径以及包含 .. .\. \.\. ."." 的路径
                if (TextUtils.isEmpty(jsBundleFilePath)
                        || jsBundleFilePath.contains("..") ||
                        jsBundleFilePath.contains(".\\.") ||
                        jsBundleFilePath.contains("\\.\\.") ||
                        jsBundleFilePath.contains(".\".\"")
                ) {
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                }
            }
            // Activity.getDisplay exists only from API 30, hence the version check. E.g. a window
            // of 2400 by 1080 reported while rotation is 0 is stored as 1080 by 2400.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && null != activity) {
                int screenWidth = mArgs.getInt("window_width");
                int screenHeight = mArgs.getInt("window_height");
                int rotation = activity.getDisplay().getRotation();
                // 竖屏时若宽大于高，交换宽高
                if (rotation == Surface.ROTATION_0 && screenWidth > screenHeight) {
                    mArgs.putInt("window_width", screenHeight);
                    mArgs.putInt("window_height", screenWidth);
                }
            }

            // Needed for the onEvent handlers to receive events; onDestroy unregisters.
            ThingSdk.getEventBus().register(this);
            mDevId = PanelActivityParameterUtil.getPanelDeviceID(mArgs);
            mGroupId = PanelActivityParameterUtil.getGroupId(mArgs);

            // Must run after mFragmentHashCode is set, because its report includes the hash, and
            // it sets mUiId, uiVersion, mPid and isDataIsNull, which later steps read.
            pageStartEvent();
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "pageStartEvent");

            AbsPanelLifecycleService panelLifecycleService = (AbsPanelLifecycleService) MicroContext.getServiceManager().findServiceByInterface(
                    AbsPanelLifecycleService.class.getName());
            if (panelLifecycleService != null) {
                mLifecycleListeners = panelLifecycleService.getPanelLifecycleListeners();
                if (mLifecycleListeners != null) {
                    for (PanelLifecycleListener listener : mLifecycleListeners) {
                        if (listener != null) {
                            listener.onCreate(mDevId, mGroupId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between two ways of building the launch bundle by the "demotionDeviceInfo" switch.
     * On the new path the launch-option service supplies the "devInfo" bundle. The activity is
     * finished and no delegate returned when the service is missing or flags
     * "panel_device_is_null". Otherwise the presenter path in getOriginBundle is used.
     */
    @Override
    public BaseThingReactDelegate createReactDelegate() {
        Bundle bundle = null;
        if (DeviceInfoWrapUtils.isUseNewWrapUtils("demotionDeviceInfo")) {
            AbsPanelLaunchOptionService optionService = (AbsPanelLaunchOptionService) MicroContext
                    .getServiceManager().findServiceByInterface(AbsPanelLaunchOptionService.class.getName());

            Bundle argumentBundle = null;
            Bundle args = new Bundle();
            if (optionService != null) {
                argumentBundle = optionService.generateLaunchOption(mArgs);
                args.putBundle("devInfo", argumentBundle);
            }
            bundle = args;

            // Here args holds only the service's devInfo, so the UI id and version are read from
            // that reduced bundle.
            bundleUIKeyHook(args, mArgs);

            Bundle bundle1 = mArgs.getBundle("extraInfo");
            if (null != bundle1) {
                bundle.putBundle("extraInfo", bundle1);
            }

            // The copy lets the crash report carry launch time and hashes without them reaching
            // the delegate; unlike the presenter path, this report is sent for every panel type.
            Bundle bun = new Bundle(bundle);
            bun.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            bun.putString("fragmentHash", mFragmentHashCode);
            bun.putString("launchDevId",
                    PanelActivityParameterUtil.getPanelDeviceID(mArgs));
            NativeCrashManager.getInstance().reportDevInfo(getActivity(), bun);

            boolean isNull = false;
            Activity activity = getActivity();
            // A null argumentBundle means the service was missing or returned nothing; both cases
            // end the launch just like a device flagged as null.
            if (null != argumentBundle) {
                isNull = argumentBundle.getBoolean("panel_device_is_null");
                if (isNull) {
                    if(null!=activity){
                        activity.finish();
                    }
                    return null;
                }
            } else {
                if(null!=activity){
                    activity.finish();
                }
                return null;
            }
        } else {
            bundle = getOriginBundle();
            if (null == bundle) {
                return null;
            }
        }

        // The delegate receives both the launch bundle and the full arguments, along with the
        // shared report instance set in onCreate.
        return new ThingReactNativeDelegate(getActivity(), mThingReactRootView, bundle, mArgs, mThingReactNativeReport);
    }

    @NonNull
    @Override
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Large screens shown as a normal pad use their own layout instead of the base root view.
        if (LargeScreen.showAsNormalPad(requireContext())) {
            return inflater.inflate(R.layout.fragment_panel_pad, container, false);
        }
        return super.getReactRootView(inflater, container);
    }

    @Override
    public ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener() {
        // Runs once the root view has loaded; e.g. start at 1000 ms and completion at 3500 ms
        // reports a duration of "2500". It then tells the listener, shows the marketing booth and
        // posts the load-success event for this device.
        return new ThingReactRootView.ReactRootViewLoadedListener() {
            @Override
            public void onLoadComplete() {
                long current = System.currentTimeMillis();
                long cost = current - start;
                RNLog.d(RNLog.TAG_LAUNCH, "RN panel load total time cost:" + cost + "ms");
                HashMap<String, String> map = new HashMap<>();
                map.put("duration", String.valueOf(cost));
                StatePanelReport.getInstance().eventReportReactViewLoaded(mArgs, map);
                loadComplete();
                loadMarketingBooth();
                ThingBaseSdk.getEventBus().post(new RNPanelLoadSuccessEvent(mDevId));
            }
        };
    }

    /**
     * A single listener; setting a new one replaces the old, and onDestroy clears it.
     */
    private OnFragmentEventListener mOnFragmentEventListener;

    public void setOnFragmentBackListener(OnFragmentEventListener listener) {
        mOnFragmentEventListener = listener;
    }


    /**
     * Notifies lifecycle listeners, then releases the presenter, the listener and the bridge
     * listener, and finally unregisters from the event bus and releases the JS loader for this
     * panel's required id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onDestroy(mDevId, mGroupId);
                }
            }
            mLifecycleListeners = null;
        }
        if (null != mPresenter) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        mOnFragmentEventListener = null;
        // The bridge listener is only created when onViewCreated found a delegate and instance
        // manager, so getDelegate is only called here in that case.
        if (null != reactInstanceEventListener) {
            getDelegate().getReactInstanceManager().removeReactInstanceEventListener(reactInstanceEventListener);
            reactInstanceEventListener = null;
        }
        ThingSdk.getEventBus().unregister(this);
        MultiJsLoaderManager.getInstance().onDestroy(PanelActivityParameterUtil.getRequiredId(mArgs));
    }

    /**
     * Hands the back press to the listener; without a listener nothing happens.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // 返回事件回调给监听方处理
        if (mOnFragmentEventListener != null) {
            mOnFragmentEventListener.back();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onPause(mDevId, mGroupId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifecycleListeners != null) {
            for (PanelLifecycleListener listener : mLifecycleListeners) {
                if (listener != null) {
                    listener.onResume(mDevId, mGroupId);
                }
            }
        }
    }

    /**
     * In tab mode, a panel showing its RN home or one that has crashed returns false without
     * asking the delegate; with no delegate it also returns false, otherwise the delegate's answer
     * is returned.
     */
    public boolean onBackPressed() {
        if (isRNTabHome && isTab()) {
            return false;
        }

        if (isCrash && isTab()) {
            return false;
        }

        if (null == getDelegate()) {
            return false;
        }

        return getDelegate().onBackPressed();
    }

    /**
     * back is called from invokeDefaultOnBackPressed, error from both crash handlers, and complete
     * when the root view finishes loading.
     */
    public interface OnFragmentEventListener {
        void back();

        void error(NativeException exception);

        void complete();
    }


    /**
     * The "restore" flag lets onViewCreated tell a restored fragment from a fresh one when the
     * memory helper is not valid.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //首先标志已经out去icicle过了
        outState.putBoolean("restore", true);
        ConstructLocalInfoHelper.getInstance().setupMemory();
        super.onSaveInstanceState(outState);
    }

    /**
     * True when the panel may load from memory; false sends onViewCreated to the home route.
     */
    protected boolean mLoadInfoFromMemory;
    private String mDevId = null;
    private long mGroupId;

    /**
     * With no saved state the panel loads. With saved state it loads only if the memory helper is
     * valid; otherwise the saved "restore" flag, true after onSaveInstanceState, turns loading off
     * and the app routes home. A pageStartEvent error also routes home.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isValidated()) {
            return;
        }

        boolean isLoadMemory = true;
        if (null != savedInstanceState) {
            if (!ConstructLocalInfoHelper.getInstance().isMemoryValidated()) {
                //verify whether restore after got from savedInstanceState
                isLoadMemory = !savedInstanceState.getBoolean("restore", false);
            }
        }
        mLoadInfoFromMemory = isLoadMemory;

        //if mLoadInfoFromMemory is false then jump to home page
        if (!mLoadInfoFromMemory || isDataIsNull) {
            // Returns without calling super, so no React view is started for this fragment.
            UrlBuilder builder = new UrlBuilder(getActivity(), "home");
            UrlRouter.execute(builder);
            return;
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
        // createReactDelegate can return null, so the bridge listener is only attached when a
        // delegate and instance manager exist.
        if (null == getDelegate() || null == getDelegate().getReactInstanceManager()) {
            return;
        }
        // Reports the time from start until the React context is ready, and marks the JS bundle
        // load as successful under the same product id and UI key that pageStartEvent used to
        // start it.
        reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                long current = System.currentTimeMillis();
                long cost = current - start;
                RNLog.i(RNLog.TAG_LAUNCH, "RN Bridge time cost:" + cost + "ms");
                HashMap<String, String> map = new HashMap<>();
                map.put("duration", String.valueOf(cost));
                StatePanelReport.getInstance().eventReportReactInstanceLoaded(mArgs, map);
                StatePanelReport.getInstance().loadBundleJSSuccess(mPid, mUiId + "_" + uiVersion);
            }
        };
        getDelegate().getReactInstanceManager().addReactInstanceEventListener(reactInstanceEventListener);
    }

    private void loadComplete() {
        if (null != mOnFragmentEventListener) {
            mOnFragmentEventListener.complete();
        }
    }

    /**
     * The current group id from the relation service stays 0 when that service is missing; the
     * booth is only shown when its service exists.
     */
    private void loadMarketingBooth() {
        long originIDCurrent = 0;
        AbsRelationService absRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (absRelationService != null) {
            originIDCurrent = absRelationService.getCurrentGid();
        }

        AbsMarketingBoothService service =
                (AbsMarketingBoothService) MicroServiceManager.getInstance().findServiceByInterface(AbsMarketingBoothService.class.getName());
        if (service != null) {
            service.showMarketingBoothPop(getActivity(), mThingReactRootView, originIDCurrent, mDevId, mGroupId, mPid, mUiId);
        }
    }

    private ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;

    /**
     * Ignored when there is no delegate, so the listener is never called in that case.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {

        if (null != getDelegate()) {
            getDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Maps the panel type to a presenter: 4 gives the smart panel, 3 the group panel, 5 the
     * universal panel built from the intent extras, and 1 or 2 the mesh presenter from
     * BlueMeshServiceManager. Any other value returns null.
     */
    private ThingRCTPanelPresenter genPresenter(PanelConfig config, Bundle intentExtra) {
        ThingRCTPanelPresenter presenter = null;
        FragmentActivity activity = getActivity();
        switch (config.getPanelType()) {
            case 4:
                presenter =
                        new ThingRCTSmartPanelPresenter(
                                activity,
                                config.isVDevice(),
                                config.getDeviceID(), config.getGroupID());
                break;
            case 3:
                presenter =
                        new ThingRCTSmartGroupPanelPresenter(
                                activity,
                                config.isVDevice(),
                                config.getDeviceID(), config.getGroupID());
                break;
            case 5:
                presenter = new ThingRCTSmartUniversalPanelPresenter(activity, intentExtra);
                break;

            case 1:
            case 2:
                presenter = BlueMeshServiceManager.getThingRCTMeshPanelPresenter(activity, config.getDeviceID());
                break;
        }
        return presenter;
    }

    /**
     * Builds the page-start report. With a group id of -1 the device is looked up directly;
     * otherwise the first device of the group is used. A missing device or group adds an "error"
     * entry, which sets isDataIsNull; an empty device id adds only "devMsg", so loading still goes
     * ahead.
     */
    private void pageStartEvent() {
        Map<String, String> map = new HashMap<>();
        Bundle arguments = this.mArgs;
        String devId = PanelActivityParameterUtil.getPanelDeviceID(arguments);
        mUiId = PanelActivityParameterUtil.getUIID(arguments);
        map.put("uiId", mUiId);
        uiVersion = PanelActivityParameterUtil.getUIVersion(arguments);
        map.put("uiVersion", uiVersion);
        map.put("mode", "0");
        map.put("fragmentHash", mFragmentHashCode);
        map.put("RnPageStartTime", String.valueOf(System.currentTimeMillis()));
        long groupId = PanelActivityParameterUtil.getGroupId(arguments);
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean bean = null;
            if (groupId == -1) {
                bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if (null == bean) {
                    map.put("error", "deviceBean is null, devId=" + devId);
                }
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (null != groupBean) {
                    if (null != groupBean.getDeviceBeans() && groupBean.getDeviceBeans().size() > 0) {
                        bean = groupBean.getDeviceBeans().get(0);
                    }
                }
                map.put("groupId", String.valueOf(groupId));
                if (null == groupBean) {
                    map.put("error", "groupBean is null, groupId=" + groupId);
                }
            }

            if (null != bean) {
                String uiPhase = bean.getUiPhase();
                map.put("uiPhase", uiPhase);
                // mPid stays null when no device is found, and the load reports and the marketing
                // booth then receive null.
                mPid = bean.getProductId();
                map.put("pId", mPid);

            }
        } else {
            map.put("devMsg", "deviceId is empty");
        }
        Activity activity = getActivity();
        if (null != activity) {
            map.put("rnActivityHash", String.valueOf(activity.hashCode()));
        }
        // getArguments returns the same bundle as mArgs here.
        StatePanelReport.getInstance().eventReportRNPageStart(getArguments(), map);
        StatePanelReport.getInstance().startLoadBundleJS(mPid, mUiId + "_" + uiVersion);
        isDataIsNull = map.containsKey("error");
    }


    private String mPid;

    /**
     * Builds an exception report with UI, device and thread details and sends it once per
     * fragment. Nothing is sent without an activity, or when mFragmentHashCode is null because
     * onCreate stopped early.
     */
    private void report(Exception e) {
        if (null == e) {
            return;
        }
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        HashMap<String, String > map = new HashMap<>();
        Bundle arguments = this.mArgs;
        String devId = PanelActivityParameterUtil.getPanelDeviceID(arguments);
        String uiId = PanelActivityParameterUtil.getUIID(arguments);
        if (null != uiId) {
            map.put("uiId", uiId);
        }

        String uiVersion = PanelActivityParameterUtil.getUIVersion(arguments);
        if (null != uiVersion) {
            map.put("uiVersion", uiVersion);
        }
        map.put("mode", "0");
        long groupId = PanelActivityParameterUtil.getGroupId(arguments);
        // Unlike pageStartEvent, a missing device and an empty device id both become "error"
        // entries, and the product id comes from the device with the app RN version.
        if (null != devId && !TextUtils.isEmpty(devId)) {
            map.put("devId", devId);
            DeviceBean bean = null;
            if (groupId == -1) {
                bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);

            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (null != groupBean) {
                    if (null != groupBean.getDeviceBeans() && groupBean.getDeviceBeans().size() > 0) {
                        bean = groupBean.getDeviceBeans().get(0);
                    }
                }
            }

            if (null != bean) {
                map.put("rnVersion", bean.getAppRnVersion());
                map.put("pId", bean.getProductId());
            } else {
                map.put("error", "deviceBean is null");
            }
        } else {
            map.put("error", "deviceId is empty");
        }
        map.put("errorThread", Thread.currentThread().getName());
        // Page alive time in whole seconds, e.g. 125400 ms since start gives "125".
        map.put("rnPageAliveTime", (System.currentTimeMillis() - start) / 1000 + "");
        map.put("fragmentHash", mFragmentHashCode);
        String err = RNContainerUtils.getExceptionStack(e);
        RNLog.e("RN Modules Crash", err);
        // The crash file is only written in debug builds; the log line is always written.
        if (GlobalConfig.DEBUG) {
            NativeCrashManager.getInstance().writeCrashFile(activity, err);
        }
        if (null != mFragmentHashCode && !TextUtils.isEmpty(mFragmentHashCode)) {
            StatePanelReport.getInstance().eventReportJavaException(activity, map, err);
            mFragmentHashCode = "";
        }
    }
}
