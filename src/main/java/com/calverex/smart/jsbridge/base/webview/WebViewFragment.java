/*
 * Builds and runs one hybrid web page. onCreate reads its arguments into a
 * ContainerInstance.Builder. onCreateView inflates the layout once, wires the toolbar and, when a
 * WebView can be used, calls onCreateHybrid, which creates the HybridContext and web view,
 * completes the builder with the views and builds the container instance. Lifecycle callbacks are
 * forwarded to the hybrid context and the web view. Back first dismisses a visible loading view,
 * then steps back in page history, then finishes the activity. Permission results are held and
 * handed to the waiting listener on the next resume.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.base.URLInterceptor;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.stencil.utils.PadUtil;

/**
 * The Web container page. Initialize the web container data.
 */

public class WebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    /**
     * Null until onCreateHybrid runs and again after onDestroy, which is why most callers check it
     * first.
     */
    private HybridContext mHybridContext;
    private ThingWebview mThingWebView;
    private FrameLayout mWebContainer;
    View mContent;
    protected Toolbar mToolBar;
    /**
     * Collects options in onCreate, views in onCreateHybrid and any URL interceptor. Only what is
     * on it when build() runs in onCreateHybrid goes into that call.
     */
    protected ContainerInstance.Builder mBuilder = ContainerInstance.Builder.create();
    private View mCloseIcon;
    private TextView mLeftMenu;

    private PermissionListener mPermissionListener;

    /**
     * Created by onRequestPermissionsResult and run, then cleared, in onResume.
     */
    private Callback mPermissionCallback;
    private String mTransitionType;
    /**
     * Counts onCreateHybrid calls. onBackPressed acts only when the count is exactly 1, so it
     * stays inert if no WebView could be created.
     */
    private int isFirstLoad = 0;
    /**
     * Defaults to false, and is also the fallback when the arguments lack "enablePageLoading".
     */
    private boolean enablePageLoading;
    private boolean disableBackPressed;

    /**
     * Static, so it holds the uptime in milliseconds of whichever instance ran onCreate most
     * recently.
     */
    public static long sStartPageTimestamp;

    private void finishWebActivity() {
        Activity activity = getActivity();
        // Does nothing when back navigation is disabled by argument or the fragment is detached.
        if (disableBackPressed || activity == null) return;
        activity.finish();
        // Only "bottom_to_top" gets the downward exit slide. Any other value, including null, gets
        // the left/right slide.
        if ("bottom_to_top".equals(mTransitionType)) {
            activity.overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    private String getUAInfo() {
        String str = "";
        try {
            str = WebSettings.getDefaultUserAgent(getActivity());
        } catch (Exception ex) {
            // Falls back to the JVM "http.agent" property when the WebView default agent cannot be
            // read.
            str = System.getProperty("http.agent");
        }

        StringBuffer buffer = new StringBuffer();
        char ch;
        for (int i = 0, length = str.length(); i < length; i++) {
            ch = str.charAt(i);
            if (ch > '\u001f' && ch < '\u007f')
                buffer.append(ch);
            else {
                //encode unicode chars
                buffer.append(String.format("\\u%04x", (int) ch));
            }
        }
        return buffer.toString();
    }


    /**
     * A fixed user agent string, applied in onCreateHybrid instead of the device's own.
     */
    private String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 12;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.0.0 Mobile Safari/537.36;";
    }

    /**
     * Needs mContent to be inflated first. The navigation button goes through onBackPressed, so it
     * steps back in history before finishing. The close icon and left menu finish the activity
     * directly.
     */
    private void initViews() {
        mToolBar = (Toolbar) mContent.findViewById(R.id.hy_toolbar_top_view);
        mCloseIcon = mContent.findViewById(R.id.hy_toolbar_close);
        mLeftMenu = (TextView) mContent.findViewById(R.id.hy_toolbar_left_menu);
        mToolBar.setNavigationContentDescription(getResources().getString(R.string.hy_toolbar_navigation_desc));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.inflateMenu(R.menu.hy_menu_config);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Menu clicks are reported as handled without doing anything here.
                return true;
            }
        });
        mToolBar.getMenu().findItem(R.id.action_commit).setVisible(false);
        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWebActivity();
            }
        });

        mLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWebActivity();
            }
        });
    }

    /**
     * Returns "" before the hybrid context exists or after onDestroy. WebViewActivity compares
     * this value with close events.
     */
    public String getPageTag() {
        if (mHybridContext == null) {
            return "";
        } else {
            return mHybridContext.getPageTag();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the page only through the hybrid context built in onCreateHybrid.
        mHybridContext.onHostActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returns true only when the press was consumed inside the page, either by dismissing the
     * loading view or by going back one history entry.
     */
    @Override
    public boolean onBackPressed() {
        if (isFirstLoad != 1) {
            return false;
        }

        if (mHybridContext == null || null == mHybridContext.getContainerInstance()) {
            finishWebActivity();
            return false;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        // A visible loading view is removed first, without navigating, so the next press acts on
        // the page.
        if (enablePageLoading && mHybridContext.getContainerInstance().getLoadingView() != null && mHybridContext.getContainerInstance().getLoadingView().getVisibility() == View.VISIBLE) {
            mHybridContext.getContainerInstance().removeLoadingView();
            return true;
        }

        // Tells the navigator component whether the page can still go back, so it can update the
        // close icon.
        mHybridContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_close_icon_display_action, mHybridContext.getContainerInstance().canGoBack());
        boolean canGoback = mHybridContext.getContainerInstance().canGoBack();
        if (canGoback) {
            // Bit 1 of the container's mask is raised just before the one-step history move.
            mHybridContext.getContainerInstance().getBitSetMask().set(1);
            mHybridContext.getContainerInstance().goToPage(-1);
            return true;
        } else {
            finishWebActivity();
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate to stamp the earliest point of page start.
        sStartPageTimestamp = SystemClock.uptimeMillis();
        super.onCreate(savedInstanceState);
        String extraUrl = "";
        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        // This false default applies only when arguments lack the key. WebViewActivity always
        // supplies it, with true as its own default.
        boolean enableLeftArea = false;
        boolean isLogin = false;
        String extrTitle = "";
        boolean isNeedToolBar = true;
        int leftMenuId = -1;
        Bundle bundle = getArguments();
        // Without arguments the builder gets an empty URL and title with the defaults above.
        if (bundle != null) {
            extraUrl = bundle.getString("Uri");
            extrTitle = bundle.getString("Title");
            enableResetTitle = bundle.getBoolean("enableResetTitle", true);
            enableRightMenu = bundle.getBoolean("enableRightMenu", true);
            isNeedToolBar = bundle.getBoolean("Toolbar", true);
            enableLeftArea = bundle.getBoolean("enableLeftArea", false);
            enablePageLoading = bundle.getBoolean("enablePageLoading", enablePageLoading);
            isLogin = bundle.getBoolean("Login", false);
            mTransitionType = bundle.getString("transition_type");
            leftMenuId = bundle.getInt("leftMenuId", -1);
            disableBackPressed = bundle.getBoolean("disableBackPressed", false);
        }
        WebLog.i("WebViewFragment load url: " + extraUrl);
        WebLog.i("extra title: " + extrTitle);
        mBuilder.setIntentTitle(extrTitle).setUrl(extraUrl).enableResetTitleByPage(enableResetTitle)
                .setIsNeedRightMenu(enableRightMenu).enableLeftArea(enableLeftArea).enablePageLoading(enablePageLoading)
                .isLogin(isLogin).setIsNeedToolBar(isNeedToolBar).setLeftMenuId(leftMenuId);
    }

    /**
     * Create a web page environment.
     */

    public void onCreateHybrid() {
        // Runs at most once per instance, because onCreateView calls it only while mContent is
        // still null.
        isFirstLoad++;
        mHybridContext = new HybridContext(getActivity());
        mThingWebView = new ThingWebview(getActivity());

        mThingWebView.setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b1));
        mThingWebView.cacheEnable(mBuilder.getUrl());
        mThingWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mThingWebView.setWebViewClient(new ThingWebViewClient(mHybridContext));
        mThingWebView.setWebChromeClient(new ThingChromeClient(mHybridContext));
        // Clears the history of the new WebView before anything is loaded.
        mThingWebView.clearHistory();
        mThingWebView.getSettings().setUserAgentString(getUserAgent());
        // A static, process-wide switch, turned on only when the application is built with the
        // debuggable flag.
        DWebView.setWebContentsDebuggingEnabled(
                (MicroContext.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Bundle bundle = getArguments();
        View contentView = new GifLoadingView(mHybridContext);
        if (bundle != null) {
            // A custom loading layout replaces the default GIF view only when loading_layout_id is
            // not -1. It is inflated without a parent.
            int layoutId = bundle.getInt("loading_layout_id", -1);
            if (layoutId != -1) {
                contentView = LayoutInflater.from(mHybridContext).inflate(layoutId, null);
            }
        }

        // Depends on initViews having already set mToolBar, mCloseIcon and mLeftMenu.
        mBuilder.setWebView(mThingWebView).setToolBar(mToolBar).setCloseIcon(mCloseIcon)
                .setLoadingView((FrameLayout) mContent.findViewById(R.id.thing_web_loading))
                .setLoadingContentView(contentView)
                .setErrorView((WebErrorView) mContent.findViewById(R.id.viewError))
                .setRightTitle((TextView) mToolBar.findViewById(R.id.hy_sub_title)).setLeftMenu(mLeftMenu);
        // The host must be created before the built container instance is attached. The
        // interceptors and mask bit 2 are then set on that instance.
        mHybridContext.onHostCreate(getActivity());
        mHybridContext.initWithContainerInstance(mBuilder.build());
        mHybridContext.setPermissionAwareInterceptor(this);
        mHybridContext.setActivityLaunchInterceptor(this);
        mHybridContext.getContainerInstance().getBitSetMask().set(2);
        if (enablePageLoading) {
            // Showing the loading view here is what makes the first Back press dismiss it instead
            // of navigating.
            mHybridContext.getContainerInstance().showLoadingView();
        }
        mWebContainer = (FrameLayout) mContent.findViewById(R.id.thing_browser);
        mWebContainer.addView(mThingWebView);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused if the view is recreated, so the web view and
        // hybrid context are not rebuilt.
        if (mContent == null) {
            mContent = inflater.inflate(R.layout.thing_browser_ly, null);
            initViews();
            // Any Throwable is swallowed, leaving the toolbar page without a working web view.
            // isFirstLoad may already be 1 if the failure came after its increment.
            try {
                if (ThingWebUtils.canUseWebView(MicroContext.getApplication())) {
                    onCreateHybrid();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // On tablets the same content is wrapped by the pad style adapter instead of being
        // returned directly.
        if (PadUtil.isPad()) {
            return new DefaultPadStyleAdapter().modify(getContext(), mContent);
        }
        return mContent;
    }

    @Override
    public void onDestroy() {
        // The web view is detached from its container, emptied and its history cleared before
        // destroy(). The context is then nulled, so getPageTag returns "" afterwards.
        if (mThingWebView != null) {
            if (mWebContainer != null) {
                mWebContainer.removeView(mThingWebView);
            }
            mThingWebView.removeAllViews();
            mThingWebView.clearHistory();
            mThingWebView.destroy();
        }
        if (mHybridContext != null) {
            mHybridContext.onHostDestroy();
            mHybridContext = null;
        }

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHybridContext != null) {
            mHybridContext.onHostPause(getActivity());
        }
        if (mThingWebView != null) {
            mThingWebView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not delivered now. It is wrapped and run in the next onResume, and the
        // listener is cleared after one delivery. A second result before that resume replaces the
        // first.
        mPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null) {
                    mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHybridContext != null) {
            mHybridContext.onHostResume(getActivity());
        }
        // Runs after the hybrid context has resumed and before the web view resumes.
        if (mPermissionCallback != null) {
            mPermissionCallback.invoke();
            mPermissionCallback = null;
        }
        if (mThingWebView != null) {
            mThingWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHybridContext != null) {
            mHybridContext.onHostStop(getActivity());
        }
    }

    /**
     * Resumes only the hybrid context. The web view's own onResume is not called here.
     */
    public void onTabEnter() {
        if (mHybridContext != null) {
            mHybridContext.onHostResume(getActivity());
        }
    }

    @Override
    @RequiresApi
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored after the request is issued, because the result arrives later. A
        // second request before the result replaces the stored listener.
        requestPermissions(permissions, requestCode);
        mPermissionListener = listener;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void setUrlInterceptor(URLInterceptor interceptor) {
        // Reaches the container only if called before onCreateHybrid builds it.
        mBuilder.setURLInterceptor(interceptor);
    }
}
