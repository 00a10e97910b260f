package com.calverex.smart.plugin.tunimeshmanager.bean;

import java.util.List;

public class DpDataParams {
    public String deviceId;
    public List<String> dpIds;
}
