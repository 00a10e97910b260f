/*
 * Maps each pan-tilt-zoom direction to the string code it carries ("0" to "9") and turns a
 * constant into the direction of the same name in the smart-camera SDK's PTZDirection enum.
 * getDirection switches on the code rather than on the constant, and getDpValue returns the raw
 * code.
 */
package com.calverex.camera.devicecontrol.model;

public enum PTZDirection {
    UP("0"),
    RIGHT_UP("1"),
    RIGHT("2"),
    RIGHT_DOWN("3"),
    DOWN("4"),
    LEFT_DOWN("5"),
    LEFT("6"),
    LEFT_UP("7"),
    ROTATE("8"),
    CALIBRATING("9");

    /**
     * Set once by the constructor and never reassigned afterwards; each constant has its own code,
     * so the code alone identifies the constant.
     */
    private String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    /**
     * Every constant's code has a case below, so the initial UP is returned only for UP itself;
     * for example LEFT carries "6" and so yields the SDK's LEFT.
     */
    public com.calverex.smart.camera.devicecontrol.mode.PTZDirection getDirection() {
        com.calverex.smart.camera.devicecontrol.mode.PTZDirection direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.UP;
        switch (dpValue) {
            case "0":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.UP;
                break;
            case "1":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.RIGHT_UP;
                break;
            case "2":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.RIGHT;
                break;
            case "3":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.RIGHT_DOWN;
                break;
            case "4":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.DOWN;
                break;
            case "5":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.LEFT_DOWN;
                break;
            case "6":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.LEFT;
                break;
            case "7":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.LEFT_UP;
                break;
            case "8":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.ROTATE;
                break;
            case "9":
                direction = com.calverex.smart.camera.devicecontrol.mode.PTZDirection.CALIBRATING;
                break;
        }
        return direction;
    }

    public String getDpValue() {
        return dpValue;
    }
}
