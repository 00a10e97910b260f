package com.calverex.smart.android.tangram.impl;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramCoreDependenceInterface;

/**
 * The config core's link to the app. Until another is set it uses the framework: the running
 * Application and its main thread, and no error reports.
 */
public class TangramCoreDependence implements TangramCoreDependenceInterface {

    private static final TangramCoreDependence INSTANCE = new TangramCoreDependence();

    private volatile MicroContextInterface microContextInterface = new MicroContextInterface() {
        @Override
        public Context getContext() {
            return MicroContext.getApplication();
        }

        @Override
        public void runOnUiThread(Runnable runnable) {
            MicroContext.getLauncherApplicationAgent().runOnUiThread(runnable);
        }
    };

    private volatile StatServiceInterface statServiceInterface;

    private TangramCoreDependence() {
    }

    public static TangramCoreDependence getInstance() {
        return INSTANCE;
    }

    @Override
    public MicroContextInterface getMicroContextInterface() {
        return microContextInterface;
    }

    @Override
    public StatServiceInterface getStatServiceInterface() {
        return statServiceInterface;
    }

    public void setMicroContextInterface(MicroContextInterface microContextInterface) {
        if (microContextInterface != null) {
            this.microContextInterface = microContextInterface;
        }
    }

    public void setStatServiceInterface(StatServiceInterface statServiceInterface) {
        this.statServiceInterface = statServiceInterface;
    }
}
