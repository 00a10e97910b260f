// Stand-in for the IoT cloud SDK: base of a plugin component; PluginManager starts its
// dependencies, then calls init once with the application.
package com.calverex.sdk.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractComponentService {
    private final List<Class<?>> dependencies = new ArrayList<>();

    public void init(Application application) {
    }

    public void dependencies() {
    }

    public void onDestroy() {
    }

    protected final void dependsOn(Class<?> clazz) {
        dependencies.add(clazz);
    }

    final List<Class<?>> dependencyList() {
        return dependencies;
    }
}
