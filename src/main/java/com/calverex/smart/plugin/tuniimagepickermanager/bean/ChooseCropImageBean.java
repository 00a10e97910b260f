package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseCropImage's parameters: album and/or camera. */
public class ChooseCropImageBean {
    public List<String> sourceType;
}
