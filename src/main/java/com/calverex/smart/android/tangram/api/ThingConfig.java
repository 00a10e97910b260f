/*
 * Reads typed configuration values under one colon-separated path from a ConfigManager. The
 * factories take the manager from the owner's application context. On the main thread an Activity
 * or Fragment owner gets a PathRegister obtained for that owner, while other threads, or calls
 * with no owner, use the manager's owner-less register. Each getter asks mImpl for the raw
 * ConfigValue of path and key, then parses it directly or passes it to ValueConvert with a generic
 * type, and the keyless overloads use the last path segment. Only the ValueChanged overloads also
 * register a listener, and parse failures go to reportState.
 */
package com.calverex.smart.android.tangram.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.impl.TangramCoreDependence;
import com.calverex.smart.android.tangram.inner.ConfigToken;
import com.calverex.smart.android.tangram.manager.ConfigManager;
import com.calverex.smart.android.tangram.model.ConfigKey;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.reflect.ValueConvert;
import com.calverex.smart.android.tangram.utils.AppUtils;
import com.calverex.smart.android.tangram.utils.Util;
import com.calverex.smart.thingtangramapi.TangramCoreDependenceInterface;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取 config 实例操作类
 *
 */
@Keep
public final class ThingConfig extends ConfigToken implements ConfigValueGetter {

    /**
     * 该变量为配置的配置PATH
     */
    private String path;
    /**
     * 默认KEY，取PATH按 ":" 分割后的最后一段，供不带KEY的取值方法使用
     */
    private String defaultKey;
    /**
     * 控制生命周期的 register，是与ConfigManager配合使用的管理类
     */
    private ConfigManager.PathRegister mPathRegister;
    /**
     * 核心管理者
     */
    private ConfigManager mImpl;

    /**
     * 获得静态ThingConfig 实例
     * @param path 配置 path 路径
     * @return ThingConfig 实例
     */
    @Deprecated
    public static ThingConfig path(@NonNull String path) {
        // The application comes from AppUtils rather than from a caller-supplied context, and the
        // instance lives as long as the context, as with the two-argument form.
        return new ThingConfig(path, ConfigManager.get(AppUtils.getApplication()));
    }

    /**
     * 获得静态ThingConfig 实例
     * @param path 配置 path 路径
     * @param context 上下文
     * @return ThingConfig 实例
     */
    public static ThingConfig path(@NonNull String path, @NonNull Context context) {
        // Taking the application context means an Activity or Service context gives
        // ConfigManager.get the same argument as the application itself.
        return new ThingConfig(path, ConfigManager.get(context.getApplicationContext()));
    }

    /**
     * This instance lives as long as the context: no owner is bound, and the manager's owner-less
     * register is used.
     */
    private ThingConfig(@NonNull String path, @NonNull ConfigManager impl) {
        initForContextLifecycle(path, impl);
    }

    /**
     * 获得绑定页面生命周期的ThingConfig实例
     * @param activity Activity 对象
     * @param path 配置 path 路径
     * @return ThingConfig 实例
     */
    public static ThingConfig path(@NonNull Activity activity, @NonNull String path) {
        return new ThingConfig(path, ConfigManager.get(activity.getApplicationContext()), activity);
    }

    private ThingConfig(@NonNull String path, @NonNull ConfigManager impl, @NonNull Activity activity) {
        //过滤线程、参数合法性检测
        if (Util.isOnMainThread()) {
            // This is checked before the register lookup, so a destroyed activity never reaches
            // getPathRegister.
            assertNotDestroyed(activity);
            mPathRegister = impl.getPathRegister(activity);
            // init validates the path only after the register has been assigned, so an illegal
            // path throws after getPathRegister(activity) has already run.
            init(path, impl, activity.getApplicationContext());
        } else {
            initForContextLifecycle(path, impl);
        }
    }

    /**
     * 获得绑定页面生命周期的ThingConfig实例
     *
     */
    public static ThingConfig path(@NonNull FragmentActivity activity, @NonNull String path) {
        return new ThingConfig(path, ConfigManager.get(activity.getApplicationContext()), activity);
    }

    private ThingConfig(@NonNull String path, @NonNull ConfigManager impl, @NonNull FragmentActivity activity) {
        //过滤线程、参数合法性检测
        if (Util.isOnMainThread()) {
            assertNotDestroyed(activity);
            // This resolves to the FragmentActivity overload of getPathRegister. The Activity
            // constructor would not reach that overload for the same object, because Java binds
            // overloads on the static type.
            mPathRegister = impl.getPathRegister(activity);
            init(path, impl, activity.getApplicationContext());
        } else {
            initForContextLifecycle(path, impl);
        }
    }

    /**
     * 获得绑定页面生命周期的ThingConfig实例
     *
     */
    public static ThingConfig path(@NonNull Fragment fragment, @NonNull String path) {
        // A fragment that is not attached returns null here, so the manager comes from the
        // AppUtils application instead. On the main thread the constructor still rejects such a
        // fragment.
        Activity activity = fragment.getActivity();
        return new ThingConfig(path, ConfigManager.get(activity != null
                ? activity.getApplicationContext() : AppUtils.getApplication()), fragment);
    }

    /**
     * 获得绑定页面生命周期的ThingConfig实例
     *
     */
    public static ThingConfig path(@NonNull androidx.fragment.app.Fragment fragment,
                                   @NonNull String path) {
        Activity activity = fragment.getActivity();
        // This uses the same fallback as the platform Fragment factory when the fragment has no
        // host activity.
        return new ThingConfig(path, ConfigManager.get(activity != null
                ? activity.getApplicationContext() : AppUtils.getApplication()), fragment);
    }

    private ThingConfig(@NonNull String path, @NonNull ConfigManager impl, @NonNull Fragment fragment) {
        //过滤线程、参数合法性检测
        if (Util.isOnMainThread()) {
            // getActivity() is null before attach and after detach. Failing here keeps the later
            // getActivity().getApplicationContext() call from throwing a NullPointerException.
            if (fragment.getActivity() == null) {
                throw new IllegalArgumentException(
                        "You cannot get a ThingConfig on a fragment before it is attached or after it "
                                + "is destroyed");
            }
            mPathRegister = impl.getPathRegister(fragment);
            init(path, impl, fragment.getActivity().getApplicationContext());
        } else {
            initForContextLifecycle(path, impl);
        }
    }

    private ThingConfig(@NonNull String path, @NonNull ConfigManager impl, @NonNull androidx.fragment.app.Fragment fragment) {
        if (Util.isOnMainThread()) {
            // This applies the same attach check as the platform Fragment constructor, for
            // androidx fragments.
            if (fragment.getActivity() == null) {
                throw new IllegalArgumentException(
                        "You cannot get a ThingConfig on a fragment before it is attached or after it "
                                + "is destroyed");
            }
            mPathRegister = impl.getPathRegister(fragment);
            init(path, impl, fragment.getActivity().getApplicationContext());
        } else {
            initForContextLifecycle(path, impl);
        }
    }

    /**
     * Activity.isDestroyed needs API 17, as the TargetApi annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void assertNotDestroyed(@NonNull Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a config for a destroyed activity");
        }
    }

    /**
     * Example: "home:banner:size" splits into three segments and sets defaultKey to "size". "home"
     * has one segment and is rejected. So is "home:", because String.split drops trailing empty
     * strings.
     */
    private void init(String path, ConfigManager impl, Context context) {
        mImpl = impl;
        this.path = path;
        String[] mPaths = path.split(":");
        if (mPaths == null || mPaths.length < 2) {
            throw new IllegalArgumentException("The path is illegal");
        }
        defaultKey = mPaths[mPaths.length - 1];
    }

    private void initForContextLifecycle(String path, ConfigManager impl) {
        // init runs before the register is fetched, so a malformed path fails before
        // getPathRegister() is called.
        init(path, impl, TangramCoreDependence.getInstance().getMicroContextInterface().getContext());
        mPathRegister = impl.getPathRegister();
    }

    /**
     * 判断应用是否为可调试包
     *
     * @param context 一般为应用上下文
     * @return 是否为调试包
     */
    public static boolean isAppInDebugMode(Context context) {
        // A null context counts as a non-debuggable app, so reportState then reports the failure
        // instead of throwing.
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute, which debug builds set by
        // default.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取配置值，并注册配置变更回调
     *
     * @param key         配置KEY
     * @param valueChange 配置变更时的回调，同时指定与配置对应的 Java 类型
     * @return 配置值，获取失败时为默认值
     */
    @Override
    public <T> T value(final @NonNull String key, T defaultValue, @NonNull ValueChanged<T> valueChange) {
        // The target type comes from the listener's TypeGetter, so T is resolved from the listener
        // subclass and not from defaultValue, which may be null.
        Type wrapperType = (valueChange).typeGetter.getGenericType();
        final ConfigValue value = mImpl.queryConfigValue(this, path, key);
        // The listener is registered before conversion, under a key built from the parsed path and
        // this key. It therefore stays registered even if converting the current value throws in a
        // debuggable build, and each call registers again.
        mPathRegister.registerValueChange(new ConfigKey(ConfigPath.parse(path), key), valueChange);
        // Conversion exceptions reach reportState through a ReportCallback that carries this key.
        return ValueConvert.convert(value, wrapperType, defaultValue, new ReportCallback(key));
    }

    /**
     * This is an inner class so that exception() can call the enclosing instance's reportState,
     * which reads that instance's path and mImpl.
     */
    public class ReportCallback implements ValueConvert.ExceptionCallback{
        private String key;
        public ReportCallback(String key) {
            this.key = key;
        }
        @Override
        public void exception(Exception e) {
            reportState(key, e);
        }
    }

    /**
     * 获取 boolean 类型的配置值
     *
     * @param key 配置KEY
     * @return 要的结果数据值
     */
    @Override
    public boolean valueBoolean(@NonNull String key, boolean defaultValue) {
        boolean result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        // A missing value keeps defaultValue. Present text parses as true only for "true",
        // ignoring case: for example, "TRUE" gives true and "yes" gives false.
        if (config.exist()) {
            try {
                result = Boolean.parseBoolean(config.rawData());
            } catch (Exception e) {
                reportState(key, e);
            }
        }
        return result;
    }

    /**
     * 获取 Double 类型的配置值
     *
     * @param key 配置KEY
     * @return 要的结果数据值
     */
    @Override
    public Double valueDouble(@NonNull String key, Double defaultValue) {
        Double result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        // Empty text is treated like a missing value and keeps defaultValue. "1e3" parses to
        // 1000.0, while "abc" throws and goes to reportState, which keeps defaultValue unless the
        // app is debuggable.
        if (config.exist() && !TextUtils.isEmpty(config.rawData())) {
            try {
                result = Double.parseDouble(config.rawData());
            } catch (Exception e) {
                reportState(key, e);
            }
        }
        return result;
    }

    /**
     * 获取 float 类型的配置值
     */
    @Override
    public float valueFloat(@NonNull String key, float defaultValue) {
        float result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        // This follows the same rule as valueDouble: empty text keeps the default, and text that
        // cannot be parsed goes to reportState.
        if (config.exist() && !TextUtils.isEmpty(config.rawData())) {
            try {
                result = Float.parseFloat(config.rawData());
            } catch (Exception e) {
                reportState(key, e);
            }
        }
        return result;
    }

    /**
     * 获取 int 类型的配置值，浮点数只取整数部分，整数部分为空时返回 0
     *
     * @param key 配置KEY
     * @return 要的结果数据值
     */
    @Override
    public int valueInt(@NonNull String key, int defaultValue) {
        int result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        if (config.exist() && !TextUtils.isEmpty(config.rawData())) {
            try {
                // Only the integer part is kept, with no rounding: "3.7" splits to ["3","7"] and
                // gives 3, and "-2.9" gives -2.
                String[] parts = config.rawData().split("\\.");
                // For text such as ".5" the first part is empty, so 0 is returned rather than
                // defaultValue.
                if (TextUtils.isEmpty(parts[0])) {
                    return 0;
                }
                // Text out of int range, such as "3000000000", throws NumberFormatException and
                // goes to reportState, which keeps defaultValue if it returns.
                result = Integer.parseInt(parts[0]);
            } catch (Exception e) {
                reportState(key, e);
            }
        }
        return result;
    }

    /**
     * 获取 long 类型的配置值，浮点数只取整数部分，整数部分为空时返回 0
     *
     * @param key 配置KEY
     * @return 要的结果数据值
     */
    @Override
    public long valueLong(@NonNull String key, long defaultValue) {
        long result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        if (config.exist() && !TextUtils.isEmpty(config.rawData())) {
            try {
                // Truncation works as in valueInt, for example "12.9" gives 12, but over the wider
                // long range.
                String[] parts = config.rawData().split("\\.");
                if (TextUtils.isEmpty(parts[0])) {
                    return 0L;
                }
                result = Long.parseLong(parts[0]);
            } catch (Exception e) {
                reportState(key, e);
            }
        }
        return result;
    }

    /**
     * 获取 String 类型的配置值
     *
     * @param key 配置KEY
     * @return 要的结果数据值
     */
    @Override
    public String valueString(@NonNull String key, String defaultValue) {
        String result = defaultValue;
        ConfigValue config = mImpl.queryConfigValue(this, path, key);
        // Unlike the numeric getters, an existing empty string is returned as is. No parsing
        // happens here, so this method never calls reportState.
        if (config.exist()) {
            result = config.rawData();
        }
        return result;
    }

    /**
     * The keyless overloads read defaultKey, the last path segment: for "home:banner:size" they
     * read key "size".
     */
    @Override
    public boolean valueBoolean(boolean defaultValue) {
        return valueBoolean(defaultKey, defaultValue);
    }

    @Override
    public Double valueDouble(Double defaultValue) {
        return valueDouble(defaultKey, defaultValue);
    }

    @Override
    public float valueFloat(float defaultValue) {
        return valueFloat(defaultKey, defaultValue);
    }

    @Override
    public int valueInt(int defaultValue) {
        return valueInt(defaultKey, defaultValue);
    }

    @Override
    public long valueLong(long defaultValue) {
        return valueLong(defaultKey, defaultValue);
    }

    @Override
    public String valueString(String defaultValue) {
        return valueString(defaultKey, defaultValue);
    }

    @Override
    public <T> T value(T defaultValue, @NonNull ValueChanged<T> onChangeListener) {
        // This also registers the listener, under defaultKey.
        return value(defaultKey, defaultValue, onChangeListener);
    }

    /**
     * 获取自定义类型的配置值
     *
     * @param key     配置KEY
     * @param wrapper 指定与该路径KEY对应的Java类型
     * @return 返回的数据值
     */
    @Override
    public <T> T value(@NonNull String key, T defaultT, @NonNull TypeWrapper<T> wrapper) {
        // Unlike the ValueChanged form, this registers no change listener and only converts the
        // current value.
        final ConfigValue value = mImpl.queryConfigValue(this, path, key);
        return ValueConvert.convert(value, wrapper.typeGetter.getGenericType(), defaultT, new ReportCallback(key));
    }

    @Override
    public <T> T value(T defaultT, @NonNull TypeWrapper<T> wrapper) {
        return value(defaultKey, defaultT, wrapper);
    }

    private void reportState(String key, Exception exception) {
        // A debuggable app fails fast by wrapping the exception, so only a non-debuggable app
        // reaches the stat report.
        if (isAppInDebugMode(mImpl.getCtx())) {
            throw new RuntimeException(exception);
        }
        // When no stat service is available the failure goes unrecorded, and the getter simply
        // keeps its default.
        TangramCoreDependenceInterface.StatServiceInterface stat = TangramCoreDependence.getInstance().getStatServiceInterface();
        if (stat != null) {
            // The event carries only the path and the failing key, not the exception itself.
            Map<String, String> map = new HashMap<>();
            map.put("path", path);
            map.put("key", key);
            stat.event("thing_i0zroga2hwchfxbvxvcwyhuwek30i4qi", map);
        }
    }

    /**
     * 按路径加载配置内容
     */
    public void loadContent() {
        // Asks the manager to load the whole path, passing this instance as every queryConfigValue
        // call does.
        mImpl.loadByPath(this, path);
    }

    @Override
    public String toString() {
        // Shows the token held by ConfigToken, or "{}" when there is none.
        Object token = getToken();
        return token != null ? token.toString() : "{}";
    }
}
