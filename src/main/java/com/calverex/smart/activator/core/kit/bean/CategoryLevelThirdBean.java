/*
 * Serializable bean for a third-level product category entry, read and written through plain
 * getters and setters. setLinkModes keeps two views in step: it stores the LinkModeBean list and
 * rebuilds linkModeTypes from each element's link mode, in the same order. getLinkModes never
 * returns null, whereas getLinkModeTypes returns null until one of the two link setters has run.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 第三层级
public class CategoryLevelThirdBean implements Serializable {

    /**
     * Single-bit flag 1 << 12, which is 4096, so it can be set or tested with the bitwise
     * operators | and &.
     */
    public static final int CAPABILITY_SUB_ZIGBEE = 0x01 << 12;

    /**
     * 产品名称
     */
    private String name;
    /**
     * 产品图标
     */
    private String icon;
    private DeviceTypeConfigBean display;
    /**
     * 二级分类
     */
    private String category;
    private List<LinkModeBean> linkModes;

    private String activatorDes;
    private String sale;

    /**
     * A boxed Long, so it stays null when never set, and unboxing it then throws
     * NullPointerException.
     */
    private Long attribute;

    private String pid;
    private int capability;

    private boolean enableLead;

    private int manualType;

    private String manualUrl;

    /**
     * Derived from linkModes by setLinkModes; a later setLinkModeTypes call replaces it on its
     * own, after which the two lists can disagree.
     */
    private List<Integer> linkModeTypes;

    public String getActivatorDes() {
        return activatorDes;
    }

    public Long getAttribute() {
        return attribute;
    }

    public int getCapability() {
        return capability;
    }

    public String getCategory() {
        return category;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public String getIcon() {
        return icon;
    }

    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    public List<LinkModeBean> getLinkModes() {
        // A null field yields Collections.emptyList(), which is immutable, so adding to the
        // returned list throws UnsupportedOperationException.
        return linkModes != null ? linkModes : Collections.emptyList();
    }

    public int getManualType() {
        return manualType;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSale() {
        return sale;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public void setAttribute(Long attribute) {
        this.attribute = attribute;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    /**
     * linkModes must not be null, because the for-each loop dereferences it. The given list is
     * kept by reference while linkModeTypes is a new snapshot, so later edits to the list do not
     * reach the types; for example, beans with modes 1 and 3 give linkModeTypes [1, 3].
     */
    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
        linkModeTypes = new ArrayList<>();
        for (LinkModeBean linkMode : linkModes) {
            linkModeTypes.add(linkMode.getLinkMode());
        }
    }

    public void setManualType(int manualType) {
        this.manualType = manualType;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    @Override
    public String toString() {
        return "CategoryLevelThirdBean{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", display=" + display +
                ", category='" + category + '\'' +
                ", linkModes=" + linkModes +
                ", activatorDes='" + activatorDes + '\'' +
                ", sale='" + sale + '\'' +
                ", attribute=" + attribute +
                ", pid='" + pid + '\'' +
                ", capability=" + capability +
                ", enableLead=" + enableLead +
                ", manualType=" + manualType +
                ", manualUrl='" + manualUrl + '\'' +
                ", linkModeTypes=" + linkModeTypes +
                '}';
    }

    /**
     * Fixed serialization version id, so stored instances stay readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 5147280615218122070L;
}
