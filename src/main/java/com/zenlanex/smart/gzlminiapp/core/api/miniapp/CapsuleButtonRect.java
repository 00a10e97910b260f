package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/**
 * Bounds of the capsule (menu) button, in dp.
 */
public class CapsuleButtonRect {
    public int width;
    public int height;
    public int top;
    public int right;
    public int bottom;
    public int left;
}
