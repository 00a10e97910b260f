/*
 * Holds a group code. isFeature is true only for a numeric group other than 1, and false for 1,
 * null or unparsable text.
 */
package com.calverex.smart.dsl.usecase.intellgencebiz.model;

import androidx.annotation.Keep;

/**
 * @ClassName ThingThirdIntegrationBean
 */
@Keep
public class ThingThirdIntegrationBean {
    private String group;

    public boolean isFeature(){
        try {
            if (Integer.parseInt(group) != 1){
                return true;
            }
        }catch (Exception e){

        }
        return false;

    }
}
