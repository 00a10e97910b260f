/*
 * Describes one entry, either read from JSON or built by convert from a ThingIntelligenceBean; it
 * is marked Keep so the code shrinker retains it. Extra data is kept as JSON text in extendMap and
 * extraConfig. getCardId, getDetail and getRouteInfo parse extendMap once into extendJson and
 * reuse it, while extraConfig is parsed again on each call. Ordering for page 1 and page 2 is held
 * in homeOrder and smartOrder, where -1 means unset.
 */
package com.calverex.smart.intelligence.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean;
import com.calverex.smart.personal.core.bean.RouteInfo;

@Keep
public class IntelligenceBean {
    public static final int PAGE_HOME = 1;
    public static final int PAGE_INTELLIGENCE = 2;
    public String desc;
    public String entranceMark;
    public int entranceType;
    /**
     * Lazily filled from extendMap and never reset, so changing extendMap after any getter has run
     * does not affect later reads.
     */
    private JSONObject extendJson;
    public String extendMap;
    public String extraConfig;
    public boolean isPublishApp;
    public String link;
    public String name;
    public String picture;
    /**
     * -1 means no order has been assigned for that page. getOrder also returns -1 for pages it
     * does not know.
     */
    public int homeOrder = -1;
    public int smartOrder = -1;

    /**
     * Copies title, content, jumpUrl and iconUrl into name, desc, link and picture, and marks the
     * entry published with the default route type. It packs cardId and detail into extendMap under
     * the keys "code" and "detail", which getCardId and getDetail later read back.
     */
    public static IntelligenceBean convert(ThingIntelligenceBean bean){
        IntelligenceBean intelligenceBean = new IntelligenceBean();

        intelligenceBean.name = bean.title;
        intelligenceBean.desc = bean.content;
        intelligenceBean.link = bean.jumpUrl;
        intelligenceBean.picture = bean.iconUrl;
        intelligenceBean.isPublishApp = true;
        intelligenceBean.entranceType = RouteType.DEFAULT.getEntranceType();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", bean.cardId);
            jsonObject.put("detail", bean.detail);
            intelligenceBean.extendMap = jsonObject.toJSONString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return intelligenceBean;
    }

    /**
     * Pages 1 and 2 match PAGE_HOME and PAGE_INTELLIGENCE; any other page value is ignored.
     */
    public void addPage(int page, int order) {
        if (page == 1) {
            this.homeOrder = order;
        } else if (page == 2) {
            this.smartOrder = order;
        }
    }

    /**
     * extraConfig wins when it holds a "code" key. An empty code falls back to entranceMark, and a
     * non-empty one gets the hash code of entryCodes appended, so code "abc" with hash 42 gives
     * "abc42". Otherwise "code" is read from extendMap, with entranceMark used when it is null or
     * empty. Any exception returns "".
     */
    public String getCardId(){
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            if (!TextUtils.isEmpty(extraConfig)){
                JSONObject extraConfigJson =JSON.parseObject(extraConfig);
                if (extraConfigJson.containsKey("code")){
                    String code  = extraConfigJson.getString("code");
                    if (TextUtils.isEmpty(code)) {
                        code = entranceMark;
                    } else {
                        if (extraConfigJson.containsKey("entryCodes")) {
                            Object entryCodes = extraConfigJson.get("entryCodes");
                            if (null != entryCodes) {
                                code += entryCodes.hashCode();
                            }
                        }
                    }
                    return code;
                }
            }

            String code = extendJson.getString("code");
            if (code == null || "".equals(code)) {
                code = entranceMark;
            }
            return code;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public String getDetail(){
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            return extendJson.getString("detail");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses extraConfig on each call. Returns null when extraConfig is empty, has no "entryCodes"
     * array, or fails to parse.
     */
    public JSONArray getEntryCodes() {
        try {
            if (!TextUtils.isEmpty(extraConfig)){
                JSONObject extraConfigJson =JSON.parseObject(extraConfig);
                return extraConfigJson.getJSONArray("entryCodes");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public int getOrder(int page) {
        if (page == 1) {
            return this.homeOrder;
        }
        if (page == 2) {
            return this.smartOrder;
        }
        return -1;
    }

    /**
     * RN entries take pid, i18nTime and uiInfo from extendMap and no link, and a missing i18nTime
     * becomes 0 through getLongValue. Every other type carries only link. Returns null if parsing
     * or reading throws.
     */
    public RouteInfo getRouteInfo(){
        try {
            if (extendJson == null) {
                extendJson = JSON.parseObject(extendMap);
            }
            if (entranceType == RouteType.RN.getEntranceType()){
                String pid = extendJson.getString("pid");
                Long i18nTime = extendJson.getLongValue("i18nTime");
                String uiUrl = extendJson.getString("uiInfo");
                return new RouteInfo(entranceType,pid,i18nTime,uiUrl,null);
            }else {
                return new RouteInfo(entranceType,null,null,null,link);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }
}
