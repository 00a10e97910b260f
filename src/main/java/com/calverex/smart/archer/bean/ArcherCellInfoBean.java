package com.calverex.smart.archer.bean;

/**
 * One entry of the cell table: a cell's name and its class.
 */
public class ArcherCellInfoBean {

    private String name;

    private String clazz;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }
}
