// Stand-in for the IoT SDK's native-library loader (com.calverex.smart.security.load), which the
// SDK does not ship here: loads a native library by its short name, as the platform loader does.
// Only the member the callers use.
package com.calverex.smart.security.load;

public final class ThingLibraryLoader {
    private ThingLibraryLoader() {
    }

    public static void securityLoadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
