/*
 * Supplies the BleOtaService implementation. Each call builds a new FirmwareUpgradeBLEPresenter
 * for the given context and device and returns it typed as Object.
 */
package com.calverex.smart.bleota;

import android.content.Context;

import com.calverex.smart.bleota.presenter.FirmwareUpgradeBLEPresenter;
import com.calverex.smart.ota.api.BleOtaService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.ota.api.BleOtaService")
public class BleOtaServiceImpl extends BleOtaService {
  @Override
  public Object getFirmwareUpgradeBlePresenter(Context context, String devId) {
    return new FirmwareUpgradeBLEPresenter(context, devId);
  }
}
