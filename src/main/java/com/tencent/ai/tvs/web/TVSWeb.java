package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings of the web user centre, shared by every page: the JS handlers added by other parts
 * of the kit; pages may bind devices, show the default title, and stay open on a load error.
 */
public final class TVSWeb {
    private static final Configuration CONFIGURATION = new Configuration();

    private TVSWeb() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static final class Configuration {
        private final List<JsHandle> jsHandles = new CopyOnWriteArrayList<>();
        private final boolean enableBinding = true;
        private final boolean defaultTitle = true;
        private final boolean refreshErrorFinish = false;

        public void registerJsHandle(JsHandle handle) {
            if (handle != null && !jsHandles.contains(handle)) {
                jsHandles.add(handle);
            }
        }

        public List<JsHandle> getJsHandles() {
            return Collections.unmodifiableList(jsHandles);
        }

        public boolean isEnableBinding() {
            return enableBinding;
        }


        public boolean isDefaultTitle() {
            return defaultTitle;
        }


        public boolean isRefreshErrorFinish() {
            return refreshErrorFinish;
        }

    }
}
