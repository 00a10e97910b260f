package com.calverex.reactnativesweeper.bean;

/**
 * The room tags the panel configures: each property a tag shows is a number (the order), a text
 * or an icon uri.
 */
public class RoomPropertyPanelBean {

    public static class RoomPropertyBean {
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
