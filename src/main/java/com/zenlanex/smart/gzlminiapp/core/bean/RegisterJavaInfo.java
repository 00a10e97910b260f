package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.List;

/**
 * A Java object published to the JS engine under javaObjectName, with the methods JS may call.
 */
public class RegisterJavaInfo {
    public Object javaObject;
    public String javaObjectName;
    public List<RegisterMethodInfo> methods;

    /**
     * One published method: its Java name, its name in JS and its parameter types.
     */
    public static class RegisterMethodInfo {
        public final String javaMethodName;
        public final String jsFunctionName;
        public final Class<?>[] parameterTypes;

        public RegisterMethodInfo(String javaMethodName, String jsFunctionName, Class<?>[] parameterTypes) {
            this.javaMethodName = javaMethodName;
            this.jsFunctionName = jsFunctionName;
            this.parameterTypes = parameterTypes;
        }
    }
}
