package com.calverex.smart.api.bean;

/**
 * The picture a push message carries.
 */
public class PushImageInfoBean {
}
