package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of the map: type 1 appoint point, 2 sweep region, 3 forbidden area, 4 virtual wall;
 * areaType 1 is a polygon, else a rectangle or line. Points are in map units until a map
 * converts a clone of it into view points.
 */
public class MapAreaData implements Cloneable {
    private String id;
    private int type;
    private int areaType;
    private List<PointF> points;
    private MapAreaBoxBean box;
    private MapLineBean line;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public MapLineBean getLine() {
        return line;
    }

    @Override
    public MapAreaData clone() {
        MapAreaData data = new MapAreaData();
        data.id = id;
        data.type = type;
        data.areaType = areaType;
        data.box = box;
        data.line = line;
        if (points != null) {
            data.points = new ArrayList<>();
            for (PointF p : points) {
                data.points.add(new PointF(p.x, p.y));
            }
        }
        return data;
    }

    @Override
    public String toString() {
        return "MapAreaData{id=" + id + ", type=" + type + ", areaType=" + areaType + ", points=" + points + "}";
    }

    public static class Builder {
        private final MapAreaData data = new MapAreaData();

        public Builder box(MapAreaBoxBean box) {
            data.box = box;
            return this;
        }

        public Builder line(MapLineBean line) {
            data.line = line;
            return this;
        }

        public Builder type(int type) {
            data.type = type;
            return this;
        }

        public Builder points(List<PointF> points) {
            data.points = points;
            return this;
        }

        public MapAreaData build() {
            return data;
        }
    }
}
