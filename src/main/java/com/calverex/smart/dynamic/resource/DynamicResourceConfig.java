package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * What DynamicResource.init sets up: the strings loader, the interceptor, the debug tool and the
 * custom resource lookups. Anything not given stays null.
 */
public class DynamicResourceConfig {
    private final DynamicResource.ResourceLoader stringsLoader;
    private final DynamicResource.IDynamicInterceptor interceptor;
    private final DebugModeManager debugModeManager;
    private final IThingResource customResource;

    private DynamicResourceConfig(Builder builder) {
        stringsLoader = builder.stringsLoader;
        interceptor = builder.interceptor;
        debugModeManager = builder.debugModeManager;
        customResource = builder.customResource;
    }

    public static DynamicResourceConfig getDefault() {
        return new Builder().build();
    }

    public DynamicResource.ResourceLoader getStringsLoader() {
        return stringsLoader;
    }

    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }

    public DebugModeManager getDebugModeManager() {
        return debugModeManager;
    }

    public IThingResource getCustomResource() {
        return customResource;
    }

    public static class Builder {
        private DynamicResource.ResourceLoader stringsLoader;
        private DynamicResource.IDynamicInterceptor interceptor;
        private DebugModeManager debugModeManager;
        private IThingResource customResource;

        public Builder stringsLoader(DynamicResource.ResourceLoader loader) {
            this.stringsLoader = loader;
            return this;
        }

        public Builder interceptor(DynamicResource.IDynamicInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder debugModeManager(DebugModeManager debugModeManager) {
            this.debugModeManager = debugModeManager;
            return this;
        }

        public Builder customResource(IThingResource customResource) {
            this.customResource = customResource;
            return this;
        }

        public DynamicResourceConfig build() {
            return new DynamicResourceConfig(this);
        }
    }
}
