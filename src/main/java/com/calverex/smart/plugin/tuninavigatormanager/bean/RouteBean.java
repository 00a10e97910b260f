package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class RouteBean {
    public String url;
    public String type;
    public Integer topMargin;
    public Double topMarginPercent;
}
