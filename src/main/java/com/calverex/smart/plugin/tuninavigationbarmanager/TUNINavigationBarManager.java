/*
 * Carries out mini app navigation bar requests on the Android main thread. Each operation posts to
 * mainHandler, finds the bar owner with getNavigationBarProtocol, and passes it a VoidCallBack
 * from voidCallBack, which turns the owner's success or fail into calls on the channel callbacks.
 * The owner is the hosting activity when that activity implements NavigationBarProtocol; otherwise
 * it is the current mini app's fragment. Because the work is posted, each method returns before
 * the outcome is known, and the result arrives only through the callbacks.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorAnimationInfo;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

import java.util.Iterator;
import java.util.List;

@Keep
public class TUNINavigationBarManager extends ThingBaseUniPlugin implements ITUNINavigationBarManagerSpec {
    /**
     * This handler is bound to the main looper, so every posted task runs on the UI thread,
     * whatever thread the request came from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TUNINavigationBarManager(TUNIContext context) {
        super(context);
    }

    /**
     * Returns the activity itself when it implements the protocol. Otherwise it scans the support
     * fragments in order. The first fragment that implements IUniScrollManagerSpec and reports
     * being the current mini app's fragment decides the result: it is returned if it implements
     * the protocol, and null is returned if not, which ends the search. Any other activity type, a
     * missing context, or no matching fragment gives null.
     */
    public NavigationBarProtocol getNavigationBarProtocol() {
        Activity activity = getActivity();
        // This check comes first, so an activity owner is used even when a fragment also
        // implements the protocol.
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        }

        if (activity instanceof FragmentActivity) {
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            Iterator<Fragment> iterator = fragmentList.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                // Fragments that cannot answer isCurrentMiniAppFragment are skipped.
                if (!(fragment instanceof IUniScrollManagerSpec)){
                    continue;
                }
                // Only the fragment of the current mini app is considered
                if (getUniContext() != null && ((IUniScrollManagerSpec) fragment).isCurrentMiniAppFragment(getUniContext().getExtraEnv().getEnvId())){
                    if (fragment instanceof NavigationBarProtocol){
                        return (NavigationBarProtocol) fragment;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                               ITUNIChannelCallback<ThingPluginResult> onError) {
        // The owner is looked up inside the task, not at call time, so it reflects the activity
        // and fragments present when the main thread runs the task.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol activity = getNavigationBarProtocol();
                // With no bar owner, the error callback runs with a fail result. The other
                // methods behave the same way.
                if (activity == null) {
                    voidCallBack(onSuccess, onError).fail();
                    return;
                }
                activity.hideHomeButton(voidCallBack(onSuccess, onError));
            }
        });
    }

    @Override
    public void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                         ITUNIChannelCallback<ThingPluginResult> onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol activity = getNavigationBarProtocol();
                if (activity == null) {
                    voidCallBack(onSuccess, onError).fail();
                    return;
                }
                activity.hideNavigationBarLoading(voidCallBack(onSuccess, onError));
            }
        });
    }
    @SuppressLint("LongLogTag")
    @Override
    public void setNavigationBarColor(NavigationBarColorParams singlePageParams,
                                      ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                      ITUNIChannelCallback<ThingPluginResult> onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol activity = getNavigationBarProtocol();
                if (activity == null) {
                    voidCallBack(onSuccess, onError).fail();
                    return;
                }
                // Only IllegalArgumentException is caught, so the failure path covers a bad curve
                // name. Other exceptions thrown by the owner escape the posted task.
                try {
                    // This stays null when no animation is requested, so the color change is
                    // passed no animation object.
                    AnimPropObject animPropObject = null;
                    NavigationBarColorAnimationInfo animation;
                    if (singlePageParams != null && (animation = singlePageParams.animation) != null) {
                        // Used when an animation is given without a duration, in the same units as
                        // the duration field.
                        double duration = 100;
                        if (animation.duration != null) {
                            duration = animation.duration;
                        }
                        // A missing name leaves the curve null (linear). valueOf needs the exact
                        // constant name; an unknown one throws, is caught below, and the error
                        // callback runs.
                        String timingFunc = animation.timingFunc;
                        // The int cast truncates the duration, so 250.9 becomes 250.
                        animPropObject = new AnimPropObject(timingFunc == null ? null : TimingFunc.valueOf(timingFunc), (int) duration);
                    }
                    // The colors are passed on as received. The owner decides how to read them and
                    // reports success or failure through the callback.
                    activity.setNavigationBarColor(singlePageParams.frontColor,
                            singlePageParams.backgroundColor,
                            animPropObject,
                            voidCallBack(onSuccess, onError)
                    );
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    voidCallBack(onSuccess, onError).fail();
                }

            }
        });

    }

    @Override
    public void setNavigationBarTitle(NavigationBarLoadingParams singlePageParams,
                                      ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                      ITUNIChannelCallback<ThingPluginResult> onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol activity = getNavigationBarProtocol();
                if (activity == null) {
                    voidCallBack(onSuccess, onError).fail();
                    return;
                }
                // Only the title field of the params is passed on.
                activity.setNavigationBarTitle(singlePageParams.title, voidCallBack(onSuccess, onError));
            }
        });
    }

    @Override
    public void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                         ITUNIChannelCallback<ThingPluginResult> onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol activity = getNavigationBarProtocol();
                if (activity == null) {
                    voidCallBack(onSuccess, onError).fail();
                    return;
                }
                activity.showNavigationBarLoading(voidCallBack(onSuccess, onError));
            }
        });
    }


    /**
     * Adapts the owner's callback to the channel. success sends a JSON-serialized empty
     * ThingPluginResult to onSuccess, fail sends one whose errorMsg is "fail" to onError, and
     * complete does nothing. Each call creates a new adapter, so requests share no state.
     */
    public VoidCallBack voidCallBack(ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                     ITUNIChannelCallback<ThingPluginResult> onError) {
        return new VoidCallBack() {
            @Override
            public void complete() {
            }

            @Override
            public void success() {
                onSuccess.invoke(JSON.toJSONString(new ThingPluginResult()));
            }

            @Override
            public void fail() {
                ThingPluginResult result = new ThingPluginResult<>();
                result.errorMsg = "fail";
                onError.invoke(JSON.toJSONString(result));
            }
        };
    }



    private static final String TAG = "TUNINavigationBarManager";
}
