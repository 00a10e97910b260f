package com.calverex.smart.scene.model.device;

import java.io.Serializable;

/** One entry of a device's schemaExt JSON: a data point id and how its value is entered. */
public class SchemaExt implements Serializable {
    private Integer id;
    private String inputType;
    private String inputStyle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(String inputStyle) {
        this.inputStyle = inputStyle;
    }
}
