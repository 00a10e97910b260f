// Stand-in for the IoT cloud SDK: product bean (schema, category, ui info).
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class ProductBean implements java.io.Serializable {
    public String id;
    public String name;
    public String category;
    public String categoryCode;
    public String schema;
    public long i18nTime;
    public String schemaExt;
    public String productVer;
    public String meshCategory;
    public int capability;
    public long attribute;
    public boolean supportGroup;
    public boolean supportSGroup;
    public UiInfo uiInfo;
    public ProductBean.SchemaInfo schemaInfo;
    public Map<String, Object> panelConfig = new HashMap<>();

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { this.category = v; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String v) { this.categoryCode = v; }
    public String getSchema() { return schema; }
    public void setSchema(String v) { this.schema = v; }
    public String getSchemaExt() { return schemaExt; }
    public void setSchemaExt(String v) { this.schemaExt = v; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String v) { this.productVer = v; }
    public String getMeshCategory() { return meshCategory; }
    public void setMeshCategory(String v) { this.meshCategory = v; }
    public int getCapability() { return capability; }
    public void setCapability(int v) { this.capability = v; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long v) { this.attribute = v; }
    public boolean isSupportGroup() { return supportGroup; }
    public void setSupportGroup(boolean v) { this.supportGroup = v; }
    public boolean isSupportSGroup() { return supportSGroup; }
    public void setSupportSGroup(boolean v) { this.supportSGroup = v; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo v) { this.uiInfo = v; }
    public ProductBean.SchemaInfo getSchemaInfo() { return schemaInfo; }
    public void setSchemaInfo(ProductBean.SchemaInfo v) { this.schemaInfo = v; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> v) { this.panelConfig = v; }

    public boolean hasWifi() {
        return (capability & 1) != 0;
    }

    public boolean hasBluetooth() {
        return (capability & 1024) != 0;
    }

    public boolean hasCat1() {
        return (capability & 4096) != 0;
    }

    public boolean hasInfrared() {
        return "infrared".equals(category) || (capability & 8192) != 0;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    /** The product's schema (the cloud names it sSchema). */
    public String getsSchema() {
        return getSchema();
    }

    public boolean isInfraredSubDevDisplayInList() {
        return false;
    }

    /** Schema of the product as the cloud hands it out. */
    public static class SchemaInfo implements java.io.Serializable {
        private String schema;
        private String schemaExt;
        private Map<String, Object> dpName = new HashMap<>();

        public String getSchema() { return schema; }
        public void setSchema(String v) { this.schema = v; }
        public String getSchemaExt() { return schemaExt; }
        public void setSchemaExt(String v) { this.schemaExt = v; }
        public Map<String, Object> getDpName() { return dpName; }
        public void setDpName(Map<String, Object> v) { this.dpName = v; }

        /** Data-point schema by dp id, parsed from {@link #getSchema()}. */
        public Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() {
            return com.calverex.smart.android.device.bean.SchemaBean.parseSchema(schema);
        }
    }
}
