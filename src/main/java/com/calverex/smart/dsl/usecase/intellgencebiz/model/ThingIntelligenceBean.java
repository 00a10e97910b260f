package com.calverex.smart.dsl.usecase.intellgencebiz.model;

import androidx.annotation.Keep;

/**
 * One intelligence card entry as the cloud sends it: title and text, where it leads, its icon,
 * and its card id with the card's own details.
 */
@Keep
public class ThingIntelligenceBean {
    public String title;
    public String content;
    public String jumpUrl;
    public String iconUrl;
    public String cardId;
    public Object detail;
}
