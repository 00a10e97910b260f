package com.calverex.smart.alexa.authorize.api.bean;

/**
 * Posted on the event bus once a device's Alexa tokens are signed out.
 */
public class AvsSignOutModel {
}
