package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * The areas of one type that a map holds, each with its id and points, as handed back to the panel.
 */
public class MapTypeAreaBean {
    private int type;
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private List<PointF> points;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public void setPoints(List<PointF> points) {
            this.points = points;
        }
    }
}
