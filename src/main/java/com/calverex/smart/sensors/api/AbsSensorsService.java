package com.calverex.smart.sensors.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Gives the phone's sensors (by name and Android sensor type) to the modules that read them.
 */
public abstract class AbsSensorsService extends MicroService {

    public abstract ISensorManager create(Context context, String sensorName, int sensorType);
}
