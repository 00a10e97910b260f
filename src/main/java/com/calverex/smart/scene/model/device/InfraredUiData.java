package com.calverex.smart.scene.model.device;

import java.io.Serializable;

/** The uiid JSON of an action's panel: the UI id and its Android online version. */
public class InfraredUiData implements Serializable {
    public String id;
    public String android_online;
}
