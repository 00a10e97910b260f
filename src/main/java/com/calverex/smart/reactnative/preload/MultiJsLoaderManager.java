/*
 * Maps a panel's required id to the JsLoaderManager that holds its bundles; static helpers read
 * that id from a Bundle under the key panel_required_id. genLoaderManager creates and registers a
 * loader, JsLoaderManager.init registers an existing one, addJsBundle appends to a registered
 * loader, and onDestroy drops the mapping. The map is a plain HashMap, and load is marked for the
 * UI thread.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiJsLoaderManager {

  public static String getMainComponentName(@NonNull Bundle bundle) {
    List<ThingBundleInfo> thingBundleInfos = getThingBundleInfos(bundle);
    if (thingBundleInfos != null && thingBundleInfos.size() > 0) {
      // The last info is taken as the panel's own component: with a base bundle followed by a
      // business bundle, the business bundle's component name is returned. An empty list gives an
      // empty string.
      return thingBundleInfos.get(thingBundleInfos.size() - 1).getMainComponentName();
    }
    return "";
  }

  public static String getRequiredId(Bundle bundle) {
    return bundle.getString("panel_required_id");
  }

  public static List<ThingBundleInfo> getThingBundleInfos(@NonNull Bundle bundle) {
    JsLoaderManager jsLoaderManager =
        MultiJsLoaderManager.getInstance()
            .getJsLoaderManager(bundle.getString("panel_required_id"));
    // An unknown id yields a new empty list rather than null.
    if (jsLoaderManager != null) {
      return jsLoaderManager.getBundleInfos();
    } else {

      return new ArrayList<>();
    }
  }

  /**
   * Holder class: the instance is created when getInstance first touches this class.
   */
  public static class Holder {
    static final MultiJsLoaderManager INSTANCE = new MultiJsLoaderManager();
  }

  public static MultiJsLoaderManager getInstance() {
    return Holder.INSTANCE;
  }

  private MultiJsLoaderManager() {}

  private final Map<String, JsLoaderManager> mManagers = new HashMap<>();

  public void addJsBundle(String panelRequiredId, ThingBundleInfo thingBundleInfo) {
    // An unregistered id is ignored silently.
    if (mManagers.get(panelRequiredId) != null) {
      mManagers.get(panelRequiredId).addBundleInfos(thingBundleInfo);
    }
  }

  public JsLoaderManager genLoaderManager(
      boolean isDebug, Bundle reactNativeInitialProps, ThingBundleInfo thingBundleInfo) {
    JsLoaderManager jsLoaderManager = new JsLoaderManager();
    jsLoaderManager.setBundle(reactNativeInitialProps);
    jsLoaderManager.setDebug(isDebug);
    jsLoaderManager.addBundleInfos(thingBundleInfo);
    // Replaces any loader already registered for the id; reactNativeInitialProps must not be null.
    mManagers.put(reactNativeInitialProps.getString("panel_required_id"), jsLoaderManager);
    return jsLoaderManager;
  }

  public JsLoaderManager getJsLoaderManager(String panelRequiredId) {
    return mManagers.get(panelRequiredId);
  }

  public Map<String, JsLoaderManager> getManagers() {
    return mManagers;
  }

  @UiThread
  public void load(
      String panelRequiredId,
      Application application,
      String bundleName,
      JsLoaderManager.ReactContextCallBack reactContextCallBack) {

    // If no loader is registered for the id, nothing happens and the callback is never called.
    JsLoaderManager jsLoaderManager = mManagers.get(panelRequiredId);
    if (jsLoaderManager != null) {
      jsLoaderManager.load(application, bundleName, reactContextCallBack);
    }
  }

  public void onDestroy(String panelRequiredId) {
    // Only drops the mapping; this method does not destroy the loader's host or React instance.
    mManagers.remove(panelRequiredId);
  }
}
