// Stand-in for the panel language SDK's request: a product's language pack at a version and time.
package com.calverex.smart.panel.i18n.api.model;

public class I18nRequestParam {
    private final String productId;
    private final String productVer;
    private final long i18nTime;

    public I18nRequestParam(String productId, String productVer, long i18nTime) {
        this.productId = productId;
        this.productVer = productVer;
        this.i18nTime = i18nTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVer() {
        return productVer;
    }

    public long getI18nTime() {
        return i18nTime;
    }
}
