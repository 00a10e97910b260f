// Stand-in for the IoT cloud SDK: a product's standard functions mapped to its data points.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductStandardConfig implements java.io.Serializable {
    public List<ProductStandardConfig.FunctionSchemaBean> functionSchemaList = new ArrayList<>();

    public List<ProductStandardConfig.FunctionSchemaBean> getFunctionSchemaList() { return functionSchemaList; }
    public void setFunctionSchemaList(List<ProductStandardConfig.FunctionSchemaBean> v) { this.functionSchemaList = v; }

    /** One standard function and the dps it maps to. */
    public static class FunctionSchemaBean implements java.io.Serializable {
        private String standardCode;
        private String strategyCode;
        private String strategyValue;
        private String standardType;
        private Map<String, Object> relationDpIdMaps = new HashMap<>();

        public String getStandardCode() { return standardCode; }
        public void setStandardCode(String v) { this.standardCode = v; }
        public String getStrategyCode() { return strategyCode; }
        public void setStrategyCode(String v) { this.strategyCode = v; }
        public String getStrategyValue() { return strategyValue; }
        public void setStrategyValue(String v) { this.strategyValue = v; }
        public String getStandardType() { return standardType; }
        public void setStandardType(String v) { this.standardType = v; }
        public Map<String, Object> getRelationDpIdMaps() { return relationDpIdMaps; }
        public void setRelationDpIdMaps(Map<String, Object> v) { this.relationDpIdMaps = v; }
    }
}
