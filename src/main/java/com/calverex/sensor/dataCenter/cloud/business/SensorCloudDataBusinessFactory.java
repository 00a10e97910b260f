package com.calverex.sensor.dataCenter.cloud.business;

/**
 * Gives a data center its cloud business.
 */
public class SensorCloudDataBusinessFactory {

    public static ISensorCloudDataBusiness create() {
        return new SensorCloudDataBusiness();
    }
}
