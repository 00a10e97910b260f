package com.calverex.smart.plugin.tunifilemanager.bean;

public class SaveFileSyncCallback {
    public String savedFilePath;
}
