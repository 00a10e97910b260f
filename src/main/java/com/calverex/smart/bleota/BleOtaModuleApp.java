/*
 * Handles routing for the "single_ble_ota_upgrade" URL by starting BLEOTAActivity with the devId
 * taken from the request bundle. An empty URL, a null context or any other URL starts nothing.
 */
package com.calverex.smart.bleota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.bleota.activity.BLEOTAActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("single_ble_ota_upgrade")
public class BleOtaModuleApp extends ModuleApp {

  @Override
  public void route(Context context, String url, Bundle requestData, int requestCode) {
    if (TextUtils.isEmpty(url) || context == null) return;
    if (TextUtils.equals("single_ble_ota_upgrade", url)) {
      String devId = requestData.getString("devId");
      Intent intent = new Intent(context, BLEOTAActivity.class);
      intent.putExtra("devId", devId);
      context.startActivity(intent);
    }
  }
}
