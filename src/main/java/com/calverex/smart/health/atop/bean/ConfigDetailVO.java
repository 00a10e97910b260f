package com.calverex.smart.health.atop.bean;

/** A product's local-processing config: the health type its data is stored under. */
public class ConfigDetailVO {
    public String healthType;
}
