package com.calverex.smart.plugin.tuninetworkmanager.bean;

/**
 * Timing profile of a request; the plugin reports none.
 */
public class Profile {
}
