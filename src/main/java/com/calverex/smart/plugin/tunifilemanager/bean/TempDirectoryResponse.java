package com.calverex.smart.plugin.tunifilemanager.bean;

public class TempDirectoryResponse {
    public String tempDirectory;
}
