/*
 * Base map layout whose subclasses create the layers and supply the conversions between map and
 * view coordinates. The layers cover textures, virtual walls, rectangular and polygon stickers for
 * sweep and forbidden areas, the appoint marker, room properties and the split view. The
 * constructor gives each instance a unique id, passes it to five layers and registers with
 * SweeperMapStateManager, and detaching unregisters it. Incoming area data is converted from map
 * to view coordinates and routed to a layer inside a Runnable. That Runnable is posted to the UI
 * thread, or queued in pendingDrawTask while isAnimation is set, until dequeuePendingTask flushes
 * it. The getters go the other way, turning layer points back into map coordinates.
 */
package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 地图UI
 */
public abstract class StateBaseMap extends RelativeLayout {

    //当前地图ID
    protected String mapId;
    /**
     * Last id handed out by any instance; shared so that ids stay unique across maps.
     */
    private static final AtomicLong LAST_MAP_ID = new AtomicLong();
    private final String TAG = "StateBaseMap";

    /**
     * While true, area and appoint drawing tasks are queued in pendingDrawTask instead of being
     * posted; this class only reads the flag.
     */
    protected AtomicBoolean isAnimation = new AtomicBoolean(false);
    /**
     * FIFO of deferred drawing tasks, drained in insertion order by dequeuePendingTask.
     */
    protected LinkedList<Runnable> pendingDrawTask = new LinkedList<>();
    protected Context mContext;

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mapId = String.valueOf(nextMapId());
        // initView runs before the layer getters so that they return the layers it created; those
        // getters are then stamped with this map's id.
        initView();
        getSweepRegionLayout().setMapId(mapId);
        getForbiddenLayout().setMapId(mapId);
        getPolygonForbiddenLayout().setMapId(mapId);
        getSweepPolygonRegionLayout().setMapId(mapId);
        getWallLayout().setMapId(mapId);
        SweeperMapStateManager.getInstance().attachMap(mapId, this);
    }

    /**
     * Uses the current time in milliseconds but always returns a value above the last id. For
     * example, two maps created in the same millisecond 1000 get 1000 and 1001. The
     * compare-and-set loop retries if another thread changed LAST_MAP_ID in between.
     */
    private static long nextMapId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_MAP_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_MAP_ID.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    public abstract void initView();

    public abstract TextureLayout getTextureLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract StickerLayout getForbiddenLayout();

    public abstract com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout();

    /**
     * @description 获取扫地区域贴层
     */
    public abstract StickerLayout getSweepRegionLayout();

    public abstract com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout();

    public abstract AppointView getAppointIv();

    public abstract RoomPropertyView getRoomPropertyView();

    public abstract boolean isInitMap();

    public abstract MapSplitView getSplitView();

    public abstract float getMapPreScale();

    /**
     * @description 转换视图中点的坐标
     * @param originPoint 原始坐标点
     * @return PointF 点在控件中的坐标
     */
    public abstract PointF calculateInView(PointF originPoint);

    /**
     * Returns null unless a subclass overrides it, in which case
     * convertPointsListInViewWithoutOriginPoint yields a list of nulls.
     */
    public PointF calculateInView2(PointF originPoint) {
        return null;
    }

    /**
     * @description 转换为地图上的坐标
     */
    public abstract PointF calculateXYInMap(PointF originPoint);

    public PointF calculateXYInMap2(PointF originPoint) {
        return null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //移除
        SweeperMapStateManager.getInstance().detachedMap(mapId);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Every layout request is followed by an immediate measure and layout at the current bounds,
     * so changes apply without waiting for the next layout pass.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        reLayout();
    }

    public void reLayout() {
        // Before the first layout the size is 0, and nothing is forced.
        if (getWidth() > 0 && getHeight() > 0) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
            this.measure(widthMeasureSpec, heightMeasureSpec);
            this.layout(getLeft(), getTop(), getWidth() + getLeft(), getHeight() + getTop());
        }
    }

    /**
     * State 3 selects the forbidden layer and any other state the sweep region layer; the work
     * runs later on the UI thread through post.
     */
    public void addSticker(String sticker, int state) {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == 3) {
                    getForbiddenLayout().addSticker(sticker, state, getMapPreScale());
                    return;
                }
                getSweepRegionLayout().addSticker(sticker, state, getMapPreScale());
            }
        });
    }

    public void addVirtualWall(String virtual) {
        getWallLayout().addVirtualWallVisible(virtual, getMapPreScale());
    }

    /**
     * Null or empty input gives null, not an empty list; otherwise each point is converted in
     * order and the result has the same size.
     */
    public List<PointF> convertPointsListInView(List<PointF> points) {
        if (CollectionUtils.isEmpty(points)) {
            return null;
        }
        List<PointF> result = new ArrayList<>();
        for (PointF point : points) {
            PointF pointInView = calculateInView(point);
            result.add(pointInView);
        }
        return result;
    }

    public List<PointF> convertPointsListInViewWithoutOriginPoint(List<PointF> points) {
        if (CollectionUtils.isEmpty(points)) {
            return null;
        }
        List<PointF> result = new ArrayList<>();
        for (PointF point : points) {
            PointF pointInView = calculateInView2(point);
            result.add(pointInView);
        }
        return result;
    }

    /**
     * Animated drop of the marker at a point already in view coordinates, unlike drawAppoint,
     * which takes map coordinates and does not animate.
     */
    public void addAppointView(float x, float y) {
        getAppointIv().addPoint(x, y, true, getMapPreScale());
    }

    /**
     * Both the sweep and forbidden polygon layers are told, so whichever holds the selected point
     * drops it.
     */
    public void removeCurrentSelectedPoint() {
        post(new Runnable() {
            @Override
            public void run() {
                getSweepPolygonRegionLayout().removeCurrentSelectedPoint();
                getPolygonForbiddenLayout().removeCurrentSelectedPoint();
            }
        });
    }

    public void removeAppoint() {
        post(new Runnable() {
            @Override
            public void run() {
                getAppointIv().remove();
            }
        });
    }

    public void removeForbiddenArea() {
        post(new Runnable() {
            @Override
            public void run() {
                // The codes 3 for forbidden areas and 2 for sweep areas are the same state values
                // used by addAreaList and addSticker.
                getForbiddenLayout().removeAllSticker(3);
                getPolygonForbiddenLayout().removeAllSticker(3);
            }
        });
    }

    public void removeAllWall() {
        getWallLayout().removeAllWall();
    }

    public void removeSweeperRegion() {
        post(new Runnable() {
            @Override
            public void run() {
                getSweepRegionLayout().removeAllSticker(2);
                getSweepPolygonRegionLayout().removeAllSticker(2);
            }
        });
    }

    /**
     * @description: 将视图中的点转换为地图上的坐标
     */
    public List<PointF> getPointsInMap(List<PointF> points) {
        // Only null yields null here; each point goes through calculateXYInMap.
        if (points == null) {
            return null;
        }
        List<PointF> result = new ArrayList<>();
        for (PointF pointF : points) {
            PointF pointInView = calculateXYInMap(pointF);
            result.add(pointInView);
        }
        return result;
    }

    public List<PointF> getAppointPoint() {
        // The marker's point is in view coordinates after any pan or zoom since it was placed, and
        // is converted to map coordinates as a single-element list.
        PointF point = getAppointIv().getCurrentPoint();
        if (point == null) {
            return null;
        }
        PointF pointF = calculateXYInMap(point);
        List<PointF> result = new ArrayList<>();
        result.add(pointF);
        return result;
    }

    public HashMap<String, RoomColorInfo> getRoomInfo() {
        return getRoomPropertyView().getRoomInfo();
    }

    public List<List<PointF>> getVirtualWallPoint() {
        List<List<PointF>> point = getWallLayout().getPointInfo();
        return convertPointInMap(point);
    }

    public List<List<PointF>> getSweepRegionPoint() {
        // The rectangular layer is asked first, and the polygon layer only when the rectangular
        // one returns null.
        List<List<PointF>> point = getSweepRegionLayout().getPointInfo(2);
        if (point != null) {
            return convertPointInMap(point);
        }
        point = getSweepPolygonRegionLayout().getPointInfo(2);
        if (point != null) {
            return convertPointInMap(point);
        }
        return null;
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        List<List<PointF>> point = getForbiddenLayout().getPointInfo(3);
        if (point != null) {
            return convertPointInMap(point);
        }
        point = getPolygonForbiddenLayout().getPointInfo(3);
        if (point != null) {
            return convertPointInMap(point);
        }
        return null;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Type 2 goes to the sweep layers, type 3 to the forbidden layers and type 4 to the wall
     * layer; areaType 1 picks the polygon layer. The points are converted on a clone inside the
     * task, so the caller's object keeps its map coordinates and the view transform used is the
     * one current when the task runs.
     */
    public void addArea(MapAreaData mapAreaData) {
        if (mapAreaData == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                MapAreaData clone = mapAreaData.clone();
                clone.setPoints(convertPointsListInView(mapAreaData.getPoints()));
                if (mapAreaData.getType() == 2) {
                    if (mapAreaData.getAreaType() == 1) {
                        getSweepPolygonRegionLayout().addArea(clone, getMapPreScale(), false, true);
                    } else {
                        getSweepRegionLayout().addArea(clone, getMapPreScale(), false, true);
                    }
                } else if (mapAreaData.getType() == 3) {
                    if (mapAreaData.getAreaType() == 1) {
                        getPolygonForbiddenLayout().addArea(clone, getMapPreScale(), true, true);
                    } else {
                        getForbiddenLayout().addArea(clone, getMapPreScale(), true, true);
                    }
                } else if (mapAreaData.getType() == 4) {
                    getWallLayout().addVirtualWall(clone, getMapPreScale(), true);
                }
            }
        };
        // During an animation the task waits for dequeuePendingTask; otherwise it runs on the UI
        // thread after the current message.
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * Groups the areas by type and dispatches each group as its own task in the order 1, 4, 2, 3;
     * any other type is dropped. The list names do not match the type numbers, for example
     * areaDataList2 holds type 4. Every group is sent even when empty, so a missing type clears
     * its layer. With no type-1 item, the appoint marker is removed.
     */
    public void addAreaList(List<MapAreaData> areaDataList) {
        if (areaDataList == null) {
            return;
        }
        List<MapAreaData> areaDataList1 = new ArrayList<>();
        List<MapAreaData> areaDataList2 = new ArrayList<>();
        List<MapAreaData> areaDataList3 = new ArrayList<>();
        List<MapAreaData> areaDataList4 = new ArrayList<>();
        for (MapAreaData mapAreaData : areaDataList) {
            switch (mapAreaData.getType()) {
                case 1:
                    areaDataList1.add(mapAreaData);
                    break;
                case 2:
                    areaDataList3.add(mapAreaData);
                    break;
                case 3:
                    areaDataList4.add(mapAreaData);
                    break;
                case 4:
                    areaDataList2.add(mapAreaData);
                    break;
                default:
                    break;
            }
        }
        addAreaList(areaDataList1, 1);
        addAreaList(areaDataList2, 4);
        addAreaList(areaDataList3, 2);
        addAreaList(areaDataList4, 3);
    }

    /**
     * Replaces the whole content of one state's layers with the given list. Conversion happens
     * inside the task on clones, so the input items keep their map coordinates.
     */
    public void addAreaList(List<MapAreaData> areaDataList, int state) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<MapAreaData> pointsOnViewDataList = new ArrayList<>();
                for (MapAreaData mapAreaData : areaDataList) {
                    // Despite its name, this is the original point list; only clonePoint is
                    // changed.
                    List<PointF> clone = mapAreaData.getPoints();
                    MapAreaData clonePoint = mapAreaData.clone();
                    List<PointF> points = convertPointsListInView(clone);
                    clonePoint.setPoints(points);
                    pointsOnViewDataList.add(clonePoint);
                }
                L.d(TAG, "pointsOnViewDataList:" + pointsOnViewDataList.toString());
                // Both sweep layers are cleared before adding, so the list replaces rather than
                // appends. The layer is chosen from the first item's areaType alone, so a mixed
                // list goes wholly to one layer. An empty list gives type 0 and reaches the
                // rectangular layer with nothing to add.
                if (state == 2) {
                    //禁扫和扫地区域都需要调绘制此类的接口进行 clear
                    getSweepRegionLayout().removeAllSticker(state);
                    getSweepPolygonRegionLayout().removeAllSticker(state);
                    int type = 0;
                    if (pointsOnViewDataList.size() > 0) {
                        type = pointsOnViewDataList.get(0).getAreaType();
                    }
                    if (type == 1) {
                        getSweepPolygonRegionLayout().addAreaList(pointsOnViewDataList, getMapPreScale(), false);
                    } else {
                        getSweepRegionLayout().addAreaList(pointsOnViewDataList, getMapPreScale(), false);
                    }
                } else if (state == 3) {
                    getForbiddenLayout().removeAllSticker(state);
                    getPolygonForbiddenLayout().removeAllSticker(state);
                    int type = 0;
                    if (pointsOnViewDataList.size() > 0) {
                        type = pointsOnViewDataList.get(0).getAreaType();
                    }
                    if (type == 1) {
                        //增加多边形
                        getPolygonForbiddenLayout().addAreaList(pointsOnViewDataList, getMapPreScale(), false);
                    } else {
                        //增加线段
                        getForbiddenLayout().addAreaList(pointsOnViewDataList, getMapPreScale(), false);
                    }
                } else if (state == 4) {
                    // Walls are cleared and redrawn from the list with no area-type split.
                    getWallLayout().removeAllWall();
                    getWallLayout().addVirtualWallList(pointsOnViewDataList, getMapPreScale());
                } else if (state == 1) {
                    // The appoint uses only the first point of the first item, still in map
                    // coordinates, because drawAppoint converts it itself. An empty list removes
                    // the marker.
                    if(areaDataList.size() > 0){
                        PointF pointInMap = areaDataList.get(0).getPoints().get(0);
                        drawAppoint(pointInMap);
                    }else {
                        drawAppoint(null);
                    }
                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * Adds each area without clearing the layers and runs directly, not posted. The caller's
     * isAnimation is forwarded and false is passed as the third argument, also for forbidden
     * areas, where addArea passes true.
     */
    private void addVirtual(int state, List<MapAreaData> mapAreaDataList, boolean isAnimation) {
        for (MapAreaData mapAreaData : mapAreaDataList) {
            MapAreaData clone = mapAreaData.clone();
            List<PointF> points = convertPointsListInView(mapAreaData.getPoints());
            clone.setPoints(points);
            if (state == 2) {
                if (clone.getAreaType() == 1) {
                    //多边形
                    getSweepPolygonRegionLayout().addArea(clone, getMapPreScale(), false, isAnimation);
                } else {
                    //直线
                    getSweepRegionLayout().addArea(clone, getMapPreScale(), false, isAnimation);
                }
            } else if (state == 3) {
                if (clone.getAreaType() == 1) {
                    //多边形
                    getPolygonForbiddenLayout().addArea(clone, getMapPreScale(), false, isAnimation);
                } else {
                    //直线
                    getForbiddenLayout().addArea(clone, getMapPreScale(), false, isAnimation);
                }
            } else if (state == 4) {
                getWallLayout().addVirtualWall(clone, getMapPreScale(), isAnimation);
            }
        }
    }

    /**
     * Unlike addArea, the caller's object is changed in place: its points are replaced by view
     * coordinates. States other than 2 and 3 do nothing after that.
     */
    public void updateArea(int state, MapAreaData mapAreaData) {
        if (mapAreaData == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mapAreaData.getPoints() != null) {
                    List<PointF> points = convertPointsListInView(mapAreaData.getPoints());
                    mapAreaData.setPoints(points);
                }
                if (state == 2) {
                    if (mapAreaData.getAreaType() == 1) {
                        getSweepPolygonRegionLayout().updateAreaInfo(mapAreaData);
                    } else {
                        getSweepRegionLayout().updateAreaInfo(mapAreaData);
                    }
                } else if (state == 3) {
                    if (mapAreaData.getAreaType() == 1) {
                        getPolygonForbiddenLayout().updateAreaInfo(mapAreaData);
                    } else {
                        getForbiddenLayout().updateAreaInfo(mapAreaData);
                    }
                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * Converts view points to map points list by list, keeping the nesting. Null or empty input
     * gives null.
     */
    private List<List<PointF>> convertPointInMap(List<List<PointF>> origin) {
        if (CollectionUtils.isEmpty(origin)) {
            return null;
        }
        List<List<PointF>> data = new ArrayList<>();
        for (List<PointF> pointFList : origin) {
            List<PointF> videoPointFList = new ArrayList<>();
            for (PointF pointF : pointFList) {
                videoPointFList.add(calculateXYInMap(pointF));
            }
            data.add(videoPointFList);
        }
        return data;
    }

    private List<List<PointF>> convertPointInView(List<List<PointF>> origin) {
        if (CollectionUtils.isEmpty(origin)) {
            return null;
        }
        List<List<PointF>> data = new ArrayList<>();
        for (List<PointF> pointFList : origin) {
            List<PointF> videoPointFList = new ArrayList<>();
            for (PointF pointF : pointFList) {
                videoPointFList.add(calculateInView(pointF));
            }
            data.add(videoPointFList);
        }
        return data;
    }

    /**
     * Sends the map id twice: as a view event addressed to this view's id, and through
     * RNComponentUtil.sendEvent. Nothing is sent unless the context is a ThemedReactContext and
     * the view has an id; -1 is View.NO_ID.
     */
    private void sendMapIdToRN(Context context) {
        Map<String, Object> params = new HashMap<>();
        if (context instanceof ThemedReactContext) {
            ThemedReactContext reactContext = (ThemedReactContext) context;
            params.put("mapId", mapId);
            WritableMap map = RNComponentUtil.parseToWritableMap(params);
            if (getId() == -1) {
                return;
            }
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(getId(), "onMapId", map);
            L.d(TAG, "send mapid:" + mapId + " viewid:" + getId());
            RNComponentUtil.sendEvent(reactContext, "onMapId", RNComponentUtil.parseToWritableMap(params));
        }
    }

    /**
     * Posts the queued tasks one by one, recursing once per task, so they run on the UI thread in
     * the order they were queued.
     */
    public void dequeuePendingTask() {
        if (pendingDrawTask.isEmpty()) {
            return;
        }
        Runnable first = pendingDrawTask.poll();
        post(first);
        dequeuePendingTask();
    }

    /**
     * A null point removes the marker. Otherwise the map point is converted inside the task, so
     * the current view transform applies, and the marker is placed without animation.
     */
    public void drawAppoint(PointF pointF) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (pointF == null) {
                    getAppointIv().remove();
                } else {
                    PointF pointInView = calculateInView(pointF);
                    getAppointIv().addPoint(pointInView.x, pointInView.y, false, getMapPreScale());
                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawAppoint add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

}
