/*
 * Keeps the process-wide login environment: init restores a saved environment code from shared
 * preferences, setEnv saves each change and notifies listeners, and getUserCenterBaseUrl maps the
 * current value to a base address. init must come before setEnv or getUserCenterBaseUrl, as prefs
 * and env stay null until it runs.
 */
package com.tencent.ai.tvs.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.NetworkDiagnosis;
import com.tencent.ai.tvs.base.util.Validator;

import java.util.ArrayList;
import java.util.List;

import qrom.component.config.PackageNameHolder;

/**
 * SDK 运行环境管理。
 *
 * @see ELoginEnv
 */
public class EnvManager {

    private static final String SDK_TAG = "EnvManager";

    private boolean initialized = false;

    /**
     * Null until init runs; the enum ordinal of this value is what gets saved.
     */
    private ELoginEnv env;
    private SharedPreferences prefs;
    /**
     * No locking; a listener added twice is called twice per change.
     */
    private final List<EnvChangedListener> listeners = new ArrayList<>();

    public static EnvManager getInstance() {
        return InstanceHolder.get();
    }

    public void addEnvChangedListener(EnvChangedListener listener) {
        DMLog.i(SDK_TAG,
                "addEnvChangedListener: listener = [" + listener + "]");
        listeners.add(listener);
    }

    public ELoginEnv getEnv() {
        return env;
    }

    /**
     * @return 当前环境对应的用户中心地址
     */
    public String getUserCenterBaseUrl() {
        DMLog.i(SDK_TAG, "getUserCenterBaseUrl");
        // Before init env is null, and switching on a null enum throws NullPointerException.
        switch (getEnv()) {
            case FORMAL: {
                return "https://usercenter.example";
            }
            case TEST: {
                return "https://test.usercenter.example";
            }
            case INNER_DEV: {
                return "https://dev.usercenter.example";
            }
            case EX: {
                return "https://gray.usercenter.example";
            }
        }
        return "https://usercenter.example";
    }

    /**
     * @param context SDK 的 Context，可以传 ApplicationContext
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }

        DMLog.i(SDK_TAG,
                "init: context = [" + context + "]");

        // Set first, so a second call returns early and skips all setup, even when given a
        // different context.
        initialized = true;

        // Uses the application context so the singleton does not hold an activity or other
        // short-lived context.
        context = context.getApplicationContext();

        // 确保外部缓存目录已创建
        context.getExternalCacheDir();
        // PackageNameHolder 初始化
        PackageNameHolder.setPackageName(context.getPackageName());

        // 初始化网络诊断与上报
        NetworkDiagnosis.getInstance().init(context);
        NewReportManager.getInstance().init(context);

        // prefs must be assigned before the setEnv calls below, because setEnv writes to it.
        prefs = context.getSharedPreferences("netenvdata", Context.MODE_PRIVATE);

        // 依次读取保存的环境，未找到时尝试旧的键
        int code = prefs.getInt("loginenv", -1);
        // Older keys are tried in order: if loginenv is absent and usercenterenv holds TEST's
        // ordinal, TEST is chosen and setEnv then writes it under loginenv.
        if (code == -1) {
            code = prefs.getInt("usercenterenv", -1);
        }
        if (code == -1) {
            code = prefs.getInt("ddqrenv", -1);
        }
        // The code is a saved ordinal, so reordering ELoginEnv constants changes what stored
        // values mean; no stored value at all means FORMAL.
        if (code == ELoginEnv.FORMAL.ordinal()
                || code == -1) {
            // env is still null on first init, so whichever setEnv runs saves the code and
            // notifies listeners with previousEnv null.
            setEnv(ELoginEnv.FORMAL);
        } else if (code == ELoginEnv.TEST.ordinal()) {
            setEnv(ELoginEnv.TEST);
        } else if (code == ELoginEnv.EX.ordinal()) {
            setEnv(ELoginEnv.EX);
        } else if (code == ELoginEnv.INNER_DEV.ordinal()) {
            setEnv(ELoginEnv.INNER_DEV);
        } else {
            // 容错，设置为正式环境
            DMLog.w(SDK_TAG,
                    "init: Invalid env ["
                            + code + "], set env to FORMAL");
            setEnv(ELoginEnv.FORMAL);
        }
    }

    public void removeEnvChangedListener(EnvChangedListener listener) {
        DMLog.i(SDK_TAG,
                "removeEnvChangedListener: listener = [" + listener + "]");
        listeners.remove(listener);
    }

    /**
     * @param env {@link ELoginEnv}
     */
    public void setEnv(@NonNull final ELoginEnv env) {
        Validator.mustNotBeNull(env, "env must not be null");
        DMLog.i(SDK_TAG, "setEnv: env = ["
                + env + "], pre = [" + this.env + "]");
        final ELoginEnv previous = this.env;
        // Setting the same value again is a no-op: nothing is saved and no listener hears about
        // it.
        if (previous != env) {
            this.env = env;

            // 保存登录环境
            prefs.edit().putInt("loginenv", this.env.ordinal())
                    .apply();

            // Iterates over a copy so a listener may add or remove listeners inside onEnvChanged
            // without a ConcurrentModificationException.
            for (EnvChangedListener listener : new ArrayList<>(listeners)) {
                listener.onEnvChanged(previous, this.env);
            }
        }
    }

    public interface EnvChangedListener {
        /**
         * 环境变更时的回调
         *
         * @param previousEnv 变更前的环境值，如果是首次设置环境，
         *                    则此值为 {@code null}
         * @param newEnv      {@link ELoginEnv}
         */
        void onEnvChanged(@Nullable ELoginEnv previousEnv, @NonNull ELoginEnv newEnv);
    }

    /**
     * Test-only reset: clears listeners, synchronously wipes every saved key with commit, and
     * nulls env, so a later init reads no code and starts at FORMAL.
     */
    @SuppressLint("ApplySharedPref")
    @VisibleForTesting
    private void uninit() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
        initialized = false;

        listeners.clear();

        prefs.edit().clear().commit();
        prefs = null;

        env = null;
    }

    public static class InstanceHolder {
        private static EnvManager instance = new EnvManager();

        public static EnvManager get() {
            return instance;
        }
    }
}
