// Stand-in for the V8 Android binding (native V8 not available here): handle scope of a runtime.
// Rhino handles are garbage collected, so releasing only marks the manager done.
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;

public class MemoryManager {
    private boolean released;

    public MemoryManager(V8 runtime) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
