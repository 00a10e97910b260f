/*
 * Forwards page-navigation requests from the plugin channel to whatever navigator the current
 * screen exposes, and turns its results back into the plugin's callbacks. Each operation posts its
 * work to the main thread and looks up the navigator there through getINavigatorSpec. When no
 * navigator is found it fails with ACTIVITY_IS_INVALID; otherwise it wraps the caller's success
 * and fail callbacks in an IChannelCallback. The shared main-thread handler is also what lets
 * onContainerDestroy drop operations that were posted but have not yet run.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Iterator;

public class TUNINavigatorManager extends ThingBaseUniPlugin implements ITUNINavigatorManagerSpec {

    /**
     * Bound to the main looper, so every posted navigation runs on the UI thread, where the
     * activity and its fragments can be touched. The public methods therefore return before any
     * navigation happens.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TUNINavigatorManager(TUNIContext context) {
        super(context);
    }

    /**
     * Resolves the navigator on every call rather than caching it. Returns null when the activity
     * is neither kind, when no fragment reports itself as current for this environment id, or when
     * the current fragment does not implement INavigatorSpec.
     */
    public INavigatorSpec getINavigatorSpec() {
        Activity activity = getUniContext().getActivity();
        // An activity implementing NavigationBarProtocol is taken to be the navigator itself and
        // is cast straight to INavigatorSpec.
        if (activity instanceof NavigationBarProtocol) {
            return (INavigatorSpec) activity;
        } else if (activity instanceof FragmentActivity) {
            Iterator<Fragment> fragmentIterator = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().iterator(); // 遍历MiniAppFragment
            while (fragmentIterator.hasNext()) {
                Fragment fragment = fragmentIterator.next();
                // A fragment matches only if it is a scroll-manager fragment that reports itself
                // as current for this plugin's environment id, which tells several mini-app
                // fragments in one activity apart.
                if (fragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(getUniContext().getExtraEnv().getEnvId())) {
                    if (fragment instanceof INavigatorSpec) {
                        return (INavigatorSpec) fragment;
                    }
                    // The first current fragment ends the search even when it cannot navigate, so
                    // later fragments are never considered and null is returned.
                    break;
                }
            }
        }
        return null;
    }


    @Override
    public void navigateBack(@NonNull BackRouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Looked up inside the posted task, not before posting, so the lookup sees the UI
                // state at the moment the navigation actually runs.
                INavigatorSpec navigatorSpec = getINavigatorSpec();
                // With no navigator the fail callback gets ACTIVITY_IS_INVALID.
                if (navigatorSpec == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }
                // The first argument is passed as null and the number of pages comes from
                // routeBean.delta. Success is reported without any data from the navigator's
                // result.
                navigatorSpec.navigateBack(null, routeBean.delta, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        // The navigator's own error code and message pass through unchanged rather
                        // than being mapped to a plugin error.
                        TUNIResultUtil.error(fail, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }

    @Override
    public void navigateTo(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same shape as the other operations, written as a lambda.
        mainHandler.post(() -> {
            INavigatorSpec navigatorSpec = getINavigatorSpec();
            if (navigatorSpec == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                return;
            }

            // For every type other than "half", including null, the value is forwarded to the
            // navigator unchanged.
            String type = bean.type;
            // A half-screen page carries its margins packed into the type string as query-style
            // pairs. For example, type "half" with topMargin 120 and no topMarginPercent becomes
            // "type=half&topMargin=120". With topMarginPercent 30 also set, it becomes
            // "type=half&topMargin=120&topMarginPercent=30".
            if (TextUtils.equals("half", type)) {
                StringBuilder dataBuilder = new StringBuilder();
                dataBuilder.append("type=").append("half");
                if (bean.topMargin != null) {
                    dataBuilder.append("&")
                            .append("topMargin=").append(bean.topMargin);
                }
                if (bean.topMarginPercent != null) {
                    dataBuilder.append("&")
                            .append("topMarginPercent=").append(bean.topMarginPercent);
                }
                type = dataBuilder.toString();
            }

            navigatorSpec.navigateTo(bean.url, type,
                    new IChannelCallback() {
                        @Override
                        public void fail(PluginResult pluginResult) {
                            TUNIResultUtil.error(fail, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                        }

                        @Override
                        public void success(PluginResult pluginResult) {
                            TUNIResultUtil.success(success);
                        }
                    });
        });

    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // A null token removes every pending Runnable and message on this handler. Navigations
        // posted but not yet run are dropped, and neither of their callbacks is ever invoked.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reLaunch(@NonNull RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec navigatorSpec = getINavigatorSpec();
                if (navigatorSpec == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }
                // reLaunch, redirectTo and switchTab forward only the url; type and the margin
                // fields are used only by navigateTo.
                navigatorSpec.reLaunch(routeBean.url,
                        new IChannelCallback() {
                            @Override
                            public void fail(PluginResult pluginResult) {
                                TUNIResultUtil.error(fail, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                            }

                            @Override
                            public void success(PluginResult pluginResult) {
                                TUNIResultUtil.success(success);
                            }
                        });
            }
        });
    }

    @Override
    public void redirectTo(@NonNull RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec navigatorSpec = getINavigatorSpec();
                if (navigatorSpec == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }
                navigatorSpec.redirectTo(routeBean.url, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        TUNIResultUtil.error(fail, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }

    @Override
    public void switchTab(@NonNull RouteBean routeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec navigatorSpec = getINavigatorSpec();
                if (navigatorSpec == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                    return;
                }
                navigatorSpec.switchTab(routeBean.url, new IChannelCallback() {
                    @Override
                    public void fail(PluginResult pluginResult) {
                        TUNIResultUtil.error(fail, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void success(PluginResult pluginResult) {
                        TUNIResultUtil.success(success);
                    }
                });
            }
        });
    }

}
