package com.calverex.reactnativesweeper.view.lasermap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.AppointView;
import com.calverex.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.HashMap;
import java.util.List;

/**
 * The laser map a panel places: the map's cells (each the colour the panel gives it) fitted into
 * the view, with its layers on top (room choice, areas, walls, appoint point, room tags). Map
 * points are cells; the matrix takes them to view points.
 */
public class LaserMapView extends StateBaseMap {
    // Set in initView, which the base constructor calls before field initialisers would run.
    private ImageView mapImage;
    private TextureLayout textureLayout;
    private MapSplitView splitView;
    private StickerLayout sweepRegionLayout;
    private StickerLayout forbiddenLayout;
    private com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout sweepPolygonLayout;
    private com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout polygonForbiddenLayout;
    private VirtualWallLayout wallLayout;
    private AppointView appointView;
    private RoomPropertyView roomPropertyView;
    private Matrix matrix;
    private Bitmap cellBitmap;

    public LaserMapView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        matrix = new Matrix();
        mapImage = new ImageView(mContext);
        mapImage.setScaleType(ImageView.ScaleType.MATRIX);
        textureLayout = new TextureLayout(mContext);
        splitView = new MapSplitView(mContext);
        splitView.setMapId(mapId);
        sweepRegionLayout = new StickerLayout(mContext);
        forbiddenLayout = new StickerLayout(mContext);
        sweepPolygonLayout = new com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(mContext);
        polygonForbiddenLayout = new com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(mContext);
        wallLayout = new VirtualWallLayout(mContext);
        appointView = new AppointView(mContext);
        roomPropertyView = new RoomPropertyView(mContext);
        roomPropertyView.setMapId(mapId);
        splitView.setSelectCleanListener(roomPropertyView);
        for (View layer : new View[]{mapImage, textureLayout, splitView, sweepRegionLayout, sweepPolygonLayout,
                forbiddenLayout, polygonForbiddenLayout, wallLayout, appointView, roomPropertyView}) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The map's cells, row by row, each an ARGB colour.
     */
    public void setMapData(int width, int height, List<Integer> data) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = data.get(i);
        }
        cellBitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        fitMap();
        SweeperMapStateManager.getInstance().setMapData(mapId, data, width, height);
        SweeperMapStateManager.getInstance().drawAllStateView(mapId);
    }

    public void setRoomInfo(HashMap<String, RoomColorInfo> roomInfo) {
        SweeperMapStateManager.getInstance().setRoomInfo(mapId, roomInfo);
        if (cellBitmap != null) {
            roomPropertyView.setMapOriginalBitmap(cellBitmap);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMap();
    }

    /**
     * Scales the cells to fit the view and hands the drawn map to the layers that read it.
     */
    private void fitMap() {
        if (cellBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) cellBitmap.getWidth(), getHeight() / (float) cellBitmap.getHeight());
        matrix.setScale(scale, scale);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), cellBitmap);
        drawable.setFilterBitmap(false);
        mapImage.setImageDrawable(drawable);
        mapImage.setImageMatrix(matrix);
        Bitmap viewBitmap = Bitmap.createScaledBitmap(cellBitmap, Math.round(cellBitmap.getWidth() * scale),
                Math.round(cellBitmap.getHeight() * scale), false);
        splitView.setMapMatrix(matrix);
        splitView.setBitmap(viewBitmap);
        roomPropertyView.setMapBitmap(viewBitmap);
        roomPropertyView.setMapOriginalBitmap(cellBitmap);
        roomPropertyView.onMatrixChanged(matrix, matrix);
    }

    @Override
    public TextureLayout getTextureLayout() {
        return textureLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return wallLayout;
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return forbiddenLayout;
    }

    @Override
    public com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout() {
        return polygonForbiddenLayout;
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return sweepRegionLayout;
    }

    @Override
    public com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout() {
        return sweepPolygonLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointView;
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        return roomPropertyView;
    }

    @Override
    public boolean isInitMap() {
        return cellBitmap != null;
    }

    @Override
    public MapSplitView getSplitView() {
        return splitView;
    }

    @Override
    public float getMapPreScale() {
        return 1f;
    }

    @Override
    public PointF calculateInView(PointF originPoint) {
        float[] p = new float[]{originPoint.x, originPoint.y};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    @Override
    public PointF calculateXYInMap(PointF originPoint) {
        Matrix invert = new Matrix();
        matrix.invert(invert);
        float[] p = new float[]{originPoint.x, originPoint.y};
        invert.mapPoints(p);
        return new PointF(p[0], p[1]);
    }
}
