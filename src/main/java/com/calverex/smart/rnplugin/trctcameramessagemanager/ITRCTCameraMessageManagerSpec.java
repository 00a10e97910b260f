package com.calverex.smart.rnplugin.trctcameramessagemanager;


/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTCameraMessageManagerSpec {
}
