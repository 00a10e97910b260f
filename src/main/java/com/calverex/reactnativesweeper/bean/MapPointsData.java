package com.calverex.reactnativesweeper.bean;

/**
 * The points of the main map's current state (an appoint point or lists of area points).
 */
public class MapPointsData<T> {
    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
