// Stands in for the IoT SDK's HostPrefixSources: the hotspot name prefixes the host app's build
// adds to the ones the pairing screens look for. This build adds none.
package com.calverex.smart.android.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class HostPrefixSources {
    private HostPrefixSources() {
    }

    public static final List<String> buildHotspots = new ArrayList<>();
}
