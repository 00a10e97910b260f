/*
 * Plain holder that pairs an old API name and version with a new name and version. Every field
 * starts null and is set only through its setter, with no checks, so callers must allow for
 * missing values.
 */
package com.calverex.sdk.cube.bean;

public class ThingCubeHybridApiReplace {

    private String newApiName;
    private String newApiVersion;
    private String oldApiName;
    private String oldApiVersion;

    public String getNewApiName() {
        return newApiName;
    }

    public String getNewApiVersion() {
        return newApiVersion;
    }

    public String getOldApiName() {
        return oldApiName;
    }

    public String getOldApiVersion() {
        return oldApiVersion;
    }

    public void setNewApiName(String newApiName) {
        this.newApiName = newApiName;
    }

    public void setNewApiVersion(String newApiVersion) {
        this.newApiVersion = newApiVersion;
    }

    public void setOldApiName(String oldApiName) {
        this.oldApiName = oldApiName;
    }

    public void setOldApiVersion(String oldApiVersion) {
        this.oldApiVersion = oldApiVersion;
    }
}
