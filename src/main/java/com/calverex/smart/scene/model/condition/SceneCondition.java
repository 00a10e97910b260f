package com.calverex.smart.scene.model.condition;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;

/**
 * One condition of a scene, with what the editor shows for it.
 */
public class SceneCondition extends ConditionBase implements Serializable {

    private String entityName;
    private String exprDisplay;
    private String iconUrl;
    private String defaultIconUrl;
    private String productId;
    private String productPic;
    private String deleteDevIcon;
    private boolean devDelMark;
    private ConditionExtraInfo extraInfo;
    private int orderNum;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public boolean getDevDelMark() {
        return devDelMark;
    }

    public ConditionExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public SceneCondition() {
    }

    public SceneCondition(ConditionBase base) {
        super(base);
    }
}
