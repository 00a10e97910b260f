/*
 * Plain holder pairing a device id with its owner's numeric id.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import androidx.annotation.NonNull;

public class OwnerId {

    @NonNull
    public Long ownerId;

    @NonNull
    public String devId;
}
