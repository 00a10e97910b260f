/*
 * Holds the fields of one push message through plain getters and setters, with no validation or
 * conversion. The image info and the marketing tracking bean may be null, and the special channel
 * flag is false unless set.
 */
package com.calverex.smart.api.bean;

import androidx.annotation.Nullable;

import java.util.Map;

public class PushBean {

    private String a;
    private String c;
    private String cc;
    private String ct;
    private String devId;
    private String link;
    private String msgId;
    /**
     * Kept by reference: getP returns and setP stores the same instance, so changes a caller makes
     * to the map show up in the bean.
     */
    private Map<String, Object> p;
    @Nullable
    private PushImageInfoBean pic;
    private String ts;
    private String type;

    /**
     * Exposed through isSpecialChannel and setSpecialChannel, so by JavaBeans naming its property
     * name is specialChannel.
     */
    private boolean isSpecialChannel;

    /**
     * Null until setPushMarketingTrackBean is called with a bean; callers of the getter must check
     * for null.
     */
    @Nullable
    private PushMarketingTrackBean mPushMarketingTrackBean;

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public String getCc() {
        return cc;
    }

    public String getCt() {
        return ct;
    }

    public String getDevId() {
        return devId;
    }

    public String getLink() {
        return link;
    }

    public String getMsgId() {
        return msgId;
    }

    public Map<String, Object> getP() {
        return p;
    }

    @Nullable
    public PushImageInfoBean getPic() {
        return pic;
    }

    @Nullable
    public PushMarketingTrackBean getPushMarketingTrackBean() {
        return mPushMarketingTrackBean;
    }

    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public boolean isSpecialChannel() {
        return isSpecialChannel;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setP(Map<String, Object> p) {
        this.p = p;
    }

    /**
     * Accepts null, which getPic then returns unchanged.
     */
    public void setPic(@Nullable PushImageInfoBean pic) {
        this.pic = pic;
    }

    public void setPushMarketingTrackBean(@Nullable PushMarketingTrackBean pushMarketingTrackBean) {
        this.mPushMarketingTrackBean = pushMarketingTrackBean;
    }

    public void setSpecialChannel(boolean specialChannel) {
        isSpecialChannel = specialChannel;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the string fields and the p map; pic, isSpecialChannel and the marketing tracking
        // bean are left out, and a null field prints as null.
        return "PushBean{" +
                "c='" + c + "'" +
                ", a='" + a + "'" +
                ", ct='" + ct + "'" +
                ", cc='" + cc + "'" +
                ", link='" + link + "'" +
                ", devId='" + devId + "'" +
                ", ts='" + ts + "'" +
                ", msgId='" + msgId + "'" +
                ", type='" + type + "'" +
                ", p=" + p +
                "}";
    }
}
