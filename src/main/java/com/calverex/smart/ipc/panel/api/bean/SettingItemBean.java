package com.calverex.smart.ipc.panel.api.bean;

/**
 * A settings row that another module describes; its kind is its subclass.
 */
public class SettingItemBean {
}
