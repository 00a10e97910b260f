/*
 * Keeps an ordered list of bundle infos that share one ReactNativeHost and loads them into that
 * host's React context. The host is built lazily from the first info in the list, and that info is
 * marked loaded at once because the host runs it as its own bundle. Later bundles are loaded by
 * name once the context exists: their script runs from assets or a file on the catalyst instance,
 * and the matching info is then marked loaded. In debug mode no loading happens and callbacks fire
 * at once. A shared base instance is kept here, and MultiJsLoaderManager maps panel ids to
 * instances.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;

import java.util.ArrayList;
import java.util.List;

public class JsLoaderManager {

  /**
   * Fires once the React context is ready; for load, it fires after the bundle load has also been
   * issued.
   */
  public interface ReactContextCallBack {
    void onInitialized();
  }
  /**
   * Order matters: index 0 becomes the host's bundle in getReactNativeHost, so it must be added
   * before any host or context call. Duplicates are allowed because addBundleInfos does not check
   * names.
   */
  private final List<ThingBundleInfo> mBundleInfos = new ArrayList<>();

  /** The loader that holds the base component bundles panels share. */
  private static final JsLoaderManager sBaseLoader = new JsLoaderManager();

  private ReactContextCallBack mContextCallBack;

  /**
   * Returns the shared base loader; other instances come from
   * MultiJsLoaderManager.genLoaderManager.
   */
  public static JsLoaderManager getInstance() {
    return sBaseLoader;
  }

  /** The loaded bundle of this name, or null. */
  public ThingBundleInfo getLoaderByName(String name) {
    // Returns an info only if its name matches and it is already marked loaded, so a registered
    // bundle that has not loaded yet gives null. With duplicate names, the first loaded one wins.
    for (ThingBundleInfo bundleInfo : mBundleInfos) {
      if (bundleInfo.getName().equals(name) && bundleInfo.isMemoryLoaded()) {
        return bundleInfo;
      }
    }
    return null;
  }

  /**
   * Read only by init; the load overloads take their callback as an argument.
   */
  public void setContextCallBack(ReactContextCallBack contextCallBack) {
    mContextCallBack = contextCallBack;
  }

  /**
   * Adds a base bundle, makes this loader the one of the panel's required id (so the panel's
   * business bundle joins it), and with load set loads the bundle, then calls the context callback.
   */
  @UiThread
  public void init(Application application, String panelRequiredId, ThingBundleInfo bundleInfo, boolean load) {
    addBundleInfos(bundleInfo);
    // Replaces any loader already registered for this id.
    MultiJsLoaderManager.getInstance().getManagers().put(panelRequiredId, this);
    if (load) {
      // If this is the first info, building the host marks it loaded, so loadBundle skips it and
      // only the callback runs.
      load(application, bundleInfo.getName(), mContextCallBack);
    }
  }

  /**
   * Read by load and createReactContext and passed to the host; the host keeps the value it got,
   * so this must be set before the host is first built.
   */
  private boolean mDebug;
  /**
   * Handed to the host as its extra bundle when the host is built.
   */
  private Bundle bundle;
  /**
   * Built once on first use and then kept; later changes to mDebug or bundle do not reach it.
   */
  private ThingReactNativeHost mNativeHost;

  private void fromAssets(Application application, String assetName) {
    fromAssets(application, assetName, false);
  }

  private void fromFile(Application application, String filePath) {
    fromFile(application, filePath, false);
  }

  @UiThread
  public void load(Application application, String bundleName) {
    // Same as the three-argument load with no callback.
    load(application, bundleName, null);
  }

  private void fromAssets(Application application, String assetName, boolean loadSynchronously) {
    // With no context yet, nothing is loaded and the info stays unmarked, so a later load can try
    // again.
    JSBundleLoaderDelegate catalystInstance = getCatalyst(application);
    if (catalystInstance == null) {
      return;
    }
    try {

      catalystInstance
          .loadScriptFromAssets(application.getAssets(), assetName, loadSynchronously);

      // Marks the first info with this asset name as loaded as soon as the load call returns
      // without throwing. Every info checked before the match must have a non-null asset name,
      // because equals is called on it.
      for (ThingBundleInfo bundleInfo : mBundleInfos) {
        if (bundleInfo.getBundleAssetName().equals(assetName)) {
          bundleInfo.setMemoryLoaded(true);
          break;
        }
      }
    } catch (Exception e) {
      // A failed load is only logged, and the info stays unmarked.
      e.printStackTrace();
    }
  }

  private void fromFile(Application application, String filePath, boolean loadSynchronously) {
    JSBundleLoaderDelegate catalystInstance = getCatalyst(application);
    if (catalystInstance == null) {
      return;
    }
    try {

      // The file path is passed as both the file name and the source URL.
      catalystInstance
          .loadScriptFromFile(filePath, filePath, loadSynchronously);
      for (ThingBundleInfo bundleInfo : mBundleInfos) {
        // Every info checked before the match must have a non-null file path, because equals is
        // called on it.
        if (bundleInfo.getJsBundleFilePath().equals(filePath)) {
          bundleInfo.setMemoryLoaded(true);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @UiThread
  public void load(
      Application application, String bundleName, ReactContextCallBack reactContextCallBack) {
    // In debug mode nothing is loaded here; the callback fires at once.
    if (mDebug) {
      if (reactContextCallBack != null) {
        reactContextCallBack.onInitialized();
      }
      return;
    }
    // Loading runs inside the context callback because getCatalyst returns null until the context
    // exists.
    createReactContext(
            application,
            () -> {
              loadBundle(application, bundleName);
              if (reactContextCallBack != null) {
                reactContextCallBack.onInitialized();
              }
            });
  }

  private void createReactContext(Application application, ReactContextCallBack reactContextCallBack) {
    if (mDebug) {
      if (reactContextCallBack != null) {
        reactContextCallBack.onInitialized();
      }
    } else {
      ReactInstanceManager reactIM = getReactIM(application);
      // If a context already exists, the callback fires at once; otherwise it waits for
      // initialization, starting creation only if it has not started yet.
      if (reactIM.getCurrentReactContext() == null) {

        // The listener removes itself after its first call, so it fires only once.
        reactIM.addReactInstanceEventListener(
            new ReactInstanceManager.ReactInstanceEventListener() {
              public void onReactContextInitialized(ReactContext context) {
                if (reactContextCallBack != null) {
                  reactContextCallBack.onInitialized();
                }
                reactIM.removeReactInstanceEventListener(this);
              }
            });

        // Avoids starting a second creation while one is already running; the listener added above
        // still fires when that creation finishes.
        if (!reactIM.hasStartedCreatingInitialContext()) {
          reactIM.createReactContextInBackground();
        }
      }else {
        if (reactContextCallBack != null) {
          reactContextCallBack.onInitialized();
        }
      }
    }
  }

  /**
   * Loads only the first info with this name that is not yet marked loaded; if no info matches, or
   * every match is loaded, nothing happens. A null or empty asset name selects the file path.
   */
  private void loadBundle(Application application, String bundleName) {

    for (ThingBundleInfo bundleInfo : mBundleInfos) {

      if (bundleInfo.getName().equals(bundleName) && !bundleInfo.isMemoryLoaded()) {
        if (!TextUtils.isEmpty(bundleInfo.getBundleAssetName())) {
          fromAssets(application, bundleInfo.getBundleAssetName());
        } else {
          fromFile(application, bundleInfo.getJsBundleFilePath());
        }
        return;
      }
    }
  }

  /**
   * No duplicate check is made, and the first info ever added becomes the host's bundle.
   */
  public void addBundleInfos(ThingBundleInfo bundleInfo) {
    this.mBundleInfos.add(bundleInfo);
  }

  /**
   * Returns the live list, so changes a caller makes affect this loader.
   */
  public List<ThingBundleInfo> getBundleInfos() {
    return mBundleInfos;
  }

  @Nullable
  public CatalystInstance getCatalyst(Application application) {
    ReactInstanceManager reactIM = getReactIM(application);
    if (reactIM == null) {
      return null;
    }
    ReactContext currentReactContext = reactIM.getCurrentReactContext();
    if (currentReactContext == null) {
      return null;
    }
    return currentReactContext.getCatalystInstance();
  }

  public ReactInstanceManager getReactIM(Application application) {
    return getReactNativeHost(application).getReactInstanceManager();
  }

  public ThingReactNativeHost getReactNativeHost(Application application) {
    if (mNativeHost != null) {
      return mNativeHost;
    }
    // Throws if no info has been added yet, so addBundleInfos must come first. The first info is
    // marked loaded because the host is built to run it as its own bundle.
    ThingBundleInfo thingBundleInfo = mBundleInfos.get(0);
    thingBundleInfo.setMemoryLoaded(true);
    mNativeHost = new ThingReactNativeHost(application, mDebug, bundle, thingBundleInfo);
    return mNativeHost;
  }

  public boolean isDebug() {
    return mDebug;
  }

  public void setBundle(Bundle bundle) {
    this.bundle = bundle;
  }

  /**
   * Affects developer support only if called before the host is first built.
   */
  public void setDebug(boolean mDebug) {
    this.mDebug = mDebug;
  }
}
