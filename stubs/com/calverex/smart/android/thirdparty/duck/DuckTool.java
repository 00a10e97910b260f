// Stand-in for the native third-party config reader (libduck): it would unpack the app's packed
// third-party keys. Nothing is unpacked on this machine, so it finds no config.
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;

public class DuckTool {

    public String catchDuck(Context context, String eyeName, String foodName, long duckSize) {
        return null;
    }
}
