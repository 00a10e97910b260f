package com.calverex.smart.sharedevice.bean;

/**
 * The home whose devices the share page lists.
 */
public class HomeWrapperBean {
}
