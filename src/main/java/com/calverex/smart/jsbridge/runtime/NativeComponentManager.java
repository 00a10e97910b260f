package com.calverex.smart.jsbridge.runtime;

import com.calverex.smart.jsbridge.base.component.INativeComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The native components of one page, found by their id; an action goes to the component with
 * that id.
 */
public class NativeComponentManager {

    /**
     * The native components of the container (the table a build step would have generated).
     */
    private static final String[] COMPONENTS = {
            "com.calverex.smart.jsbridge.core.NavigatorBarNativeComponent",
            "com.calverex.smart.jsbridge.core.PageLoadingNativeComponent",
            "com.calverex.smart.jsbridge.core.UrlComponent",
            "com.calverex.smart.jsbridge.core.WebViewNativeComponent",
            "com.calverex.smart.jsbridge.core.WhiteListComponent",
            "com.calverex.smart.jsbridge.core.LifecycleStatusNativeComponent",
            "com.calverex.smart.jsbridge.core.PluginDispatchNativeComponent",
            "com.calverex.smart.jsbridge.core.ErrorPageNativeComponent",
    };

    private final HybridContext mContext;
    private final Map<Integer, INativeComponent> mComponents = new HashMap<>();

    NativeComponentManager(HybridContext context) {
        mContext = context;
        for (String name : COMPONENTS) {
            INativeComponent component = newComponent(name);
            if (component != null) {
                register(component);
            }
        }
    }

    private INativeComponent newComponent(String name) {
        try {
            Class<?> clazz = Class.forName(name);
            try {
                return (INativeComponent) clazz.getConstructor(HybridContext.class).newInstance(mContext);
            } catch (NoSuchMethodException e) {
                return (INativeComponent) clazz.getConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void register(INativeComponent component) {
        mComponents.put(component.getId(), component);
    }

    public INativeComponent getComponent(int componentId) {
        return mComponents.get(componentId);
    }

    public Object doAction(int componentId, int actionId, Object params) {
        INativeComponent component = mComponents.get(componentId);
        if (component == null) {
            return null;
        }
        return component.doAction(mContext, actionId, params);
    }
}
