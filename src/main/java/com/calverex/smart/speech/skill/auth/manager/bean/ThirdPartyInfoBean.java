package com.calverex.smart.speech.skill.auth.manager.bean;

/**
 * One third-party platform the cloud offers (a voice assistant or another service): its device
 * attribute bit, names, icon, group and the pages it opens; isNeedDeal says the page address takes
 * the app's client id, home and language.
 */
public class ThirdPartyInfoBean {
    private int id;
    private String attributeKey;
    private int attributeSign;
    private String nameKey;
    private String remark;
    private String iconV2;
    private String iconShow;
    private String group = "0";
    private String url;
    private String widgetUrl;
    private boolean isNeedDeal;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public int getAttributeSign() { return attributeSign; }
    public void setAttributeSign(int attributeSign) { this.attributeSign = attributeSign; }
    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getIconV2() { return iconV2; }
    public void setIconV2(String iconV2) { this.iconV2 = iconV2; }
    public String getIconShow() { return iconShow; }
    public void setIconShow(String iconShow) { this.iconShow = iconShow; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWidgetUrl() { return widgetUrl; }
    public void setWidgetUrl(String widgetUrl) { this.widgetUrl = widgetUrl; }
    public boolean isIsNeedDeal() { return isNeedDeal; }
    public void setIsNeedDeal(boolean isNeedDeal) { this.isNeedDeal = isNeedDeal; }
}
