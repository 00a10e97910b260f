package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/** A page's call to one of its native views. */
public class NativeParams {
    public String apiName;
    public String pageId;
    public String id;
    public String type;
    public Map<String, Object> params;
}
