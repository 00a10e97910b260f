package com.calverex.smart.plugin.tuniscancodemanager.bean;

public class ScanCodeResult {
    public String result;
}
