package com.calverex.smart.commonbiz.shortcut.device.domain.model;

/** The home (family) a device belongs to, as the shortcut's data source answers it. */
public class GroupBean {
}
