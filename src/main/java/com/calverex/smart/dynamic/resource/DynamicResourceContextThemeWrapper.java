/*
 * Wraps a base context so that resource lookups, theming and layout inflation go through a
 * supplied Resources object. The constructor layers a ThingResourceContextWrapper over the base
 * context with an empty AppCompat theme. On the first getResources call, the internal
 * ResourcesImpl of the themed Resources is copied into the supplied Resources through hidden
 * Resources methods, and after that the supplied object is simply returned. Layout inflation goes
 * to one ThingLayoutInflater per wrapper, which shares the ViewTransformerManager.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import com.calverex.smart.dynamic.resource.configuration.WebViewResInjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DynamicResourceContextThemeWrapper extends ContextThemeWrapper {
    private ViewTransformerManager viewTransformerManager;
    private Resources mThingResource;
    private ThingLayoutInflater layoutInflater;
    /**
     * Set after the first hook attempt, even a failed one, so the reflective copy runs at most
     * once per wrapper.
     */
    private boolean hooked = false;
    private Context origin;

    private DynamicResourceContextThemeWrapper(Context base, Resources resource, ViewTransformerManager viewTransformerManager) {
        // Just set default empty theme.
        super(new ThingResourceContextWrapper(base, resource), R.style.Base_Theme_AppCompat_Empty);
        this.mThingResource = resource;
        this.viewTransformerManager = viewTransformerManager;
        origin = base;
    }

    private Object getResourceImplInstance(Resources resources) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method m = Resources.class.getDeclaredMethod("getImpl");

        m.setAccessible(true);

        return m.invoke(resources);
    }

    private void setResourceImplInstance(Resources resources, Object instance) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, ClassNotFoundException {
        Class[] classes = new Class[]{Class.forName("android.content.res.ResourcesImpl")};

        Method m = Resources.class.getDeclaredMethod("setImpl", classes);

        m.setAccessible(true);

        m.invoke(resources, instance);
    }

    public static DynamicResourceContextThemeWrapper wrap(Context base, Resources resource, ViewTransformerManager viewTransformerManager) {
        return new DynamicResourceContextThemeWrapper(base, resource, viewTransformerManager);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public Resources getResources() {
        // The Resources handed back is the supplied one, or the base context's when none was
        // given, while res is the themed wrapper's own Resources, whose implementation is copied
        // into it.
        Resources ret = mThingResource != null ? mThingResource : getBaseContext().getResources();
        int sdkInt = Build.VERSION.SDK_INT;
        final Resources res = super.getResources();

        if (!hooked) {
            // When the themed Resources already is a ThingResources no copy is made, but hooked
            // stays false, so this check repeats on every call.
            if (!(res instanceof ThingResources)) {
                try {
                    //WebView在API 29及以下需要单独设置
                    if (sdkInt <= 29) {
                        WebViewResInjectHelper.addAssetsPath(res.getAssets());
                    }
                    // Points ret at the same ResourcesImpl as res, so both resolve through one
                    // implementation; any reflection failure is rethrown unchecked after hooked is
                    // set, so it is not retried.
                    setResourceImplInstance(ret, getResourceImplInstance(res));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                } finally {
                    hooked = true;
                }
            }
        }

        return ret;
    }


    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Created lazily and cached, so every inflater request on this wrapper gets the same
            // instance, built on top of the base context's inflater.
            if (layoutInflater == null) {
                layoutInflater = new ThingLayoutInflater(LayoutInflater.from(getBaseContext()), this, viewTransformerManager, true);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
