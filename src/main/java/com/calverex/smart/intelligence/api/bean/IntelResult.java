/*
 * Holds three raw JSON strings, for the home, smart and user-center sections, and derives list,
 * URL and flag values from them each time a getter is called. Each list getter turns its section's
 * "miniprograms" array into IntelligenceBean objects, each URL getter reads "contentUrl" and each
 * flag getter reads "showOrder". Every getter writes its result back to the matching field before
 * returning it. Because the getters recompute, a value stored through the setter of a derived
 * field lasts only until the next successful parse of that section.
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class IntelResult {
    private String home;
    private List<IntelligenceBean> homeList;
    private String homeOrderUrl;
    private boolean isShowHomeOrder;
    private boolean isShowSmartOrder;
    private boolean isShowUserCenterOrder;
    private String smart;
    private List<IntelligenceBean> smartList;
    private String smartOrderUrl;
    private List<IntelligenceBean> userCenterList;
    private String userCenterOrderUrl;
    private String usercenter;

    /**
     * Returns null for a null or empty string, for JSON with no "miniprograms" array, or when
     * parsing throws JSONException. Otherwise it serialises the array back to text and parses it
     * again with a TypeReference, so each element becomes an IntelligenceBean.
     */
    private List<IntelligenceBean> parseString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject parseObject = JSON.parseObject(str);
            return parseObject != null && parseObject.getJSONArray("miniprograms") != null ? JSON.parseObject(parseObject.getJSONArray("miniprograms").toJSONString(), new TypeReference<List<IntelligenceBean>>() {
            }) : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getHome() {
        return this.home;
    }

    /**
     * Recomputed from home on every call, so a list given to setHomeList is replaced, with null
     * when home is empty.
     */
    public List<IntelligenceBean> getHomeList() {
        this.homeList = parseString(this.home);
        return this.homeList;
    }

    /**
     * When home is empty or parses to null, this returns null without touching homeOrderUrl. When
     * parsing throws, it returns the value last stored in the field.
     */
    public String getHomeOrderUrl() {
        try {
            if (TextUtils.isEmpty(this.home)) {
                return null;
            }
            JSONObject parseObject = JSON.parseObject(this.home);
            if (parseObject == null) {
                return null;
            }
            this.homeOrderUrl = parseObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.homeOrderUrl;
    }

    public String getSmart() {
        return this.smart;
    }

    public List<IntelligenceBean> getSmartList() {
        this.smartList = parseString(this.smart);
        return this.smartList;
    }

    /**
     * Same steps as getHomeOrderUrl, applied to the smart string.
     */
    public String getSmartOrderUrl() {
        try {
            if (TextUtils.isEmpty(this.smart)) {
                return null;
            }
            JSONObject parseObject = JSON.parseObject(this.smart);
            if (parseObject == null) {
                return null;
            }
            this.smartOrderUrl = parseObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.smartOrderUrl;
    }

    /**
     * Recomputed from usercenter on every call, so any list given to setUserCenterList is
     * replaced.
     */
    public List<IntelligenceBean> getUserCenterList() {
        this.userCenterList = parseString(this.usercenter);
        return this.userCenterList;
    }

    /**
     * Same steps as getHomeOrderUrl, applied to the usercenter string.
     */
    public String getUserCenterOrderUrl() {
        try {
            if (TextUtils.isEmpty(this.usercenter)) {
                return null;
            }
            JSONObject parseObject = JSON.parseObject(this.usercenter);
            if (parseObject == null) {
                return null;
            }
            this.userCenterOrderUrl = parseObject.getString("contentUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.userCenterOrderUrl;
    }

    public String getUsercenter() {
        return this.usercenter;
    }

    /**
     * getBooleanValue reads a missing "showOrder" as false. When parsing throws, the flag stored
     * earlier is returned.
     */
    public boolean isShowHomeOrder() {
        try {
            if (TextUtils.isEmpty(home)) {
                return false;
            }
            JSONObject jsonResult = JSON.parseObject(home);
            if (null == jsonResult) {
                return false;
            }
            isShowHomeOrder = jsonResult.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowHomeOrder;
    }

    /**
     * Same rules as isShowHomeOrder, applied to smart.
     */
    public boolean isShowSmartOrder() {
        try {
            if (TextUtils.isEmpty(smart)) {
                return false;
            }
            JSONObject jsonResult = JSON.parseObject(smart);
            if (null == jsonResult) {
                return false;
            }
            isShowSmartOrder = jsonResult.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowSmartOrder;
    }

    /**
     * Same rules as isShowHomeOrder, applied to usercenter.
     */
    public boolean isShowUserCenterOrder() {
        try {
            if (TextUtils.isEmpty(usercenter)) {
                return false;
            }
            JSONObject jsonResult = JSON.parseObject(usercenter);
            if (null == jsonResult) {
                return false;
            }
            isShowUserCenterOrder = jsonResult.getBooleanValue("showOrder");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowUserCenterOrder;
    }

    /**
     * This changes what the home list, URL and flag getters return on their next call.
     */
    public void setHome(String home) {
        this.home = home;
    }

    public void setHomeList(List<IntelligenceBean> homeList) {
        this.homeList = homeList;
    }

    public void setHomeOrderUrl(String homeOrderUrl) {
        this.homeOrderUrl = homeOrderUrl;
    }

    /**
     * Overwritten by isShowHomeOrder whenever home parses, so a value set here is kept only while
     * home is empty or invalid.
     */
    public void setShowHomeOrder(boolean isShowHomeOrder) {
        this.isShowHomeOrder = isShowHomeOrder;
    }

    public void setShowSmartOrder(boolean isShowSmartOrder) {
        this.isShowSmartOrder = isShowSmartOrder;
    }

    public void setShowUserCenterOrder(boolean isShowUserCenterOrder) {
        this.isShowUserCenterOrder = isShowUserCenterOrder;
    }

    public void setSmart(String smart) {
        this.smart = smart;
    }

    public void setSmartList(List<IntelligenceBean> smartList) {
        this.smartList = smartList;
    }

    public void setSmartOrderUrl(String smartOrderUrl) {
        this.smartOrderUrl = smartOrderUrl;
    }

    public void setUserCenterList(List<IntelligenceBean> userCenterList) {
        this.userCenterList = userCenterList;
    }

    public void setUserCenterOrderUrl(String userCenterOrderUrl) {
        this.userCenterOrderUrl = userCenterOrderUrl;
    }

    public void setUsercenter(String usercenter) {
        this.usercenter = usercenter;
    }
}
