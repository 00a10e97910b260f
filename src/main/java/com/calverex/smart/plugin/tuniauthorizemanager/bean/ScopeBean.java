package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/**
 * The scopes a mini-program may ask for, named as in "scope.xxx" without the prefix.
 */
public enum ScopeBean {
    userLocation,
    userPreciseLocation,
    userLocationBackground,
    record,
    writePhotosAlbum,
    camera,
    bluetooth
}
