package com.calverex.reactnativesweeper.view.sweepercommon.materials.bean;

/**
 * The floor materials of a map, parsed from the panel's JSON and kept per map.
 */
public class MaterialsData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
