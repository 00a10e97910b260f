package com.calverex.smart.health.atop.bean;

import java.util.List;

/** One health code's rule: its data type, whether it is required (1) and its allowed range or values. */
public class LocalValidateItemVO {
    public String code;
    public String dataType;
    public int required;
    public Property property;

    public static class Property {
        public int min;
        public int max;
        public List<String> values;
    }
}
