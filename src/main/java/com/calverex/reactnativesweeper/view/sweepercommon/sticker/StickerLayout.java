package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of a map that holds its areas (sweep regions, forbidden areas, walls) in view points
 * and draws them: boxes filled and bordered, walls (type 4) as lines.
 */
public class StickerLayout extends View {
    protected final List<MapAreaData> areas = new ArrayList<>();
    protected String mapId;
    private int stickerCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerLayout(Context context) {
        super(context);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * A new square area of this state in the middle of the view, a quarter of its side wide.
     */
    public void addSticker(String color, int state, float scale) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 8f;
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(cx - half, cy - half));
        points.add(new PointF(cx + half, cy - half));
        points.add(new PointF(cx + half, cy + half));
        points.add(new PointF(cx - half, cy + half));
        MapAreaBoxBean box = new MapAreaBoxBean();
        box.setBgColor(color);
        MapAreaData data = new MapAreaData.Builder().box(box).line(new MapLineBean()).type(state).points(points).build();
        data.setId("sticker_" + (stickerCount++));
        addArea(data, scale, false, false);
    }

    /**
     * Adds the area, in place of one with the same id.
     */
    public void addArea(MapAreaData data, float scale, boolean isForbidden, boolean isAnimation) {
        removeArea(data.getId());
        areas.add(data);
        invalidate();
    }

    public void addAreaList(List<MapAreaData> list, float scale, boolean isAnimation) {
        for (MapAreaData data : list) {
            addArea(data, scale, false, isAnimation);
        }
    }

    public void removeAllSticker(int state) {
        for (int i = areas.size() - 1; i >= 0; i--) {
            if (areas.get(i).getType() == state) {
                areas.remove(i);
            }
        }
        invalidate();
    }

    /**
     * The points of the areas of this state, or null when there is none.
     */
    public List<List<PointF>> getPointInfo(int state) {
        List<List<PointF>> result = new ArrayList<>();
        for (MapAreaData data : areas) {
            if (data.getType() == state && data.getPoints() != null) {
                result.add(data.getPoints());
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Takes the points and looks the data gives for the area of its id.
     */
    public void updateAreaInfo(MapAreaData data) {
        for (int i = 0; i < areas.size(); i++) {
            MapAreaData area = areas.get(i);
            if (TextUtils.equals(area.getId(), data.getId())) {
                MapAreaData updated = data.clone();
                updated.setType(area.getType());
                if (updated.getPoints() == null) {
                    updated.setPoints(area.getPoints());
                }
                if (updated.getBox() == null && updated.getLine() == null) {
                    updated = new MapAreaData.Builder().box(area.getBox()).line(area.getLine())
                            .type(area.getType()).points(updated.getPoints()).build();
                    updated.setId(area.getId());
                    updated.setAreaType(area.getAreaType());
                }
                areas.set(i, updated);
            }
        }
        invalidate();
    }

    public MapTypeAreaBean getMapAreaInfo(int state) {
        MapTypeAreaBean bean = new MapTypeAreaBean();
        bean.setType(state);
        List<MapTypeAreaBean.DataBean> list = new ArrayList<>();
        for (MapAreaData data : areas) {
            if (data.getType() != state) {
                continue;
            }
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(data.getId());
            dataBean.setPoints(data.getPoints());
            list.add(dataBean);
        }
        bean.setData(list);
        return bean;
    }

    protected void removeArea(String id) {
        for (int i = areas.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(areas.get(i).getId(), id)) {
                areas.remove(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MapAreaData data : areas) {
            List<PointF> points = data.getPoints();
            if (points == null || points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            if (data.getType() == 4) {
                String color = data.getLine() == null ? null : data.getLine().getBgColor();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(TextUtils.isEmpty(color) ? Color.RED : Color.parseColor(color));
                canvas.drawPath(path, paint);
                continue;
            }
            path.close();
            MapAreaBoxBean box = data.getBox();
            if (box != null && !TextUtils.isEmpty(box.getBgColor())) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(box.getBgColor()));
                canvas.drawPath(path, paint);
            }
            if (box != null && !TextUtils.isEmpty(box.getBorderColor())) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(Color.parseColor(box.getBorderColor()));
                canvas.drawPath(path, paint);
            }
        }
    }
}
