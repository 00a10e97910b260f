/*
 * A ReactNativeHost whose instance manager is set up from one ThingBundleInfo: the bundle file
 * path, asset name and main module name all come from that info. The debug flag turns developer
 * support on or off. createReactInstanceManager hands off to genReactInstanceManagerBuilder, which
 * is public so a caller can take the builder before it is built. Packages come from
 * ThingReactPackageUtils, plus up to two optional packages looked up through MicroServiceManager.
 */
package com.calverex.smart.reactnative.nativehost;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panelapi.AbsReactPackageLoadService;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.ThingReactPackageUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

/**
 * Replaces the default ReactNativeHost, building the instance manager from a ThingBundleInfo
 * and adding the app's ReactPackages.
 */
public class ThingReactNativeHost extends ReactNativeHost {

  /**
   * Fixed at construction and returned by getUseDeveloperSupport, so it decides both developer
   * support and whether a JS exception handler is installed.
   */
  private final boolean mIsDebug;
  private final Bundle mExtra;
  /**
   * Protected and not final; the three bundle getters dereference it, so it must be non-null by
   * the time the instance manager is built.
   */
  protected ThingBundleInfo mInfo;

  public ThingReactNativeHost(
      Application application,
      boolean isDebug,
      @Nullable Bundle bundle,
      ThingBundleInfo thingBundleInfo) {
    super(application);
    this.mIsDebug = isDebug;
    this.mExtra = bundle;
    this.mInfo = thingBundleInfo;
  }

  @Override
  public ReactInstanceManager createReactInstanceManager() {
    ReactInstanceManagerBuilder builder = genReactInstanceManagerBuilder();
    return builder.build();
  }

  public ReactInstanceManagerBuilder genReactInstanceManagerBuilder() {
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
            .setApplication(getApplication())
            .setJSMainModulePath(getJSMainModuleName())
            .setUseDeveloperSupport(getUseDeveloperSupport())
            .setRedBoxHandler(getRedBoxHandler())
            .setInitialLifecycleState(getInitialState());
    // The JS exception handler is set only when developer support is off; it wraps each exception
    // in NativeException and posts it on the SDK event bus.
    if (!getUseDeveloperSupport()) {
      builder.setJSExceptionHandler(e -> ThingBaseSdk.getEventBus().post(new NativeException(e)));
    }
    // Packages are added in the order getPackages returns them: the util's packages first, then
    // the camera package, then the business package.
    for (ReactPackage reactPackage : getPackages()) {
      builder.addPackage(reactPackage);
    }
    // A file path wins over an asset name, and the asset name is used only when the info gives a
    // null path; an empty path string still takes the file branch.
    String jsBundleFile = getJSBundleFile();
    if (jsBundleFile != null) {
      builder.setJSBundleFile(jsBundleFile);
    } else {
      builder.setBundleAssetName(getBundleAssetName());
    }
    return builder;
  }

  @Override
  public String getBundleAssetName() {
    return mInfo.getBundleAssetName();
  }

  public LifecycleState getInitialState() {
    // Public and not final, so a subclass can start the manager in another lifecycle state.
    return LifecycleState.BEFORE_CREATE;
  }

  @Nullable
  @Override
  public String getJSBundleFile() {
    return mInfo.getJsBundleFilePath();
  }

  @Override
  public String getJSMainModuleName() {
    return mInfo.getJsMainModuleName();
  }

  @Override
  public List<ReactPackage> getPackages() {
    // The list from the util must be mutable, since packages are appended to it. Each optional
    // package is added only when its service is registered and returns a non-null package;
    // otherwise the list stays as the util returned it.
    List<ReactPackage> reactPackages = ThingReactPackageUtils.getPackages(getApplication());
    // Add CameraSDKPackage
    CameraRCTPackageCallerService cameraSDKPackageService =
        MicroServiceManager.getInstance()
            .findServiceByInterface(CameraRCTPackageCallerService.class.getName());
    if (cameraSDKPackageService != null) {
      ReactPackage reactPackage = cameraSDKPackageService.createCameraRCTPackage();
      if (reactPackage != null) {
        reactPackages.add(reactPackage);
      }
    }
    // add business rn package
    AbsReactPackageLoadService absReactPackageLoadService =
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsReactPackageLoadService.class.getName());
    if (absReactPackageLoadService != null) {
      ReactPackage reactPackage = absReactPackageLoadService.getLoadReactPackage();
      if (reactPackage != null) {
        reactPackages.add(reactPackage);
      }
    }
    return reactPackages;
  }

  @Override
  public boolean getUseDeveloperSupport() {
    return mIsDebug;
  }
}
