/*
 * Keeps one process-wide registry of ValueChanged observers keyed by ConfigKey, sends pushed
 * configuration changes to them, and reads configuration values for a ConfigToken from
 * LocalTangram. Observers live in two maps. App-level observers go in mGlobalCallbacks and are
 * held only weakly. Lifecycle-bound observers go in mRegionCallbacks and are held strongly until a
 * headless tagged fragment in the host reports destruction. When the singleton is built it hands
 * itself to RemoteWorker as its Push receiver, and push looks up both maps with the same ConfigKey
 * a caller registered. Token lookups reuse the token's ThingJson while its valid flag is true and
 * query again otherwise.
 */
package com.calverex.smart.android.tangram.manager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.android.tangram.impl.TangramCoreDependence;
import com.calverex.smart.android.tangram.inner.ConfigToken;
import com.calverex.smart.android.tangram.inner.Push;
import com.calverex.smart.android.tangram.local.LocalTangram;
import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigKey;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.model.ThingJson;
import com.calverex.smart.android.tangram.remote.RemoteWorker;
import com.calverex.smart.android.tangram.utils.AppUtils;
import com.calverex.smart.android.tangram.utils.Util;
import com.calverex.smart.thingtangramapi.TangramCoreDependenceInterface;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * @Description 配置管理
 * 
 */
public class ConfigManager implements Push {
    /**
     * 路径注册器
     */
    public interface PathRegister {
        /**
         * 注册值变化监听
         * @param configKey 路径与命名空间
         * @param callback 观察者
         */
        void registerValueChange(ConfigKey configKey, ValueChanged<?> callback);
    }
    
    /**
     * 应用级路径注册（应用存活期间都有效，注意不要引入内存泄露）
     */
    public class AppPathRegister implements PathRegister {
        private AppPathRegister() {
        }

        /**
         * Wraps the observer in a WeakReference, so this registry never keeps it alive. The caller
         * must hold its own strong reference, or the observer is dropped without notice once it is
         * collected. WeakReference compares by identity, so registering the same observer twice
         * adds two entries and it is notified twice per push.
         */
        @Override
        public void registerValueChange(ConfigKey configKey, ValueChanged<?> callback) {
            ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> callbacks = mGlobalCallbacks.get(configKey);
            WeakReference<ValueChanged<?>> weakReference = new WeakReference<>(callback);
            if (callbacks != null) {
                callbacks.put(weakReference, new Boolean(true));
            } else {
                callbacks = new ConcurrentHashMap<>();
                // Two threads may both see no map for this key. putIfAbsent lets only one map win,
                // and the thread that lost adds its reference into the winner's map instead of its
                // own discarded one.
                ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> temp = mGlobalCallbacks.putIfAbsent(configKey, callbacks);
                if (temp != null) {
                    temp.put(weakReference, new Boolean(true));
                } else {
                    callbacks.put(weakReference, new Boolean(true));
                }
            }
        }
    }

    /**
     * Lifecycle-bound observers, held strongly. Each inner map is used as a set, and entries leave
     * it only through the destroy listener added in runOnMainThread.
     */
    private ConcurrentMap<ConfigKey, ConcurrentMap<ValueChanged<?>, Boolean>> mRegionCallbacks = new ConcurrentHashMap<>();
    /**
     * App-level observers, held weakly. References whose target was collected are removed lazily
     * during push, not at registration.
     */
    private ConcurrentMap<ConfigKey, ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean>> mGlobalCallbacks = new ConcurrentHashMap<>();
    private Context mCtx;
    /**
     * Volatile so the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private static volatile ConfigManager sManager;

    private PathRegister mAppPathRegister = new AppPathRegister();

    /**
     * 获取应用全局路径注册器
     * @return 注册器
     */
    public PathRegister getPathRegister() {
        return mAppPathRegister;
    }

    /**
     * 获取一个环境（生命周期）相关的路径注册器
     * @param fragment fragment
     * @return 注册器
     */
    @UiThread
    public PathRegister getPathRegister(Fragment fragment) {
        // Returns a new register object on each call, but reuses the tagged lifecycle fragment
        // when the child fragment manager already holds one.
        return new SupportFragmentPath(fragment.getChildFragmentManager());
    }

    /**
     * 获取一个环境（生命周期）相关的路径注册器
     * @param fragment fragment
     * @return 注册器
     */
    @UiThread
    public PathRegister getPathRegister(android.app.Fragment fragment) {
        return new NativeFragmentPath(fragment.getChildFragmentManager());
    }

    /**
     * 获取一个环境（生命周期）相关的路径注册器
     * @param activity activity
     * @return 注册器
     */
    @UiThread
    public PathRegister getPathRegister(Activity activity) {
        return new NativeFragmentPath(activity.getFragmentManager());
    }

    /**
     * 获取一个环境（生命周期）相关的路径注册器
     * @param activity activity
     * @return 注册器
     */
    @UiThread
    public PathRegister getPathRegister(FragmentActivity activity) {
        return new SupportFragmentPath(activity.getSupportFragmentManager());
    }

    private TangramCoreDependenceInterface.MicroContextInterface microContextInterface;

    /**
     * Stores the context for all later LocalTangram queries, shares it with AppUtils, and
     * registers this instance as RemoteWorker's Push target.
     */
    private ConfigManager(Context context) {
        mCtx = context;
        AppUtils.setContext(mCtx);
        microContextInterface = TangramCoreDependence.getInstance().getMicroContextInterface();
        RemoteWorker.get(context).setPush(this);
    }

    /**
     * 在某个上下文中创建
     * @param context 上下文
     * @return 配置管理器
     */
    public static ConfigManager get(Context context) {
        // Only the first call's context is kept; a context passed on a later call is ignored.
        if (sManager == null) {
            synchronized (ConfigManager.class) {
                if (sManager == null) {
                    sManager = new ConfigManager(context);
                }
            }
        }

        return sManager;
    }

    public Context getCtx() {
        return mCtx;
    }

    /**
     * 加载路径
     *
     * @param token 上下文
     * @param path  配置路径:namespace:group:name
     */
    public void loadByPath(ConfigToken token, String path) {
        // Queries LocalTangram only when the token holds no ThingJson or its valid flag was
        // cleared. A valid token is left untouched and the path is not even parsed. The query
        // result is stored on the token as returned.
        ThingJson tempToken = (ThingJson) token.getToken();
        if (tempToken == null || !tempToken.valid) {
            ConfigPath configPath = ConfigPath.parse(path);
            token.setToken(LocalTangram.get(mCtx).queryByPath(configPath));
        }
    }

    @Override
    public void push(ChangeType changeType, ConfigPath configPath, Map<String, Pair<ConfigValue, ConfigValue>> values) {
        for (String key : values.keySet()) {
            Pair<ConfigValue, ConfigValue> value = values.get(key);

            // Built from the pushed path and each data key, so it equals the ConfigKey a caller
            // registered for that path and key.
            ConfigKey configKey = new ConfigKey(configPath, key);
            // Lifecycle-bound observers are notified before app-level ones for the same key. Each
            // receives the pair's first and second values plus the change type.
            ConcurrentMap<ValueChanged<?>, Boolean> regionCallbacks = mRegionCallbacks.get(configKey);
            if (regionCallbacks != null) {
                for (ValueChanged<?> callback : regionCallbacks.keySet()) {
                    if (callback != null) {
                        callback.callChanged(value.first, value.second, changeType);
                    }
                }
            }

            ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> callbacks = mGlobalCallbacks.get(configKey);
            if (callbacks != null) {
                // References whose target was garbage-collected are gathered here and removed only
                // after the loop, so the pass that notifies also cleans the map.
                List<WeakReference<ValueChanged<?>>> list = new LinkedList<>();
                for (WeakReference<ValueChanged<?>> weakCallback : callbacks.keySet()) {
                    ValueChanged<?> callback = weakCallback == null ? null : weakCallback.get();
                    if (callback != null) {
                        callback.callChanged(value.first, value.second, changeType);
                    } else if (weakCallback != null) {
                        list.add(weakCallback);
                    }
                }
                if (!list.isEmpty()) {
                    for (WeakReference<ValueChanged<?>> c : list) {
                        callbacks.remove(c);
                    }
                }
            }
        }
    }

    /**
     * 查询配置路径下key为keyInData的值
     * @param token 上下文
     * @param path 路径(namespace:group:name)
     * @param keyInData 数据键
     * @return 获取数据
     */
    public ConfigValue queryConfigValue(ConfigToken token, String path, String keyInData) {
        // Follows the same reuse rule as loadByPath. ConfigValue.NONE is returned only when a
        // fresh query yields no ThingJson. Otherwise the value wraps getInData, which is null when
        // the data object or the key is missing. Example: a token that is still valid skips the
        // query and reads keyInData straight from its cached JSON.
        ThingJson tempToken = (ThingJson) token.getToken();
        if (tempToken == null || !tempToken.valid) {
            ConfigPath configPath = ConfigPath.parse(path);
            tempToken = LocalTangram.get(mCtx).queryByPath(configPath);
            token.setToken(tempToken);
            return tempToken == null ? ConfigValue.NONE : new ConfigValue(tempToken.getInData(keyInData));
        } else {
            return new ConfigValue(tempToken.getInData(keyInData));
        }
    }

    /**
     * Binds registrations to a host's lifecycle through a headless fragment. Subclasses supply
     * that fragment's Lifecycle and destroyed state, for either the framework or the androidx
     * fragment manager.
     */
    public abstract class BasePathRegister implements PathRegister {
        public static final String FRAGMENT_TAG = "THING_TANGRAN_FG";

        private BasePathRegister() {
        }

        public abstract Lifecycle getLifecycle();
        public abstract boolean isDestroy();

        /**
         * Does nothing for a host that is already destroyed, since no destroy event would then
         * remove the entry. Otherwise the observer is added to the key's set, and each
         * registration adds its own listener that removes the observer from that set when the host
         * reports destroy.
         */
        private void runOnMainThread(final ConfigKey key, final ValueChanged<?> valueChanged) {
            if (!isDestroy()) {
                ConcurrentMap<ValueChanged<?>, Boolean> callbacks = mRegionCallbacks.get(key);
                if (callbacks == null) {
                    callbacks = new ConcurrentHashMap<>();
                    mRegionCallbacks.put(key, callbacks);
                }

                callbacks.put(valueChanged, new Boolean(true));
                getLifecycle().addListener(new LifecycleListener() {
                    @Override
                    public void onDestroy() {
                        ConcurrentMap<ValueChanged<?>, Boolean> callbacks = mRegionCallbacks.get(key);
                        if (callbacks != null) {
                            callbacks.remove(valueChanged);
                        }
                    }
                });
            }
        }

        @Override
        public void registerValueChange(final ConfigKey key, final ValueChanged<?> valueChanged) {
            // Off the main thread the registration is posted to the UI thread. It takes effect
            // later, and pushes that arrive before the runnable runs do not reach this observer.
            if (Util.isOnMainThread()) {
                runOnMainThread(key, valueChanged);
            } else {
                microContextInterface.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnMainThread(key, valueChanged);
                    }
                });
            }
        }
    }

    public class NativeFragmentPath extends BasePathRegister {
        LifecycleFragment fragment;

        public NativeFragmentPath(FragmentManager fm) {
            LifecycleFragment fg = (LifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fg == null) {
                fg = new LifecycleFragment();
                // commitAllowingStateLoss lets the headless fragment be added even after the host
                // saved its state, where commit would throw.
                fm.beginTransaction().add(fg, FRAGMENT_TAG).commitAllowingStateLoss();
            }

            fragment = fg;
        }

        @Override
        public Lifecycle getLifecycle() {
            return fragment.getLifecycleManager();
        }

        @Override
        public boolean isDestroy() {
            return fragment.isDestroy();
        }
    }

    public class SupportFragmentPath extends BasePathRegister {
        SupportLifecycleFragment fragment;

        public SupportFragmentPath(androidx.fragment.app.FragmentManager fm) {
            SupportLifecycleFragment fg = (SupportLifecycleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fg == null) {
                fg = new SupportLifecycleFragment();
                fm.beginTransaction().add(fg, FRAGMENT_TAG).commitAllowingStateLoss();
            }

            fragment = fg;
        }

        @Override
        public Lifecycle getLifecycle() {
            return fragment.getLifecycleManager();
        }

        @Override
        public boolean isDestroy() {
            return fragment.isDestroy();
        }
    }
}
