package com.calverex.reactnativesweeper.bean;

import android.graphics.Point;

import java.util.List;

/**
 * The result of a room merge (type 2: the chosen rooms) or split (type 3: the room and the two
 * ends of the split line in map cells).
 */
public class MapSplitData {
    private int type;
    private List<SplitData> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SplitData> getData() {
        return data;
    }

    public void setData(List<SplitData> data) {
        this.data = data;
    }

    public static class SplitData<T> {
        private T pixel;
        private List<Point> points;

        public T getPixel() {
            return pixel;
        }

        public void setPixel(T pixel) {
            this.pixel = pixel;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }
    }
}
