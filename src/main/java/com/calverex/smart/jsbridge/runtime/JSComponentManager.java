package com.calverex.smart.jsbridge.runtime;

import com.calverex.smart.jsbridge.base.component.JSComponent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JS components of one page, by the name the page calls them under.
 */
public class JSComponentManager {

    /**
     * The bridge objects of the container (the table a build step would have generated).
     */
    private static final String[] COMPONENTS = {
            "com.calverex.smart.jsbridge.jscomponent.origin.NavigatorJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.origin.PhoneJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.KVJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.ClipboardJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.LifecycleJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.MediaPreviewJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.NavJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.NetJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.PageJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.PopupJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.RequestJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.TicketJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.UIKitJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.UserJSComponent",
            "com.calverex.smart.theme.h5.ThemeJSComponent",
    };

    private final HybridContext mContext;
    private Map<String, JSComponent> mComponents;

    JSComponentManager(HybridContext context) {
        mContext = context;
    }

    public Map<String, JSComponent> getAllComponent() {
        if (mComponents == null) {
            mComponents = new LinkedHashMap<>();
            for (String name : COMPONENTS) {
                try {
                    JSComponent component = (JSComponent) Class.forName(name)
                            .getConstructor(HybridContext.class).newInstance(mContext);
                    mComponents.put(component.getName(), component);
                } catch (ClassNotFoundException e) {
                    // not part of this build
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mComponents;
    }

    public JSComponent getComponent(String name) {
        return getAllComponent().get(name);
    }
}
