package com.calverex.smart.dp.parser.bean;

/**
 * The extra schema of a data point (the product's schemaExt entry for its id).
 */
public class SchemaExt {
    private String id;
    private String inputType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
