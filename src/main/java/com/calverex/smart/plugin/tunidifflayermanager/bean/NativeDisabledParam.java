package com.calverex.smart.plugin.tunidifflayermanager.bean;

/** Whether the native views of a page (all pages without pageId) stop taking touches. */
public class NativeDisabledParam {
    public boolean nativeDisabled;
    public String pageId;
}
