package com.calverex.smart.uibizcomponents.home.weather.feature;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

import java.util.Map;

/** The "feature" part of a weather card's config. */
public class WeatherFeatureBean extends FeatureBaseBean {
    private Integer backgroundStyle;
    private Map<String, String> backgroundColor;
    private boolean showShade;
    private Boolean skipAirInfo;

    public Integer getBackgroundStyle() {
        return backgroundStyle;
    }

    public void setBackgroundStyle(Integer backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public Map<String, String> getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Map<String, String> backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isShowShade() {
        return showShade;
    }

    public void setShowShade(boolean showShade) {
        this.showShade = showShade;
    }

    public Boolean getSkipAirInfo() {
        return skipAirInfo;
    }

    public void setSkipAirInfo(Boolean skipAirInfo) {
        this.skipAirInfo = skipAirInfo;
    }
}
