/*
 * Hosts a React Native panel. It places a loading overlay, makes sure translation files are
 * current, loads the panel's JS bundle and mounts a ThingReactFragment as a child, then hides the
 * overlay once that fragment reports it has rendered. One status layout serves as both the loading
 * overlay and the error screen, and its tag ("loading" or "error") records which one it holds. Two
 * main-thread handlers split the timing: mHandler delays showing the overlay, and loadHandler
 * holds a 10 s timeout that hides it if rendering never completes. Failures in argument checks,
 * translation loading, bundle loading and rendering all go to showErrorView, whose retry button
 * reruns loadPanel.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.global.model.I18nUpdateModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public class ThingPanelContainerFragment extends BaseFragment implements BackPressObserver {

    /**
     * The what-code of the mHandler message that makes the status layout visible when it comes
     * due; removeLoadingView removes pending messages of this kind.
     */
    public static final int HANDLE_MSG_LOADING = 1;

    /**
     * loading
     */
    private View mLoading;

    /**
     * The panel ID
     */
    private String pid;

    /**
     * I18N load manager
     */
    private I18NLoadManager mI18NLoadManager;

    /**
     * RN Panel resource load manager
     */
    private PanelLoadManager mPanelLoadManager;

    /**
     * Asked to close the host on back navigation and when the fragment is created without
     * arguments; it may be null, in which case onBack only logs.
     */
    private OnFragmentBackListener mOnFragmentBackListener;

    private String devId;

    /**
     * Null when the arguments carry no group id, which keeps an explicit group id of 0 distinct
     * from none.
     */
    private Long groupId;

    /**
     * The child fragment that runs the panel, package-visible so ReactFragmentLifecycleCallback
     * can compare against it. It is set by openReactFragment or, after recreation, found by tag in
     * onViewCreated, and is null before either.
     */
    ThingReactFragment mThingReactFragment;

    /**
     * Holds either the loading view or the error view, with its tag naming which. It is assigned
     * in onCreateView, so the methods that touch it assume the view exists.
     */
    private FrameLayout mStatusLayout;

    /**
     * Read only when openReactFragment runs, so it must be set before the load reaches that step
     * to be called.
     */
    OnReactContextCreated mOnReactContextCreated;

    public interface OnReactContextCreated {
        void onContextAttached(ReactContext reactContext);
    }

    /**
     * Set when the react fragment reports complete and never cleared; from then on showLoadingView
     * and showErrorView do nothing.
     */
    private boolean renderSuccess = false;

    /**
     * Told of render success, or of a render error with code 99999, only for fragments mounted by
     * openReactFragment; download and translation failures do not reach it.
     */
    private AbsPanelFragmentContainerService.OnLoadCallback onLoadCallback;
    /**
     * Holds the millis at which openReactFragment started, then complete overwrites it with the
     * elapsed time; for example, a start at 1000 and completion at 1850 leave 850.
     */
    private long time;

    /**
     * Runs only the 10 s loading timeout. It is kept apart from mHandler, so clearing it with
     * removeCallbacksAndMessages(null) does not cancel a pending delayed overlay show, and the
     * reverse.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());

    /**
     * Anything other than GONE, INVISIBLE included, is logged as VISIBLE.
     */
    private String getViewStatusLog() {
        if (null != mStatusLayout) {
            if (mStatusLayout.getVisibility() == View.GONE) {
                return "GONE " + mStatusLayout.getTag() + " childCount=" + mStatusLayout.getChildCount();
            }
            return "VISIBLE " + mStatusLayout.getTag() + " childCount=" + mStatusLayout.getChildCount();
        }
        return "mStatusLayout == null";
    }

    /**
     * Shows the overlay when a HANDLE_MSG_LOADING message posted by showLoadingView comes due.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            boolean b = true;
            switch (msg.what) {
                case HANDLE_MSG_LOADING:
                    mStatusLayout.setVisibility(View.VISIBLE);
                    RNLog.i(RNLog.TAG_LAUNCH, "show Loading by delay " + getViewStatusLog());
                    b = false;
                    break;
                default:
            }
            return b;
        }
    });

    /**
     * Opens the "panelMore" page for the device or group. After loadPanel, groupId is null when no
     * group id was passed, and the group id extra is then left out.
     */
    private void goToDevDetail() {
        // Does nothing when there is neither a group id nor a non-empty device id; when there is a
        // group id, the device id is put even if it is empty.
        if (null != groupId || !TextUtils.isEmpty(devId)) {
            Bundle bundle = new Bundle();
            if (null != groupId) {
                bundle.putLong("extra_panel_group_id", groupId);
            }
            bundle.putString("extra_panel_dev_id", devId);
            bundle.putString("extra_panel_name", "");
            UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "panelMore").putExtras(bundle));
        }
    }

    /**
     * Replaces the status layout's content with a loading view and tags it "loading", which also
     * lets a later error view appear again after a retry. Visibility is left to showLoadingView.
     */
    private void initLoadingView() {
        int loadingViewIdDefault = R.layout.fragment_thing_panel_container_loading;
        mStatusLayout.setTag("loading");
        mStatusLayout.removeAllViews();
        Bundle intentExtras = getArguments();
        // A non-zero extra_panel_loading_view_id in the extraInfo bundle selects a caller layout,
        // and getInt returns 0 for a missing key. The custom layout is added as is, with no back
        // button wiring or background colour.
        if (null != intentExtras && null != intentExtras.getBundle("extraInfo")
                && 0 != intentExtras.getBundle("extraInfo").getInt("extra_panel_loading_view_id")) {
            int loadingViewId = intentExtras.getBundle("extraInfo").getInt("extra_panel_loading_view_id");
            mLoading = LayoutInflater.from(getActivity()).inflate(loadingViewId, null);
            mStatusLayout.addView(mLoading);
        } else {
            mLoading = LayoutInflater.from(getActivity()).inflate(loadingViewIdDefault, null);
            LottieAnimationView largeAnimView = mLoading.findViewById(R.id.panel_loading_anim_view_large);
            LottieAnimationView animView = mLoading.findViewById(R.id.panel_loading_anim_view);
            // The animation file and the background colour choose their dark or light variant from
            // two separate dark-mode checks.
            if (RNPanelUtils.isAppCurrentDark()){
                animView.setAnimation("loading_launchpage_dark.json");
            }else{
                animView.setAnimation("loading_launchpage_light.json");
            }
            mStatusLayout.addView(mLoading);
            mStatusLayout.setBackgroundColor(Color.parseColor(PanelProfileUtil.isAppCurrentDark() ? "#000000" : "#F5F6F9"));
            // The back button is looked up inside the status layout, so it must come from the
            // default loading layout added just above.
            ImageView imageView = mStatusLayout.findViewById(R.id.panel_loading_back);
            imageView.setOnClickListener(this::onPanelBack);
            showBackView(imageView);
        }
    }

    /**
     * Returns true when no arguments were set, after first asking the back listener, if there is
     * one, to close the host. newInstance always sets arguments, so this only triggers for
     * fragments built another way.
     */
    private boolean isArgumentsNull() {
        if (null == getArguments()) {
            if (mOnFragmentBackListener != null) {
                mOnFragmentBackListener.back(getActivity());
            }
            return true;
        }
        return false;
    }

    /**
     * True when the fragment is attached and a child tagged "ThingReactFragment" already exists,
     * for example one the fragment manager restored; onViewCreated then reuses it instead of
     * loading again.
     */
    private boolean isValidated() {
        return getHost() != null && getChildFragmentManager().findFragmentByTag("ThingReactFragment") != null;
    }

    /**
     * Returns the wait before the overlay is shown once the bundle is ready, by device level: HIGH
     * 500 ms, MIDDLE 350 ms, anything else 0, which showLoadingView treats as show now.
     */
    private long loadingDelayed(){
        PhoneDeviceUtils.LEVEL level = PhoneDeviceUtils.getLevel(getContext());
        long delay = 0;
        switch (level){
            case HIGH:
                delay = 500L;
                break;
            case MIDDLE:
                delay = 350L;
                break;
            default:
                delay = 0;
                break;
        }

        return delay;
    }

    /**
     * Runs the pipeline: validate the arguments, check translations, then loadJsBundle, whose
     * callbacks show the overlay and open the react fragment. Retries call it again, and each call
     * creates fresh load managers.
     */
    private void loadPanel() {
        //init loading view
        initLoadingView();
        Bundle arguments = getArguments();
        // The loading view has already been placed; the error view with code 10008 replaces it.
        if(null == arguments){
            RNLog.e(RNLog.TAG_LAUNCH, "error:arguments is null");
            showErrorView(null, null, new NativeException("arguments is null", "10008"));
            return;
        }

        devId = arguments.getString("devId");
        // containsKey is checked because getLong yields 0 for a missing key.
        groupId = arguments.containsKey("extra_group_id") ? Long.valueOf(arguments.getLong("extra_group_id")) : null;
        pid = arguments.getString("extra_panel_pid");
        String pidVer = arguments.getString("extra_panel_pidVer");
        // A missing timestamp reads as 0.
        long i18nTimestamp = arguments.getLong("extra_panel_i18time");
        Serializable serializable = arguments.getSerializable("extra_panel_uiinfo");
        // instanceof also rejects a missing or null value, reported as code 10006.
        if (!(serializable instanceof UiInfo)) {
            RNLog.e(RNLog.TAG_LAUNCH, "error:uiInfo is null");
            showErrorView(pid, null, new NativeException("uiInfo is null", "10006"));
            return;
        }
        UiInfo uiInfo = (UiInfo) serializable;
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "launch_params = {" + "devId=" + devId + ", pid=" + pid + ", ui=" + uiInfo.getUi() + "}");
        StatePanelReport.getInstance().startPrepareAssets(pid, uiInfo.getUi());
        mI18NLoadManager = new I18NLoadManager();
        // Created before the translation step so loadJsBundle can use it from the translation
        // success callback.
        mPanelLoadManager = new PanelLoadManager(getActivity(), new PanelLoadManager.OnLoadCallback() {
            @Override
            public void onStartLoad() {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-start");
                // The overlay is shown at once while the bundle is fetched.
                showLoadingView(0);
            }

            @Override
            public void onProgress(int percent) {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "onProgress = " + percent);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-success");
                StatePanelReport.getInstance().prepareRNPkgSuccess(pid, uiInfo.getUi());
                // If the overlay is not already up, it is scheduled after the device-level delay.
                // A HIGH device whose render completes within 500 ms never shows it, because
                // complete removes the pending message.
                showLoadingView(loadingDelayed());
                openReactFragment(bundle, pid, uiInfo.getUi());
            }

            @Override
            public void onFailure(NativeException exception) {
                String error = "RNDownload-error:" + exception.getMessage() + "(" + exception.getCode() + ")";
                RNLog.e(RNLog.TAG_LAUNCH_STEP, error);
                showErrorView(pid, uiInfo.getUi(), exception);
                StatePanelReport.getInstance().prepareRNPkgError(pid, uiInfo.getUi(), error);
            }
        });

        StatePanelReport.getInstance().startPrepareI18N(pid, uiInfo.getUi());
        // When translations need an update, they are fetched first with the overlay shown at once,
        // and the bundle loads only on success. Otherwise the cached files count as loaded and the
        // bundle loads right away.
        if (mI18NLoadManager.needUpdateI18n(pid, pidVer, i18nTimestamp)){
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start");
            showLoadingView(0);
            mI18NLoadManager.load(pid, pidVer, i18nTimestamp, new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success");
                    StatePanelReport.getInstance().prepareI18NSuccess(pid, uiInfo.getUi());
                    mI18NLoadManager.setLoaded(true);
                    loadJsBundle(arguments, uiInfo);
                }

                @Override
                public void onFailure(String code, String error) {
                    String e = "i18n-error:" + error + "(" + code + ")";
                    RNLog.e(RNLog.TAG_LAUNCH_STEP, e);
                    // The user sees code 10001, and the loader's own code appears only in the log
                    // and the error report.
                    showErrorView(pid, uiInfo.getUi(), new NativeException(error, "10001"));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", pid);
                    map.put("pid_ver", pidVer);
                    map.put("timestamp", String.valueOf(i18nTimestamp));
                    StatePanelReport.getInstance().eventI18NFileLoadError(pid, uiInfo.getUi(), map);
                    StatePanelReport.getInstance().prepareI18NError(pid, uiInfo.getUi(), e);
                }
            });

        } else {
            StatePanelReport.getInstance().prepareI18NSuccess(pid, uiInfo.getUi());
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-start (cache)");
            mI18NLoadManager.setLoaded(true);
            RNLog.i(RNLog.TAG_LAUNCH_STEP, "i18n-success (cache)");
            loadJsBundle(arguments, uiInfo);
        }
    }

    /**
     * load Js bundle
     */
    private void loadJsBundle(@NonNull Bundle bundle, @NonNull UiInfo uiInfo){
        RNLog.i(RNLog.TAG_LAUNCH, "loadJsBundle");
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "RNDownload-start-load");
        StatePanelReport.getInstance().startPrepareRNPkg(pid, uiInfo.getUi());
        // The result arrives through the PanelLoadManager callbacks set up in loadPanel.
        mPanelLoadManager.loadJsBundle(bundle, uiInfo);
    }

    /**
     * Mounts the react fragment with the loaded bundle as its arguments and arms a 10 s timeout.
     * If complete or an error has not cleared the timeout by then, it hides the overlay without
     * showing an error and reports a loading timeout.
     */
    private void openReactFragment(@NonNull Bundle bundle, String pid, String uiId) {
        RNLog.i(RNLog.TAG_LAUNCH, "openReactFragment start 10s loadHandler");
        loadHandler.postDelayed(() -> {
            RNLog.w(RNLog.TAG_LAUNCH, "removeLoadingView after 10s in loadHandler");
            removeLoadingView();
            String msg = "removeLoadingView after 10s in loadHandler";
            StatePanelReport.getInstance().eventLoadingTimeoutResult(pid, uiId, msg);
        }, 10000L);
        time = System.currentTimeMillis();
        mThingReactFragment = ThingReactFragment.newInstance(bundle);
        // A brand-new fragment may not have a react context yet. In that case a callback on the
        // child fragment manager attaches the listener once the fragment's view exists, and false
        // limits it to direct children.
        if (mOnReactContextCreated != null) {
            ReactContext context = getReactContext();
            if (context != null) {
                mOnReactContextCreated.onContextAttached(context);
            } else {
                getChildFragmentManager().registerFragmentLifecycleCallbacks(
                        new ReactFragmentLifecycleCallback(this), false);
            }
        }
        mThingReactFragment.setOnFragmentBackListener(new ThingReactFragment.OnFragmentEventListener() {

            @Override
            public void back() {
                onBack();
            }

            @Override
            public void complete() {
                if(null != onLoadCallback){
                    onLoadCallback.onSuccess();
                }
                // From here on, time holds a duration rather than a timestamp.
                time = System.currentTimeMillis() - time;
                RNLog.i(RNLog.TAG_LAUNCH, "success: render cost:" + time + "ms");
                StatePanelReport.getInstance().eventPanelLoadTracker("biz_load_end",
                    PanelProfileUtil.eventTrackerMap(bundle));
                StatePanelReport.getInstance().loadSuccess(pid, uiId);
                renderSuccess = true;
                // Cancels the 10 s timeout so it cannot report a timeout after success.
                loadHandler.removeCallbacksAndMessages(null);
                removeLoadingView();
            }

            @Override
            public void error(NativeException exception) {
                if(null != onLoadCallback){
                    onLoadCallback.onError("99999", exception.toString());
                }
                StatePanelReport.getInstance().eventPanelLoadTracker("crash", PanelProfileUtil.eventTrackerMap(bundle));
                // Render errors are shown with code 99999 whatever the exception carried;
                // onLoadCallback received the text before the code was changed.
                exception.setCode("99999");
                showErrorView(pid, uiId, exception);
            }

        });
        // getChildFragmentManager throws when there is no host, so a detached fragment skips the
        // commit.
        if (getHost() == null) {
            return;
        }
        // The tag used here is the one that isValidated and showErrorView look up.
        getChildFragmentManager().beginTransaction().replace(R.id.panel_container_root, mThingReactFragment,
                "ThingReactFragment").commit();
    }

    /**
     * Reports a biz_exit event, then leaves the closing to the back listener; without a listener
     * it only logs.
     */
    private void onBack() {
        Bundle arguments = getArguments();
        if(null != arguments){
            StatePanelReport.getInstance().eventPanelLoadTracker("biz_exit", PanelProfileUtil.eventTrackerMap(arguments));
        }
        if (mOnFragmentBackListener != null) {
            mOnFragmentBackListener.back(getActivity());
        } else {
            RNLog.e("ThingPanelContainerFragment", "please implement OnFragmentBackListener");
        }
    }

    /**
     * Creates a bundle when none is given, otherwise writes into the caller's bundle, and adds a
     * random panel_required_id for each instance.
     */
    public static ThingPanelContainerFragment newInstance(Bundle arguments, OnFragmentBackListener callback) {
        ThingPanelContainerFragment fragment = new ThingPanelContainerFragment();
        String panelRequiredId = UUID.randomUUID().toString();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("panel_required_id", panelRequiredId);
        fragment.setArguments(arguments);
        fragment.mOnFragmentBackListener = callback;
        return fragment;
    }

    /**
     * The button stays visible unless extraInfo sets panel_show_back_button to false; missing
     * arguments or a missing extraInfo keep it visible.
     */
    private void showBackView(ImageView imageView) {
        boolean showBack = true;
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.getBundle("extraInfo") != null) {
                showBack = bundle.getBundle("extraInfo").getBoolean("panel_show_back_button", true);
            }
            if (showBack) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The 10 s timeout is cleared first, even when no view is shown. A null exception does nothing
     * else, and once renderSuccess is set no error view appears.
     */
    private void showErrorView(String pid, String uiId, NativeException exception) {
        // remove callbacks in loadHandler which set before
        loadHandler.removeCallbacksAndMessages(null);
        if (null == exception) {
            // do nothing
        } else {
            RNLog.e("launch error", exception.toString());
            if(!renderSuccess && getActivity() != null){
                // The view work is posted to the UI thread so callers on any thread can use it,
                // and the checks inside run at that later moment.
                getActivity().runOnUiThread(() -> {
                    // An error screen is already up, so the first error stays until
                    // initLoadingView resets the tag on retry.
                    if("error".equals(mStatusLayout.getTag())){
                        return;
                    }
                    // getChildFragmentManager would throw once detached, so stop.
                    if(getHost() == null){
                        return;
                    }
                    StatePanelReport.getInstance().eventPanelLoadResult(getArguments(), pid, uiId, 0, exception.toString());
                    // Any mounted react fragment is removed before the error view takes the status
                    // layout.
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("ThingReactFragment");
                    if (fragment instanceof ThingReactFragment) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                    mStatusLayout.removeAllViews();
                    View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_thing_panel_container_error, null);
                    mStatusLayout.setBackgroundColor(Color.parseColor(PanelProfileUtil.isAppCurrentDark() ? "#333333" : "#fafafa"));
                    ImageView exception_back = errorView.findViewById(R.id.panel_exception_back);
                    ImageView exception_edit = errorView.findViewById(R.id.panel_exception_edit);
                    exception_back.setOnClickListener(this::onPanelBack);
                    exception_edit.setOnClickListener(v->goToDevDetail());
                    showBackView(exception_back);
                    TextView title = errorView.findViewById(R.id.panel_exception_title);
                    // The title ends with the code in parentheses, for example "(10001)" after a
                    // translation failure.
                    title.setText(getString(R.string.thing_loading_failed_please_try_again_later) + "(" + exception.getCode() + ")");
                    TextView button = errorView.findViewById(R.id.panel_exception_button);
                    button.setText(R.string.gzl_miniapp_retry);
                    button.setOnClickListener(new RetryClickListener(this));
                    mStatusLayout.setTag("error");
                    mStatusLayout.addView(errorView);
                    mStatusLayout.setVisibility(View.VISIBLE);
                    RNLog.i(RNLog.TAG_LAUNCH, "showErrorView " + getViewStatusLog());
                });
            }
        }
    }

    /**
     * show loading view with delay
     */
    private void showLoadingView(long delayTime) {
        // Does nothing once rendered or while the overlay is already visible. A delay of 0 shows
        // it now, but only if it has content; any other delay posts HANDLE_MSG_LOADING. On retry
        // the error screen is still visible, so the new loading view shows at once and this
        // returns early.
        RNLog.i(RNLog.TAG_LAUNCH, "showLoadingView delay: " + delayTime + "ms");
        if(renderSuccess){
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView renderSuccess=true ,return ");
            return;
        }
        if(mStatusLayout.getVisibility() == View.VISIBLE){
            RNLog.w(RNLog.TAG_LAUNCH, "warn: showLoadingView is VISIBLE , return ");
            return;
        }
        if(0L == delayTime){
            if(mStatusLayout.getChildCount() > 0) {
                mStatusLayout.setVisibility(View.VISIBLE);
                RNLog.i(RNLog.TAG_LAUNCH, "delayTime==0 childCount>0 " + getViewStatusLog());
            }else{
                RNLog.w(RNLog.TAG_LAUNCH, "warn: delayTime==0 childCount=0 " + getViewStatusLog());
            }
            return;
        }
        mHandler.sendEmptyMessageDelayed(HANDLE_MSG_LOADING, delayTime);
    }

    /**
     * Dropping the pending delayed show keeps a show scheduled earlier from appearing after the
     * panel rendered. Nothing happens when there is no activity.
     */
    public void removeLoadingView() {
        RNLog.i(RNLog.TAG_LAUNCH, "removeLoadingView");
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                mHandler.removeMessages(HANDLE_MSG_LOADING);
                if (null != mStatusLayout) {
                    mStatusLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * update loading progress
     */
    private void updateProgress(int progress) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
            });
        }
    }

    @Override
    public String getPageName() {
        return ThingPanelContainerFragment.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mThingReactFragment != null) {
            mThingReactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The react fragment gets the press first. If it does not handle it, onBack closes the panel
     * but false is still returned, so the caller also sees the press as unhandled. Without a react
     * fragment the result is always false.
     */
    @Override
    public boolean onBackPressed() {
        if (mThingReactFragment != null) {
            boolean handled = mThingReactFragment.onBackPressed();
            if (!handled) {
                onBack();
            }
            return handled;
        } else {
            if (mOnFragmentBackListener != null) {
                onBack();
            }
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is still created afterwards, and loadPanel then shows error 10008.
        if(isArgumentsNull()){
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_thing_panel_container, container, false);
        mStatusLayout = layout.findViewById(R.id.panel_status_layout);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // overlay are consumed by it.
        mStatusLayout.setOnClickListener(null);
        return layout;
    }

    /**
     * Releases both load managers and drops pending overlay messages and the timeout, so no
     * delayed work touches the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RNLog.i(RNLog.TAG_LAUNCH, "onDestroy");
        if(null != mI18NLoadManager){
            mI18NLoadManager.destroy();
        }
        if(null != mPanelLoadManager){
            mPanelLoadManager.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
    }

    public void onPanelBack(View view) {
        onBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mThingReactFragment != null) {
            mThingReactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For a restored fragment, only a listener is reattached and no load starts; this listener
        // neither calls onLoadCallback nor reports to StatePanelReport.
        if(isValidated()){
            Fragment fragment = getChildFragmentManager().findFragmentByTag("ThingReactFragment");
            if (fragment instanceof ThingReactFragment) {
                mThingReactFragment = (ThingReactFragment) fragment;
                mThingReactFragment.setOnFragmentBackListener(new ThingReactFragment.OnFragmentEventListener() {

                    @Override
                    public void back() {
                        onBack();
                    }

                    @Override
                    public void complete() {
                        renderSuccess = true;
                        removeLoadingView();
                    }

                    @Override
                    public void error(NativeException exception) {
                        exception.setCode("99999");
                        // The ui id is not known here, so the error is reported with null for it.
                        showErrorView(pid, null, exception);
                    }

                });
            }
            return;
        }
        RNLog.i(RNLog.TAG_LAUNCH, "start");
        loadPanel();
    }

    /**
     * Does nothing until a react fragment exists.
     */
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mThingReactFragment != null) {
            mThingReactFragment.requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Null until the fragment has a delegate with an instance manager, and also while that manager
     * has no current context.
     */
    @Nullable
    public ReactContext getReactContext() {
        if (mThingReactFragment == null || mThingReactFragment.getDelegate() == null ||
                mThingReactFragment.getDelegate().getReactInstanceManager() == null) {
            return null;
        }

        return mThingReactFragment.getDelegate().getReactInstanceManager().getCurrentReactContext();

    }

    public interface OnFragmentBackListener {
        void back(Activity activity);
    }

    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        this.mOnFragmentBackListener = onFragmentBackListener;
    }

    public void setOnReactContextCreated(OnReactContextCreated l) {
        mOnReactContextCreated = l;
    }

    public void setOnLoadCallback(AbsPanelFragmentContainerService.OnLoadCallback onLoadCallback){
        this.onLoadCallback = onLoadCallback;
    }

    /**
     * Restarts from loadPanel, whose initLoadingView swaps the error view for a loading view and
     * resets the tag.
     */
    public void retryLoadPanel() {
        RNLog.i(RNLog.TAG_LAUNCH, "start(retry)");
        loadPanel();
    }
}
