package com.calverex.smart.panel.react_native.utils;

/**
 * Tells a restored panel whether the process still holds the panel data it saved its state with:
 * setupMemory marks the memory when state is saved; a new process starts without the mark.
 */
public final class ConstructLocalInfoHelper {

    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();

    private boolean mMemorySetup;

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    private ConstructLocalInfoHelper() {
    }

    public void setupMemory() {
        mMemorySetup = true;
    }

    public boolean isMemoryValidated() {
        return mMemorySetup;
    }
}
