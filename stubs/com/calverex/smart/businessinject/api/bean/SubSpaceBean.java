// Stand-in for the IoT cloud SDK's business-inject API: a sub-space (room) of a space (home), as a
// relation cache hands it out: id, name and the room bean it was made from.
package com.calverex.smart.businessinject.api.bean;

public class SubSpaceBean {
    private long spaceId;
    private String spaceName;
    private Object original;

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public Object getOriginal() {
        return original;
    }

    public void setOriginal(Object original) {
        this.original = original;
    }
}
