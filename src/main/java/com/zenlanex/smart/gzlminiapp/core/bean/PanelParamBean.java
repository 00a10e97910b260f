package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * Request of a panel's platform config: product, sections asked for, and the timestamps of the cached sections.
 */
public class PanelParamBean {
    private String productId;
    private String options;
    private long productPanelPowerTimestamp;
    private long productConfigTimestamp;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public long getProductPanelPowerTimestamp() {
        return productPanelPowerTimestamp;
    }

    public void setProductPanelPowerTimestamp(long productPanelPowerTimestamp) {
        this.productPanelPowerTimestamp = productPanelPowerTimestamp;
    }

    public long getProductConfigTimestamp() {
        return productConfigTimestamp;
    }

    public void setProductConfigTimestamp(long productConfigTimestamp) {
        this.productConfigTimestamp = productConfigTimestamp;
    }
}
