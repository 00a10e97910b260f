package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;

import java.util.List;

/**
 * The layer of a map where rooms are chosen: a tap picks a room to clean (state 6), to merge
 * (split type 2, two at most) or to split (split type 3: a line across it, which a drag redraws).
 * It draws the chosen rooms' overlay, their icons and the split line.
 */
public class MapSplitView extends View implements IMapSplitView, ISweeperMapSplitView, ISweeperMapUpdateListener {
    private final MapSplitModel model;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mapId;
    private int splitType;
    private Bitmap overlay;
    private Matrix mapMatrix = new Matrix();
    private ISweeperSelectCleanListener selectCleanListener;
    private float downX;
    private float downY;
    private boolean detached;

    public MapSplitView(Context context) {
        super(context);
        model = new MapSplitModel(context, this);
        model.registerMapUpdateListener(this);
        SweeperMapStateManager.getInstance().registerMapSplitDataChannel(this);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        model.setMapId(mapId);
    }

    /**
     * The map's matrix from map cells to view points.
     */
    public void setMapMatrix(Matrix matrix) {
        mapMatrix = matrix;
        model.setMatrix(matrix);
    }

    /**
     * The map as drawn in view pixels.
     */
    public void setBitmap(Bitmap bitmap) {
        model.setBitMap(bitmap);
    }

    public void setSelectCleanListener(ISweeperSelectCleanListener listener) {
        selectCleanListener = listener;
    }

    @Override
    public MapSplitData getMapPointsData(String mapId) {
        return TextUtils.equals(this.mapId, mapId) ? model.getMapPointsData() : null;
    }

    @Override
    public void updateSplitType(String mapId, int type) {
        if (!TextUtils.equals(this.mapId, mapId)) {
            return;
        }
        splitType = type;
        model.clear();
        model.refreshMap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = (float) Math.hypot(event.getX() - downX, event.getY() - downY);
            if (distance < MapSplitModel.DEFAULT_DISTANCE) {
                onTap(new PointF(event.getX(), event.getY()));
            } else if (splitType == 3 && !model.getSelectedColorList().isEmpty()) {
                // A new line takes the place of the room's line.
                model.clearSelect();
                model.areaSplit(downX, downY, event.getX(), event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTap(PointF point) {
        if (SweeperMapStateManager.getInstance().getState(mapId) == 6) {
            int color = model.selectColor(point);
            model.selectCleanAreaMode(MapSplitModel.TYPE_SPILIT_CLEAN_AREA_NUM, point, mapMatrix);
            model.refreshMap(6);
            Pair<String, RoomColorInfo> room = SelectAreaUtil.getRoomIdByColor(color,
                    SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            if (room != null && selectCleanListener != null) {
                selectCleanListener.onClick(room.first);
            }
        } else if (splitType == 2) {
            model.selectArea(point, MapSplitEnum.MERGE, mapMatrix);
            model.refreshMap();
        } else if (splitType == 3) {
            if (model.selectArea(point, MapSplitEnum.SPLIT, mapMatrix)) {
                model.clearSelect();
                model.genLineInArea();
            }
            model.refreshMap();
            refresh();
        }
    }

    @Override
    public void updateLocation(float startX, float startY, float endX, float endY) {
        refresh();
    }

    @Override
    public void refresh() {
        postInvalidate();
    }

    @Override
    public void onMapUpdate(Bitmap bitmap, int width, int height) {
        overlay = bitmap;
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            canvas.drawBitmap(overlay, mapMatrix, null);
        }
        for (MergeInfoBean bean : model.getIconInfoList()) {
            if (bean.isShowing() && bean.getBitmap() != null && bean.getLocation() != null) {
                canvas.drawBitmap(bean.getBitmap(), bean.getLocation().x - bean.getBitmap().getWidth() / 2f,
                        bean.getLocation().y - bean.getBitmap().getHeight() / 2f, null);
            }
        }
        List<PointF> splitList = model.getSplitList();
        if (splitList.size() >= 2) {
            PointF start = splitList.get(0);
            PointF end = splitList.get(splitList.size() - 1);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(4);
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            SweeperMapStateManager.getInstance().registerMapSplitDataChannel(this);
            SweeperMapStateManager.getInstance().registerMapRefreshListener(model);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        SweeperMapStateManager.getInstance().unRegisterMapSplitDataChannel(this);
        SweeperMapStateManager.getInstance().unRegisterMapRefreshListener(model);
    }
}
