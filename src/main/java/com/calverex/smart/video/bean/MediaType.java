/*
 * Lists the media kinds with integer codes. parseInt maps codes 1 to 6 to their constants and any
 * other code, e.g. 0 or 7, to NA.
 */
package com.calverex.smart.video.bean;

import androidx.annotation.Keep;

@Keep
public enum MediaType {

    PIC(1),
    VIDEO(2),
    PICS(3),
    ENCRYPT_PIC(4),
    AUDIO(5),
    ENCRYPT_VIDEO(6),
    NA(0),
    ;

    /**
     * Code given to each constant; parseInt uses a switch instead of this field.
     */
    int value;

    MediaType(int value) {
        this.value = value;
    }

    public static MediaType parseInt(int value) {
        switch (value) {
            case 1:
                return PIC;
            case 2:
                return VIDEO;
            case 3:
                return PICS;
            case 4:
                return ENCRYPT_PIC;
            case 5:
                return AUDIO;
            case 6:
                return ENCRYPT_VIDEO;
            default:
                return NA;
        }
    }

}
