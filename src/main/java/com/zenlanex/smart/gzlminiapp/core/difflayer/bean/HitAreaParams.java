/*
 * Fastjson-mapped bean describing an area with a method name, a type, an id, a list of ElementArea
 * hot regions, a view position, optional data and a style. The data holds a latitude/longitude
 * pair, a scale, markers and a polyline. The style holds margins, border width/style/color, an
 * overall radius, four corner radii and a background color. Each @JSONField fixes the JSON key, so
 * renaming a Java field does not change the format it reads or writes. Of the nested types, only
 * StyleDTO defines value-based equals and hashCode.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class HitAreaParams {

    @JSONField(name = "methodName")
    private String methodName;
    /**
     * Boxed, so a JSON document without "type" leaves it null, which stays distinct from 0.
     */
    @JSONField(name = "type")
    private Integer type;
    @JSONField(name = "id")
    private String id;
    /**
     * Null when the JSON has no "hotRegion" key; getHotRegion hides that null from callers.
     */
    @JSONField(name = "hotRegion")
    private List<ElementArea> hotRegion;
    @JSONField(name = "viewPos")
    private ElementArea viewPos;
    /**
     * Null unless the JSON supplies "data"; callers of getData must check for it.
     */
    @JSONField(name = "data")
    private DataDTO data;
    /**
     * Null unless the JSON supplies "style"; the defaults in StyleDTO apply only once a StyleDTO
     * exists.
     */
    @JSONField(name = "style")
    private StyleDTO style;

    public DataDTO getData() {
        return data;
    }

    /**
     * A null list is replaced by a new empty list that is not stored, so adding to it leaves this
     * object unchanged; call setHotRegion to store a list.
     */
    public List<ElementArea> getHotRegion() {
        return hotRegion == null ? new ArrayList<>() : hotRegion;
    }

    public String getId() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public StyleDTO getStyle() {
        return style;
    }

    public Integer getType() {
        return type;
    }

    public ElementArea getViewPos() {
        return viewPos;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setHotRegion(List<ElementArea> hotRegion) {
        this.hotRegion = hotRegion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStyle(StyleDTO style) {
        this.style = style;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setViewPos(ElementArea viewPos) {
        this.viewPos = viewPos;
    }

    @Override
    public String toString() {
        // Prints fields in a different order than they are declared and shows the nested objects
        // through their own toString.
        return "HitAreaParams{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", methodName='" + methodName + '\'' +
                ", viewPos=" + viewPos +
                ", hotRegion=" + hotRegion +
                ", style=" + style +
                ", data=" + data +
                '}';
    }

    /**
     * Every number here is boxed and has no initializer, so any key the JSON leaves out reads as
     * null rather than 0.
     */
    @Keep
    public static class DataDTO {
        @JSONField(name = "latitude")
        private Double latitude;
        @JSONField(name = "longitude")
        private Double longitude;
        @JSONField(name = "scale")
        private Integer scale;
        @JSONField(name = "markers")
        private List<MarkersDTO> markers;
        /**
         * Declared as List<?>, so its elements are not mapped to a typed bean here.
         */
        @JSONField(name = "polyline")
        private List<?> polyline;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public List<MarkersDTO> getMarkers() {
            return markers;
        }

        public List<?> getPolyline() {
            return polyline;
        }

        public Integer getScale() {
            return scale;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setMarkers(List<MarkersDTO> markers) {
            this.markers = markers;
        }

        public void setPolyline(List<?> polyline) {
            this.polyline = polyline;
        }

        public void setScale(Integer scale) {
            this.scale = scale;
        }

        /**
         * One marker entry; like DataDTO, every field is null unless the JSON supplies it.
         */
        @Keep
        public static class MarkersDTO {
            @JSONField(name = "id")
            private Integer id;
            @JSONField(name = "latitude")
            private Double latitude;
            @JSONField(name = "longitude")
            private Double longitude;
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "iconPath")
            private String iconPath;

            public String getIconPath() {
                return iconPath;
            }

            public Integer getId() {
                return id;
            }

            public Double getLatitude() {
                return latitude;
            }

            public Double getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public void setIconPath(String iconPath) {
                this.iconPath = iconPath;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "MarkersDTO{" +
                        "id=" + id +
                        ", latitude=" + latitude +
                        ", longitude=" + longitude +
                        ", name='" + name + '\'' +
                        ", iconPath='" + iconPath + '\'' +
                        '}';
            }
        }
    }

    /**
     * A new StyleDTO starts with the defaults below, and a JSON key overwrites only its own field.
     * An explicit null in the JSON can still leave a field null, which equals and hashCode handle
     * through Objects.
     */
    @Keep
    public static class StyleDTO {

        @JSONField(name = "left")
        private Integer left = 0;
        @JSONField(name = "right")
        private Integer right = 0;
        @JSONField(name = "top")
        private Integer top = 0;
        @JSONField(name = "bottom")
        private Integer bottom = 0;
        @JSONField(name = "borderWidth")
        private Integer borderWidth = 0;
        @JSONField(name = "borderStyle")
        private Integer borderStyle = 0;
        /**
         * Same default string as backgroundColor.
         */
        @JSONField(name = "borderColor")
        private String borderColor = "#00000000";
        @JSONField(name = "borderRadius")
        private Integer borderRadius = 0;
        /**
         * Each corner radius defaults to -1 while borderRadius defaults to 0, so an unset corner
         * can be told apart from one explicitly set to 0.
         */
        @JSONField(name = "borderRadiusTopLeft")
        private Integer borderRadiusTopLeft = -1;
        @JSONField(name = "borderRadiusTopRight")
        private Integer borderRadiusTopRight = -1;
        @JSONField(name = "borderRadiusBottomLeft")
        private Integer borderRadiusBottomLeft = -1;
        @JSONField(name = "borderRadiusBottomRight")
        private Integer borderRadiusBottomRight = -1;
        @JSONField(name = "backgroundColor")
        private String backgroundColor = "#00000000";

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public Integer getBorderRadius() {
            return borderRadius;
        }

        public Integer getBorderRadiusBottomLeft() {
            return borderRadiusBottomLeft;
        }

        public Integer getBorderRadiusBottomRight() {
            return borderRadiusBottomRight;
        }

        public Integer getBorderRadiusTopLeft() {
            return borderRadiusTopLeft;
        }

        public Integer getBorderRadiusTopRight() {
            return borderRadiusTopRight;
        }

        public Integer getBorderStyle() {
            return borderStyle;
        }

        public Integer getBorderWidth() {
            return borderWidth;
        }

        public Integer getBottom() {
            return bottom;
        }

        public Integer getLeft() {
            return left;
        }

        public Integer getRight() {
            return right;
        }

        public Integer getTop() {
            return top;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public void setBorderRadius(Integer borderRadius) {
            this.borderRadius = borderRadius;
        }

        public void setBorderRadiusBottomLeft(Integer borderRadiusBottomLeft) {
            this.borderRadiusBottomLeft = borderRadiusBottomLeft;
        }

        public void setBorderRadiusBottomRight(Integer borderRadiusBottomRight) {
            this.borderRadiusBottomRight = borderRadiusBottomRight;
        }

        public void setBorderRadiusTopLeft(Integer borderRadiusTopLeft) {
            this.borderRadiusTopLeft = borderRadiusTopLeft;
        }

        public void setBorderRadiusTopRight(Integer borderRadiusTopRight) {
            this.borderRadiusTopRight = borderRadiusTopRight;
        }

        public void setBorderStyle(Integer borderStyle) {
            this.borderStyle = borderStyle;
        }

        public void setBorderWidth(Integer borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setBottom(Integer bottom) {
            this.bottom = bottom;
        }

        public void setLeft(Integer left) {
            this.left = left;
        }

        public void setRight(Integer right) {
            this.right = right;
        }

        public void setTop(Integer top) {
            this.top = top;
        }

        /**
         * Requires the exact same class, so a subclass instance never equals a StyleDTO, and
         * compares all thirteen fields by value.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StyleDTO that = (StyleDTO) o;
            return Objects.equals(left, that.left) && Objects.equals(right, that.right)
                    && Objects.equals(top, that.top) && Objects.equals(bottom, that.bottom)
                    && Objects.equals(borderWidth, that.borderWidth) && Objects.equals(borderStyle, that.borderStyle)
                    && Objects.equals(borderColor, that.borderColor)
                    && Objects.equals(borderRadius, that.borderRadius)
                    && Objects.equals(borderRadiusTopLeft, that.borderRadiusTopLeft)
                    && Objects.equals(borderRadiusTopRight, that.borderRadiusTopRight)
                    && Objects.equals(borderRadiusBottomLeft, that.borderRadiusBottomLeft)
                    && Objects.equals(borderRadiusBottomRight, that.borderRadiusBottomRight)
                    && Objects.equals(backgroundColor, that.backgroundColor);
        }

        /**
         * Hashes the same thirteen fields that equals compares, so equal styles give equal hashes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(left, right, top, bottom, borderWidth, borderStyle, borderColor,
                    borderRadius, borderRadiusTopLeft, borderRadiusTopRight,
                    borderRadiusBottomLeft, borderRadiusBottomRight,
                    backgroundColor);
        }

        /**
         * Leaves out the four corner radii and borderStyle is shown; two styles that differ only
         * in a corner radius print the same text yet are not equal.
         */
        @Override
        public String toString() {
            return "StyleDTO{" +
                    "left=" + left +
                    ", right=" + right +
                    ", top=" + top +
                    ", bottom=" + bottom +
                    ", borderWidth=" + borderWidth +
                    ", borderStyle=" + borderStyle +
                    ", borderColor='" + borderColor + '\'' +
                    ", borderRadius=" + borderRadius +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    '}';
        }
    }
}
