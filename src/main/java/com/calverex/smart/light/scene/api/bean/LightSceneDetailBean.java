package com.calverex.smart.light.scene.api.bean;

/**
 * The details of a light scene that a group's scene area changes.
 */
public class LightSceneDetailBean {
}
