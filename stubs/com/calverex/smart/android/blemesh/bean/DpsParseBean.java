// Stand-in for the IoT cloud SDK's parse rule of one Bluetooth mesh data point (vendor opcode and
// layout). This machine knows no vendor's mesh rules, so none is handed out.
package com.calverex.smart.android.blemesh.bean;

public class DpsParseBean {
}
