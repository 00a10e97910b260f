package com.calverex.smart.reactnative.util;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.calverex.reactnativesweeper.SweeperMapPackage;
import com.facebook.react.shell.MainReactPackage;
import com.calverex.smart.rnplugin.trctsensorsmanager.TRCTSensorsManagerPackage;
import com.calverex.smart.rnplugin.trctswitch.TRCTSwitchPackage;
import com.calverex.smart.rnplugin.trcttopbar.TRCTTopBarPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native packages every panel host gets: React Native's own main package and the
 * app's utility packages (the sweeper map views among them). The list is new on each call, so
 * the caller may add to it.
 */
public final class ThingReactPackageUtils {

    private ThingReactPackageUtils() {
    }

    public static List<ReactPackage> getPackages(Application application) {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new TRCTSensorsManagerPackage());
        packages.add(new TRCTSwitchPackage());
        packages.add(new TRCTTopBarPackage());
        packages.add(new SweeperMapPackage());
        return packages;
    }
}
