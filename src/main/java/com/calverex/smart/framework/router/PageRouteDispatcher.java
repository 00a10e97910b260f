/*
 * Resolves route targets to Activity or Fragment classes and opens them. On the first getInstance
 * call the route table is read once, either as ready Class objects from the class cache or as
 * class names from the config loader. Names are loaded as classes only on first use by doRealJump
 * or resolvePath, then kept in mLoadedTargetMap. jump2Target moves each jump onto the main thread
 * and creates an instance to learn its kind. It then starts an Activity through startActivity, or
 * returns a Fragment that carries the params.
 */
package com.calverex.smart.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.config.PageRouteModel;
import com.calverex.smart.framework.config.RoutePageModel;
import com.calverex.smart.framework.util.AppUtils;

import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

class PageRouteDispatcher {
    private static final String TAG = "PageRouteDispatcher";

    /**
     * Target to class name, filled only when the class cache is off; these entries are loaded as
     * classes on demand.
     */
    private HashMap<String, String> mTargetClassMap;

    /**
     * Target to loaded class. In class-cache mode it is filled up front and is the only lookup;
     * otherwise it caches classes loaded from mTargetClassMap.
     */
    private HashMap<String, Class<?>> mLoadedTargetMap;

    private boolean isInit;

    private PageRouteDispatcher() {
        mTargetClassMap = new HashMap<>(40);
        mLoadedTargetMap = new HashMap<>(20);

        // The route table is read only here, so routes registered after the first getInstance call
        // are never seen.
        initRouteRes();
    }

    public static PageRouteDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's class-init lock
     * builds the single instance lazily and once.
     */
    public static class InstanceHolder {
        private static final PageRouteDispatcher INSTANCE = new PageRouteDispatcher();

        private InstanceHolder() {}
    }

    private void initRouteRes() {
        // Exactly one of the two maps is filled, chosen by the same useClassCache flag that
        // doRealJump and resolvePath check later.
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            Map<String, RoutePageModel> map = ModuleConfigClazzCache.getInstance().getPageRouteMap();
            if (null != map && !map.isEmpty()) {
                for (Map.Entry<String, RoutePageModel> entry: map.entrySet()) {
                    mLoadedTargetMap.put(entry.getKey(), entry.getValue().name);
                }
            }
        } else {
            Map<String, PageRouteModel> map = ModuleConfigLoader.getInstance().getPageRouteMap();
            if (null != map && !map.isEmpty()) {
                for (Map.Entry<String, PageRouteModel> entry: map.entrySet()) {
                    mTargetClassMap.put(entry.getKey(), entry.getValue().name);
                }
            }
        }
    }

    /**
     * On a background thread the jump is posted to the UI thread and a new plain Object is
     * returned at once, so the caller never gets the real result (a Fragment or null). Only a call
     * made on the main thread returns what doRealJump produced.
     */
    public Object jump2Target(final UrlBuilder urlBuilder) {

        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ThreadEnv.ui().execute(() -> doRealJump(urlBuilder));
            return new Object();
        } else {
            return doRealJump(urlBuilder);
        }

    }


    private Object doRealJump(UrlBuilder urlBuilder) {
        String target = null;
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            // In class-cache mode target stays null, so the lookup below uses mLoadedTargetMap
            // alone and never calls the class loader.
            if (null == mLoadedTargetMap.get(urlBuilder.target)) {
                LogUtil.w(TAG," no Activity or Fragment be found to resolve this path : " + urlBuilder.target);
                return null;
            }
        } else {
            target = mTargetClassMap.get(urlBuilder.target);
            if (null == target) {
                LogUtil.w(TAG," no Activity or Fragment be found to resolve this path : " + urlBuilder.target);
                return null;
            }
        }

        Class<?> clazz;
        try {
            // Check the cache first. Only in loader mode with a known name is the class loaded,
            // and it is stored so later jumps to the same target skip loading.
            clazz = mLoadedTargetMap.get(urlBuilder.target);
            if (null == clazz && null != target) {
                clazz = AppUtils.getClassLoader().loadClass(target);
                mLoadedTargetMap.put(urlBuilder.target, clazz);
            }
            if (null == clazz) {
                LogUtil.w(TAG," no Activity or Fragment be found to resolve this path : " + urlBuilder.target);
                return null;
            }

            // The class must have a public no-arg constructor. Any failure here lands in the catch
            // below and yields null. For an Activity the instance is used only for the type check
            // and is then dropped.
            Object object = clazz.getConstructor().newInstance();
            Context caller = urlBuilder.context;
            if (object instanceof Activity) {
                Intent intent = new Intent(caller, clazz);
                intent.putExtras(urlBuilder.params);
                // A non-Activity context, such as the application context, cannot start an
                // Activity inside an existing task, so a new task is requested.
                if (!(caller instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The Activity branch does not return here; it falls through to the final return
                // null.
                startActivity(intent, urlBuilder);

            } else if (object instanceof Fragment) {
                ((Fragment) object).setArguments(urlBuilder.params);
                // A Fragment is returned unattached, with its arguments set; the caller must add
                // it to a FragmentManager.
                return object;
            } else {
                return null;
            }

        } catch (ClassNotFoundException
                | IllegalAccessException
                | InstantiationException
                | NoSuchMethodException
                | InvocationTargetException exception) {
            // Reflection and loading failures are logged only at debug level and the jump returns
            // null.
            LogUtil.d(TAG, exception.toString());
        }

        return null;
    }


    /**
     * Unlike doRealJump this creates no instance. It only maps a target to its class, loading and
     * caching a class name in loader mode. Unknown targets and load failures give null.
     */
    public Class<?> resolvePath(String target) {
        if (mLoadedTargetMap.containsKey(target)) {
            return mLoadedTargetMap.get(target);
        }

        if (!ModuleConfigClazzCache.getInstance().useClassCache() &&
                mTargetClassMap.containsKey(target)) {
            try {
                Class<?> clazz = AppUtils.getClassLoader().loadClass(mTargetClassMap.get(target));
                mLoadedTargetMap.put(target, clazz);
                return clazz;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void startActivity(Intent intent, UrlBuilder builder) {
        Context context = builder.context;
        Activity activity = !(context instanceof Activity) ? null : (Activity) context;
        // A requestCode of -1 means a plain start. Any other value needs an Activity context to
        // get a result back.
        if (builder.requestCode != -1) {
            if (activity != null) {
                Reference fragment = builder.getCurrentFragment();
                // The fragment reference is cleared after one use, so a later result request on
                // the same builder falls back to the Activity.
                if (fragment != null && fragment.get() != null) {
                    ((Fragment) fragment.get()).startActivityForResult(intent, builder.requestCode, builder.params);
                    fragment.clear();
                } else {
                    ActivityCompat.startActivityForResult(activity, intent, builder.requestCode, null);
                }
            } else {
                // With a request code and a non-Activity context nothing is started; only this
                // warning is logged.
                LogUtil.w(TAG, "!!! startActivityForResult caller context must be Activity");
            }
        } else {
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
