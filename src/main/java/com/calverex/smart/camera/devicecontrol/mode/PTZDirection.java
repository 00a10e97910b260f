/*
 * Pan-tilt movement commands, each carrying the device string "0" to "9", with UNKNOW as "-1".
 */
package com.calverex.smart.camera.devicecontrol.mode;

import androidx.annotation.Keep;

@Keep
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
    CALIBRATING("9"),
    UNKNOW("-1"),
    ;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String dpValue;

    public String getDpValue() {
        return dpValue;
    }

    /**
     * Takes an int, not a string, and maps only 0, 2, 4 and 6 to UP, RIGHT, DOWN and LEFT. Every
     * other value, including the diagonal codes 1, 3, 5 and 7, returns UNKNOW; for example, action
     * 3 gives UNKNOW, not RIGHT_DOWN.
     */
    public static PTZDirection parseDirectionFromString(int action){
        PTZDirection ptzDirection ;
        switch (action){
            case 0:
                ptzDirection = UP;
                break;
            case 2:
                ptzDirection = RIGHT;
                break;
            case 4:
                ptzDirection = DOWN;
                break;
            case 6:
                ptzDirection = LEFT;
                break;
            default:
                ptzDirection = UNKNOW;
                break;
        }
        return ptzDirection;
    }
}
