package com.calverex.smart.pushcenter.bean;

import java.io.Serializable;

/**
 * How a push is played: its sound type ("default", "nosound" or a sound number), vibration and
 * whether the screen is woken.
 */
public class Media implements Serializable {

    private String sound;
    private boolean shake;
    private boolean wakeup;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isWakeup() {
        return wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }
}
