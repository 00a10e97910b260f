package com.calverex.smart.uibizcomponents.basecontainer.bean;

import com.calverex.smart.uibizcomponents.bean.AttributesBean;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** The "layout" part of a component's config: its height and its sub-components by key. */
public class LayoutBean implements Serializable {
    private String height;
    private String padHeight;
    private LinkedHashMap<String, ContentBean> content;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPadHeight() {
        return padHeight;
    }

    public void setPadHeight(String padHeight) {
        this.padHeight = padHeight;
    }

    public LinkedHashMap<String, ContentBean> getContent() {
        return content;
    }

    public void setContent(LinkedHashMap<String, ContentBean> content) {
        this.content = content;
    }

    /** One sub-component: its drawing level, size, weights and the constraint of each side. */
    public static class ContentBean implements Serializable {
        private int level;
        private String width;
        private String height;
        private String padWidth;
        private String padHeight;
        private int weightH;
        private int weightV;
        private AttributesBean left;
        private AttributesBean right;
        private AttributesBean top;
        private AttributesBean bottom;
        private AttributesBean centerX;
        private AttributesBean centerY;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getPadWidth() {
            return padWidth;
        }

        public void setPadWidth(String padWidth) {
            this.padWidth = padWidth;
        }

        public String getPadHeight() {
            return padHeight;
        }

        public void setPadHeight(String padHeight) {
            this.padHeight = padHeight;
        }

        public int getWeightH() {
            return weightH;
        }

        public void setWeightH(int weightH) {
            this.weightH = weightH;
        }

        public int getWeightV() {
            return weightV;
        }

        public void setWeightV(int weightV) {
            this.weightV = weightV;
        }

        public AttributesBean getLeft() {
            return left;
        }

        public void setLeft(AttributesBean left) {
            this.left = left;
        }

        public AttributesBean getRight() {
            return right;
        }

        public void setRight(AttributesBean right) {
            this.right = right;
        }

        public AttributesBean getTop() {
            return top;
        }

        public void setTop(AttributesBean top) {
            this.top = top;
        }

        public AttributesBean getBottom() {
            return bottom;
        }

        public void setBottom(AttributesBean bottom) {
            this.bottom = bottom;
        }

        public AttributesBean getCenterX() {
            return centerX;
        }

        public void setCenterX(AttributesBean centerX) {
            this.centerX = centerX;
        }

        public AttributesBean getCenterY() {
            return centerY;
        }

        public void setCenterY(AttributesBean centerY) {
            this.centerY = centerY;
        }
    }
}
