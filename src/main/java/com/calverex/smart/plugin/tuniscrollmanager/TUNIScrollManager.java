/*
 * Forwards pull-down refresh start and stop requests to the part of the host activity that
 * implements IUniScrollManagerSpec. Each request is posted to the main thread, where
 * getUniScrollManagerSpec picks the target: the activity itself if it implements the interface,
 * otherwise the first fragment that claims this plugin's environment id. The same env id is then
 * passed on to start or stop. If no target is found, fail receives ACTIVITY_IS_INVALID.
 */
package com.calverex.smart.plugin.tuniscrollmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

public class TUNIScrollManager extends ThingBaseUniPlugin implements ITUNIScrollManagerSpec {

    /**
     * Bound to the main looper so that fragment lookups and refresh calls run on the UI thread,
     * whichever thread the channel call arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNIScrollManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * The activity takes priority over its fragments. Only the support fragment manager's
     * top-level list is searched, not child fragments. Returns null if the activity is not a
     * FragmentActivity or no fragment matches.
     */
    @Nullable
    public IUniScrollManagerSpec getUniScrollManagerSpec() {
        Activity activity = getUniContext().getActivity();
        if (activity instanceof IUniScrollManagerSpec) {
            //the activity itself handles pull refresh
            return (IUniScrollManagerSpec) activity;

        } else if (activity instanceof FragmentActivity) {
            //otherwise look for the fragment belonging to the current environment
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof IUniScrollManagerSpec) {
                    IUniScrollManagerSpec specFragment = (IUniScrollManagerSpec) fragment;
                    // When several mini-app fragments share one activity, this env id check
                    // selects the one belonging to this plugin's context; the first match in list
                    // order wins.
                    boolean currentMiniAppFragment = specFragment.isCurrentMiniAppFragment(getUniContext().getExtraEnv().getEnvId());
                    if (currentMiniAppFragment){
                        return specFragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void startPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The callbacks fire later on the main thread, after this method has already returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final IUniScrollManagerSpec uniScrollManagerSpec = getUniScrollManagerSpec();
                if (uniScrollManagerSpec != null) {
                    // The env id is passed again so the target can apply the refresh to the
                    // matching mini app.
                    uniScrollManagerSpec.startPullDownRefresh(getUniContext().getExtraEnv().getEnvId());
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                }
            }
        });
    }

    @Override
    public void stopPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same main-thread lookup and reporting as startPullDownRefresh, but stops the refresh.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final IUniScrollManagerSpec uniScrollManagerSpec = getUniScrollManagerSpec();
                if (uniScrollManagerSpec != null) {
                    uniScrollManagerSpec.stopPullDownRefresh(getUniContext().getExtraEnv().getEnvId());
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
                }
            }
        });
    }


}
