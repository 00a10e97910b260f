// Stand-in for the IoT SDK's Optimus SDK (com.calverex.smart.optimus.sdk), which no registry
// serves: the base of a bundle's optimus manager (its version, identifier and init).
// Written for the app framework.
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {

    public abstract String version();

    public abstract Object identifier();

    public abstract void init(Context context);
}
