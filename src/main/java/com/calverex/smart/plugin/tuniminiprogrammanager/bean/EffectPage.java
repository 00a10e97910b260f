package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/** Which pages a menu or red-dot change applies to. */
public enum EffectPage {
    current
}
