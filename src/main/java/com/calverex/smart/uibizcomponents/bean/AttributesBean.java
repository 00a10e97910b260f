package com.calverex.smart.uibizcomponents.bean;

import java.io.Serializable;
import java.util.List;

/** One side of a sub-component in a layout config: the view it binds to, which side, the offset. */
public class AttributesBean implements Serializable {
    private String to;
    private String side;
    private String offset;
    private List<String> bind;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<String> getBind() {
        return bind;
    }

    public void setBind(List<String> bind) {
        this.bind = bind;
    }
}
