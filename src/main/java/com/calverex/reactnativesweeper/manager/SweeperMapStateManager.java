/*
 * Holds, in one process-wide instance, the shared state behind the sweeper map views. This covers
 * which views are attached under which map id, a state number and edit flag per map, a cache of
 * area data per map, the colors for sweep regions, forbidden areas and virtual walls, and extra
 * per-map data such as rooms, materials, textures and split attributes. Callers attach views with
 * attachMap, and the first one becomes the main map. Setters store data and push it to the
 * matching view, but only once that view reports isInitMap. State changes go out to registered
 * listeners, and query methods read points back from the views and return fresh PointF copies.
 */
package com.calverex.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.TextureData;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.calverex.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperTypeData;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements ISweeperMapView by handing coordinate work to StateBaseMap views. Only the listener
 * lists and iSweeperTypeDataMap use concurrent collections; every other map here is a plain
 * HashMap.
 */
public class SweeperMapStateManager implements ISweeperMapView {
    private static final String TAG = "SweeperMapStateManager";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; release
     * sets it back to null, so the next getInstance call creates a new manager.
     */
    private static volatile SweeperMapStateManager instance = null;

    /**
     * Set by attachMap to the first view registered while the registry was empty, and cleared by
     * detachedMap when the last view goes; methods without a mapId argument act on it, and the
     * coordinate lookups fall back to it.
     */
    private StateBaseMap mMainMap;

    //Scale and origin point for all pictures needs gesture zoom in and out
    private float scale;
    private PointF scalePoint;
    private Bitmap appointIcon;
    private int mState;
    //dataArray[row][column]
    private int[][] dataArray;
    //mapSize width height
    private Pair<Integer, Integer> mapSize;
    //app point
    private PointF mAppoint;
    //Sweep region data in RN
    private List<List<PointF>> mSweepRegionList;
    //Forbidden region data
    private List<List<PointF>> mVirtualAreaList;
    //virtual wall data
    private List<List<PointF>> mVirtualWallList;
    //Sweep region color in RN
    private String mSweepRegionColor;
    //Forbidden region color in RN
    private String mVirtualAreaColor;
    //Virtual wall color in RN
    private String mVirtualWallColor;
    //Save zoom in and out parameters
    private HashMap<String, Object> zoomFactor;
    private HashMap<String, String> pointTypeColorMap;
    private HashMap<String, String> roomIdColorMap;
    //global stroke width
    private float globalStrokeWidth;
    //splite minimum width
    private float minAreaWidth;
    /**
     * When true, setSweepRegionData, setSweepRegionColor, setVirtualAreaData and
     * setVirtualAreaColor return early, while addArea and addAreaWithoutCache do nothing unless it
     * is true; it also changes when drawAllStateView(mapId, false) skips drawing.
     */
    private boolean isMapType;

    private boolean isRotate = false;

    /**
     * Holds the last value given to setMapSplitType for any map; the per-map value lives in
     * mAttributeMap under "split_type".
     */
    private int mapSplitType = 0;
    /**
     * Room data keyed by map id; getRoomInfo returns a fresh empty map for ids never set here.
     */
    private HashMap<String, HashMap<String, RoomColorInfo>> roomInfo = new HashMap<>();
    /**
     * Parsed material data per map id; an entry may hold null when setMaterialInfo received an
     * empty JSON string.
     */
    private HashMap<String, MaterialsData> materialInfo = new HashMap<>();
    /**
     * Texture lists per map id, each entry stamped with the width and height given to
     * setTextureInfo.
     */
    private HashMap<String, List<TextureData>> textureInfo = new HashMap<>();

    private Map<View, Boolean> mLaserEditMap = new HashMap<>();

    private List<StateBaseMap> mMapList = new ArrayList<>();

    /**
     * Map id to attached view. When it is empty, attachMap chooses the main map, and detachedMap
     * releases the manager once the last entry is removed.
     */
    private Map<String , StateBaseMap>mSweeperViewMap = new HashMap<>();

    /**
     * Last state set per map id. getState reports 0 for ids never set, and the query methods read
     * 1 as appoint, 2 as sweep region, 3 as forbidden area, 4 as virtual wall and 6 as room split.
     */
    private Map<String,Integer>mStateRecordMap = new HashMap<>();

    /**
     * Area type of the last sweep region (type 2) added per map. In getMapPointsInfo a value of 1
     * selects the polygon region layout, and any other value selects the plain one.
     */
    private Map<String,Integer>mRegionAreaType = new HashMap<>();

    /**
     * Area type of the last forbidden area (type 3) added per map, read the same way as
     * mRegionAreaType to pick the polygon or plain forbidden layout.
     */
    private Map<String,Integer>mForbiddenAreaType = new HashMap<>();

    /**
     * Cache of every area per map id, with all types mixed in one list. addAreaViewList filters it
     * by type before pushing to a view.
     */
    private Map<String, List<MapAreaData>>mAreaDataMap = new HashMap<>();

    /**
     * Edit flag per map id; isEdit treats a missing entry as false.
     */
    private Map<String,Boolean>mEditRecordMap = new HashMap<>();

    /**
     * Copy-on-write, so a listener may register or unregister during a broadcast without breaking
     * the iteration in progress.
     */
    private CopyOnWriteArrayList<SweeperStateListener> sweeperStateListener = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<SweeperPolygonStateListener> sweeperPolygonStateListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<LaserMapRefreshListener>mapRefreshListeners = new CopyOnWriteArrayList<>();
    /**
     * Split-view channels. getMapSplitData asks them in registration order, and setMapSplitType
     * notifies all of them.
     */
    private CopyOnWriteArrayList<ISweeperMapSplitView>iSweeperMapView = new CopyOnWriteArrayList<>();
    /**
     * Map id to a provider per type number. getMapPointsInfo reads the provider stored under type
     * 6 when the map is in state 6.
     */
    private ConcurrentHashMap<String,HashMap<Integer, ISweeperTypeData>>iSweeperTypeDataMap = new ConcurrentHashMap<>();
    /**
     * Attribute bag per map id that attachMap creates empty. setSplitColor and setMapSplitType
     * write to it only when it exists, under the keys "split_color" and "split_type".
     */
    private HashMap<String, HashMap<String, Object>> mAttributeMap = new HashMap<>();

    private CopyOnWriteArrayList<ISweeperDataObserver>iSweeperDataObservers = new CopyOnWriteArrayList<>();

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private SweeperMapStateManager() {

    }

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls cheap, and the
     * second check inside the lock stops two threads from each building an instance.
     */
    public static SweeperMapStateManager getInstance() {
        if (instance == null) {
            synchronized (SweeperMapStateManager.class) {
                if (instance == null) {
                    instance = new SweeperMapStateManager();
                }
            }
        }
        return instance;
    }

    // data传过来，需要转换为对应的dataArray
    private void toArray(List<Integer> data, int width, int height) {
        // Row-major unpacking: cell [i][j] comes from index i * width + j. With width 3 and height
        // 2, data index 4 lands in row 1, column 1. data must hold at least width * height values,
        // or List.get throws IndexOutOfBoundsException.
        dataArray = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                dataArray[i][j] = data.get(i * width + j);
            }
        }
    }


    @Override
    public void drawAllStateView(boolean isRedraw) {
        if (mMainMap == null) {
            L.e(TAG, "main map is null");
            return;
        }
        String mapId = mMainMap.getMapId();
        if (isEdit(mapId) && !isRedraw) {
            L.w(TAG, "drawAllStateView  mainMap is editing draw nothing ");
            return;
        }

        // Sweep regions, forbidden areas and virtual walls (types 2, 3, 4) are pushed in that
        // order from the cache.
        addAreaViewList(mapId,2);
        addAreaViewList(mapId,3);
        addAreaViewList(mapId,4);

        // A stored appoint point takes priority: it is drawn through drawAppointView, and cached
        // type 1 areas are pushed only when there is no appoint point.
        if (mAppoint != null) {
            drawAppointView(mapId,mAppoint);
        } else {
            addAreaViewList(mapId,1);
        }
    }

    /**
     * Collects the cached areas of one type for the map and hands them to the view with that type.
     * The view receives an empty list when nothing of that type is cached.
     */
    private void addAreaViewList(String mapId, int type) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            return;
        }
        // Views that are not yet initialised are skipped; the data stays in mAreaDataMap, so a
        // later drawAllStateView can push it.
        if(!map.isInitMap()){
            return;
        }
        List<MapAreaData>dataList = mAreaDataMap.get(mapId);
        List<MapAreaData> temp = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dataList)){
            for (MapAreaData data:dataList){
                if(type == data.getType())
                    temp.add(data);
            }
        }
        map.addAreaList(temp,type);
    }

    /**
     * Returns null when no color is set, and the caller then drops the area. Types 2 and 3 get a
     * box filled with the color and a white border, type 4 gets a line in the color, and any other
     * type gets two empty beans.
     */
    private MapAreaData generateAreaData(List<PointF> points, String color, int type) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        MapLineBean lineBean = new MapLineBean();
        MapAreaBoxBean boxBean = new MapAreaBoxBean();
        if (type == 2 || type == 3) {
            //region and forbidden area are drawn as boxes
            boxBean.setBgColor(color);
            boxBean.setBorderColor("#FFFFFF");
        } else if (type == 4) {
            //virtual wall is drawn as a line
            lineBean.setBgColor(color);
        }
        return new MapAreaData.Builder().box(boxBean).line(lineBean).type(type).points(points).build();
    }

    /**
     * Rebuilds the cache entries of one type from raw point lists. A null list or an empty color
     * returns before touching the cache, so older entries of that type stay in place.
     */
    private void generateAreaList(String mapId, List<List<PointF>> pointList, String color, int type) {
        if (pointList == null || TextUtils.isEmpty(color)) {
            return;
        }
        List<MapAreaData> areaList = new ArrayList<>();
        for (List<PointF> points : pointList) {
            MapAreaData data = generateAreaData(points, color, type);
            if (data == null) {
                continue;
            }
            areaList.add(data);
        }
        List<MapAreaData> dataList = mAreaDataMap.get(mapId);
        // With no cache yet for this map, the new list becomes the cache itself; otherwise the old
        // entries of this type are removed before the new ones are added, which keeps other types
        // intact.
        if (dataList == null) {
            mAreaDataMap.put(mapId, areaList);
            return;
        }
        //replace cached areas of the same type
        Iterator<MapAreaData> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (type == iterator.next().getType()) {
                iterator.remove();
            }
        }
        dataList.addAll(areaList);
    }

    @Deprecated
    @Override
    public PointF getXYInMap(PointF pointF) {
        // Always converts through the main map and copies the result into a new PointF; the
        // overload taking a mapId picks a specific view instead.
        PointF tempPoint = mMainMap.calculateXYInMap(pointF);
        PointF finalPoint = new PointF();
        finalPoint.x = tempPoint.x;
        finalPoint.y = tempPoint.y;
        return finalPoint;

    }

    @Deprecated
    @Override
    public PointF getXYInView(PointF pointF) {
        // Always converts through the main map and returns a copy of the converted point.
        PointF tempPoint = mMainMap.calculateInView(pointF);
        PointF finalPoint = new PointF();
        finalPoint.x = tempPoint.x;
        finalPoint.y = tempPoint.y;
        return finalPoint;
    }

    @Override
    public void setScale(float scale, PointF scalePoint) {
        this.scale = scale;
        this.scalePoint = scalePoint;
    }

    @Override
    public void setScale(float scale) {
        // Leaves scalePoint as it was.
        this.scale = scale;
    }

    /**
     * Stores the point in the single manager-wide mAppoint even when the view is not ready, so a
     * later drawAllStateView can draw it on whichever map it runs for. Passing null stores null,
     * and the view is asked to draw null, which the log reports as a clear.
     */
    public void drawAppointView(String mapId,PointF pointF) {
        this.mAppoint = pointF;

        StateBaseMap map = mSweeperViewMap.get(mapId);
        if (map != null&&map.isInitMap()) {
            if (mAppoint == null) {
                L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
            } else {
                L.d(TAG, "drawAppointView  is called " + mAppoint.toString());
            }
            map.drawAppoint(mAppoint);
        }else {
            L.w(TAG, "drawAppointView  mapId="+mapId+" not init do nothing ");
        }

    }

    @Override
    public void addAppoint(StateBaseMap map ,float left, float top) {
        if (map == null) {
            return;
        }
        if(!map.isInitMap()){
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }
        int state = getState(map.getMapId());
        if (state != 1) {
            L.w(TAG, "state is " + state + " addAppoint do nothing");
            return;
        }
        if (!isEdit(map.getMapId())) {
            L.w(TAG, "main map is not edit mode so addAppoint do nothing");
            return;
        }

        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }
        mMainMap.addAppointView(left, top);
    }

    public void setAppointIcon(Bitmap appointIcon) {
        this.appointIcon = appointIcon;
    }

    @Override
    public void setState(boolean isUseMainMap,String mapId, int state) {
        if(isUseMainMap && mMainMap != null){
            mapId =  mMainMap.getMapId();
        }
        if(TextUtils.isEmpty(mapId)){
            return;
        }
        L.i(TAG,"setState mapId="+mapId+" state="+state);
        mStateRecordMap.put(mapId,state);
        for (SweeperStateListener listener:sweeperStateListener){
            listener.onStateChanged(mapId,state);
        }

    }

    @Override
    public void setState(boolean isUseMainMap,String mapId, int state, boolean isEdit) {
        if(TextUtils.isEmpty(mapId)&&isUseMainMap){
            if(mMainMap != null){
                mapId = mMainMap.getMapId();
            }
        }
        L.i(TAG,"setState mapId="+mapId+" state="+state+" isEdit:"+isEdit);
        mStateRecordMap.put(mapId,state);
        setEdit(mapId,isEdit);
        for (SweeperStateListener listener:sweeperStateListener){
            listener.onStateChanged(mapId,state);
        }
    }

    public void setEdit(String mapId, boolean isEdit) {
        L.i(TAG,"setEdit mapId="+mapId+" edit="+isEdit);
        mEditRecordMap.put(mapId,isEdit);
    }

    /**
     * Returns false for an empty id and for ids whose flag was never set.
     */
    public boolean isEdit(String mapId) {
        if(TextUtils.isEmpty(mapId)){
            return false;
        }
        Boolean isEdit = mEditRecordMap.get(mapId);
        if(isEdit == null){
            return false;
        }
        return isEdit;
    }

    /**
     * Polygon state is not recorded anywhere; it is only broadcast to the polygon listeners.
     */
    public void setPolygonState(String mapId,int state){
        if(TextUtils.isEmpty(mapId)){
            return ;
        }
        L.i(TAG,"setPolygonState mapId="+mapId+" state="+state);
        for (SweeperPolygonStateListener listener:sweeperPolygonStateListeners){
            listener.onPolygonStateListener(mapId,state);
        }
    }

    /**
     * Returns 0 for an empty or unrecorded id. drawAllStateView(mapId, false) treats 0 as the
     * state in which drawing may proceed.
     */
    public int getState(String mapId) {
        if(TextUtils.isEmpty(mapId)){
            return 0;
        }
        Integer state = mStateRecordMap.get(mapId);
        if(state == null){
            return 0;
        }
        return state;

    }

    /**
     * Set region up data
     *
     * @param list
     */
    public void setSweepRegionData(String mapId,List<List<PointF>> list) {
        if (isMapType) {
            return;
        }
        // The list is kept manager-wide rather than per map, so a later setSweepRegionColor can
        // rebuild the cache from it. Data and color may arrive in either order, and whichever
        // arrives second produces the entries.
        this.mSweepRegionList = list;
        generateAreaList(mapId,mSweepRegionList, mSweepRegionColor, 2);
        addAreaViewList(mapId,2);
    }

    /**
     * Set RN region color
     *
     * @param color
     */
    public void setSweepRegionColor(String mapId,String color) {
        if (isMapType) {
            return;
        }
        this.mSweepRegionColor = color;

        generateAreaList(mapId,mSweepRegionList, mSweepRegionColor, 2);

        addAreaViewList(mapId,2);
    }

    /**
     * Set forbidden region data
     *
     * @param list
     */
    public void setVirtualAreaData(String mapId,List<List<PointF>> list) {
        if (isMapType) {
            return;
        }
        this.mVirtualAreaList = list;
        generateAreaList(mapId,mVirtualAreaList, mVirtualAreaColor, 3);

        addAreaViewList(mapId,3);
    }

    public void setSplitColor(String mapId,String color){
        // Depends on attachMap having created the map's attribute bag. The color is stored first,
        // then every observer is told, so an observer calling getSplitColor sees the new value.
        HashMap<String ,Object> map = mAttributeMap.get(mapId);
        if(map != null){
            map.put("split_color",color);
            for (ISweeperDataObserver observer:iSweeperDataObservers){
                observer.onSplitColorChanaged(mapId,color);
            }
        }else {
            L.e(TAG,"setSplitColor mapid :"+mapId+"not exist in cache");
        }

    }

    /**
     * Set virtual wall data
     *
     * @param list
     */
    public void setVirtualWallData(String mapId,List<List<PointF>> list) {
        // Unlike the region and forbidden-area setters, this one has no isMapType check, so walls
        // are rebuilt in both modes.
        this.mVirtualWallList = list;
        generateAreaList(mapId,mVirtualWallList, mVirtualWallColor, 4);

        addAreaViewList(mapId,4);
    }

    /**
     * Set forbidden area color and also UI display
     *
     * @param color color string
     */
    public void setVirtualAreaColor(String mapId,String color) {
        if (isMapType) {
            return;
        }
        this.mVirtualAreaColor = color;
        generateAreaList(mapId,mVirtualAreaList, mVirtualAreaColor, 3);

        addAreaViewList(mapId,3);
    }

    /**
     * Set virtual wall color and also UI display
     *
     * @param color color string
     */
    public void setVirtualWallColor(String mapId,String color) {
        // Updates the manager-wide wall color, then rebuilds and pushes this map's type 4 cache
        // entries using the stored wall list.
        this.mVirtualWallColor = color;
        generateAreaList(mapId,mVirtualWallList, mVirtualWallColor, 4);

        addAreaViewList(mapId,4);
    }

    /**
     * Duplicate registrations are ignored, so each listener is called once per change.
     */
    public void registerStateListener(SweeperStateListener sweeperStateListener) {
        if (!this.sweeperStateListener.contains(sweeperStateListener)) {
            this.sweeperStateListener.add(sweeperStateListener);
        }
    }

    public void unRegisterStateListener(SweeperStateListener sweeperStateListener) {
        if (this.sweeperStateListener.contains(sweeperStateListener)) {
            this.sweeperStateListener.remove(sweeperStateListener);
        }
    }

    public void registerPolygonStateListener(SweeperPolygonStateListener sweeperStateListener) {
        if (!this.sweeperPolygonStateListeners.contains(sweeperStateListener)) {
            this.sweeperPolygonStateListeners.add(sweeperStateListener);
        }
    }

    public void unRegisterPolygonStateListener(SweeperPolygonStateListener sweeperStateListener) {
        if (this.sweeperPolygonStateListeners.contains(sweeperStateListener)) {
            this.sweeperPolygonStateListeners.remove(sweeperStateListener);
        }
    }


    /**
     * mMainMap is cleared here only when no attached view remains; at that point release also
     * recycles the icon and drops the singleton.
     */
    public void detachedMap(String mapId){
        if(TextUtils.isEmpty(mapId)){
            return;
        }
        mSweeperViewMap.remove(mapId);
        if(mSweeperViewMap.size() == 0){
            mMainMap = null;
            release();
        }
    }

    /**
     * The first view attached while the registry is empty becomes the main map. Attaching again
     * under an existing id replaces the view and resets its attribute bag, which drops its split
     * color and split type.
     */
    public void attachMap(String mapId,StateBaseMap baseMap){
        if(TextUtils.isEmpty(mapId) || baseMap  == null){
            return;
        }
        if(mSweeperViewMap.size() == 0){
            mMainMap = baseMap;
        }

        mSweeperViewMap.put(mapId,baseMap);

        HashMap<String, Object> feature = new HashMap<>();
        mAttributeMap.put(mapId,feature);

    }
    public interface SweeperStateListener {
        void onStateChanged(String mapId,int state);
    }

    public interface SweeperPolygonStateListener {
        void onPolygonStateListener(String mapId,int state);
    }

    /**
     * Recycling the icon makes it unusable for drawing afterwards. Clearing instance makes the
     * next getInstance return a new manager, while code still holding this object keeps its
     * remaining state.
     */
    public void release() {
        if (appointIcon != null && !appointIcon.isRecycled()) {
            appointIcon.recycle();
            appointIcon = null;
        }
        instance = null;
    }


    /**
     * Replaces the whole cache for the map. The cache is cleared before the arguments are checked,
     * so a null list leaves the map with no cached areas.
     */
    public void addAreaList(String mapId, List<MapAreaData>areaDataList){
        clearCache(mapId);
        if(TextUtils.isEmpty(mapId)||areaDataList == null ){
            return;
        }
        // The cache holds its own copy of the list. The recorded area type for types 2 and 3 comes
        // from the last entry of each type in the list.
        putInCache(mapId,areaDataList);
        for (MapAreaData data:areaDataList){
            if(3 == data.getType()){
                mForbiddenAreaType.put(mapId,data.getAreaType());
            }
            if (2 == data.getType()){
                mRegionAreaType.put(mapId,data.getAreaType());
            }
        }
        // If the view is not ready, the areas stay cached for a later drawAllStateView.
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if (map == null||!map.isInitMap()){
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return ;
        }
        // A single entry without an id stops the push for the whole list, while the cache still
        // keeps every entry.
        for (MapAreaData data:areaDataList){
            if(!checkAreaData(data)){
                L.d(TAG,"data is wrong");
                return ;
            }
        }
        map.addAreaList(areaDataList);
    }

    /**
     * Works only in map-type mode. It draws types 2, 3 and 4 directly and never touches
     * mAreaDataMap, so drawAllStateView will not draw the area again. Area types for 2 and 3 are
     * recorded after drawing.
     */
    public boolean addAreaWithoutCache(String mapId,MapAreaData data){
        if(!isMapType){
            return false;
        }
        if(TextUtils.isEmpty(mapId)||data == null){
            return false;
        }
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if (map == null||!map.isInitMap()){
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }

        int type = data.getType();
        if(type == 3 || type == 2 || type == 4){
            map.addArea(data);
        }
        if(3 == type ){
            mForbiddenAreaType.put(mapId,data.getAreaType());
        }
        if (2 == type){
            mRegionAreaType.put(mapId,data.getAreaType());
        }
        return true;
    }

    /**
     * Works only in map-type mode. The area is cached before the view check, so it survives until
     * the view is initialised, even though the call then returns false.
     */
    public boolean addArea(String mapId,MapAreaData data) {
        if(!isMapType){
            return false;
        }
        if(TextUtils.isEmpty(mapId)||data == null){
            return false;
        }

        putInCache(mapId,data);
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if (map == null||!map.isInitMap()){
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }

        int type = data.getType();
        if(type == 3 || type == 2 || type == 4){
            map.addArea(data);
        }
        return true;
    }

    /**
     * An area passes when it is non-null and has a non-empty id.
     */
    public boolean checkAreaData(MapAreaData data) {
        if (data == null) {
            return false;
        }
        if (TextUtils.isEmpty(data.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;

    }

    /**
     * Get appoint data
     *
     * @return data for appoint position
     */
    public MapAppointBean getAppointInfo(String mapId) {
      StateBaseMap map = mSweeperViewMap.get(mapId);
      if(map == null){
          return null;
      }
        if (getState(map.getMapId()) != 1) {
            return null;
        }
        MapAppointBean mapAppointBean = new MapAppointBean();
        mapAppointBean.setType(1);
        List<MapAppointBean.DataBean> dataList = new ArrayList<>();
        MapAppointBean.DataBean dataBean = new MapAppointBean.DataBean();
        // The id is fixed because only one appoint point is reported.
        dataBean.setId("appoint_" + 0);
        if (mMainMap.getAppointPoint() != null) {
            dataBean.setPoints(transformPoint((PointF) mMainMap.getAppointPoint().get(0)));
        }
        dataList.add(dataBean);
        mapAppointBean.setData(dataList);
        return mapAppointBean;
    }

    /**
     * Does nothing for an id with no attached view.
     */
    public void deletePolygonSelectPoint( String mapId){
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map != null){
            map.removeCurrentSelectedPoint();
        }
    }

    @Override
    public boolean updateArea(String mapId ,MapAreaData data) {
        if(TextUtils.isEmpty(mapId)||data == null){
            return false;
        }
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if (map == null||!map.isInitMap()){
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }

        String id = data.getId();
        if(TextUtils.isEmpty(id)){
            L.e(TAG,"updateArea id is null");
            return false;
        }
        int type = data.getType();
        if(type!=-1){
            map.updateArea(type,data);
        }else {
            map.updateArea(getState(mapId),data);
        }

        return true;
    }
    public void setIsRotate(Boolean isRotate) {
        this.isRotate = isRotate;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public String getVirtualWallColor() {
        return mVirtualWallColor;
    }

    public String getSweepRegionColor() {
        return mSweepRegionColor;
    }

    public String getVirtualAreaColor() {
        return mVirtualAreaColor;
    }

    public void setScalePoint(PointF scalePoint) {
        this.scalePoint = scalePoint;
    }

    public PointF getScalePoint() {
        return scalePoint;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Stored and returned as given, without copying.
     */
    public HashMap<String, Object> getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    /**
     * Returns the internal array itself, indexed [row][column]; it is null until setMapData runs.
     */
    public int[][] getDataArray() {
        return dataArray;
    }


    /**
     * Append other state base view(like wall layout or forbidden layout)
     *
     * @param state type of the view to add
     */
    public void addLaserMapRectWithType(int state) {
        // Acts only on the main map. States 2 and 3 add a sticker in the region or forbidden
        // color, both 4 and 5 add a virtual wall in the wall color, and other values do nothing.
        if(mMainMap != null){
            if (!mMainMap.isInitMap()) {
                L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
                return;
            }
            if (state == 2) {
                mMainMap.addSticker(mSweepRegionColor, state);
            } else if (state == 3) {
                mMainMap.addSticker(mVirtualAreaColor, state);
            } else if (state == 4) {
                mMainMap.addVirtualWall(mVirtualWallColor);
            } else if (state == 5) {
                mMainMap.addVirtualWall(mVirtualWallColor);
            }
        }
    }

    /**
     * Set global stroke width
     *
     * @param parse stroke width
     */
    public void setGlobalStrokeWidth(float parse) {
        this.globalStrokeWidth = parse;
    }

    public float getGlobalStrokeWidth() {
        return globalStrokeWidth;
    }

    /**
     * mapSize and dataArray are kept manager-wide, not per map. The array is filled before
     * listeners run so they can read getDataArray, and listeners are called only when data is
     * non-empty.
     */
    public void setMapData(String mapId,List<Integer> data, int width, int height) {
        // 传递进来的数据
        mapSize = new Pair<>(width, height);
        toArray(data, width, height);
        if(data.size() > 0){
            for (LaserMapRefreshListener listener:mapRefreshListeners){
                listener.onMapDataReached(mapId);
            }
        }

    }

    /**
     * Duplicate registrations are ignored.
     */
    public void registerMapRefreshListener(LaserMapRefreshListener listener){
        if(mapRefreshListeners == null){
            return;
        }
        if(!mapRefreshListeners.contains(listener)){
            mapRefreshListeners.add(listener);
        }
    }

    public void unRegisterMapRefreshListener(LaserMapRefreshListener listener){
        if(mapRefreshListeners == null){
            return;
        }
        mapRefreshListeners.remove(listener);
    }

    public interface LaserMapRefreshListener{
        void onMapDataReached(String mapId);
    }

    /**
     * The first value is the width and the second is the height, as passed to setMapData; it is
     * null before the first call.
     */
    public Pair<Integer, Integer> getMapSize() {
        return mapSize;
    }

    /**
     * Falls back to the main map when the id has no view. When neither exists the result is (0,
     * 0), not null.
     */
    public PointF getXYInMap(String mapId,PointF pointF) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            L.e(TAG,"getXYInMap mapid is "+mapId+" stateBaseMap = null");
            map = mMainMap;
        }
        PointF finalPoint = new PointF();
        if(map!=null){
            PointF tempPoint = map.calculateXYInMap(pointF);
            finalPoint.x = tempPoint.x;
            finalPoint.y = tempPoint.y;
        }

        return finalPoint;
    }

    /**
     * Falls back to the main map when the id has no view; one of the two must exist, because
     * calculateInView is called without a further check.
     */
    public PointF getXYInView(String mapId,PointF pointF) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            L.e(TAG,"getXYInView mapid is "+mapId+" stateBaseMap = null");
            map = mMainMap;
        }
        PointF tempPoint = map.calculateInView(pointF);
        PointF finalPoint = new PointF();
        finalPoint.x = tempPoint.x;
        finalPoint.y = tempPoint.y;
        return finalPoint;
    }

    /**
     * Same lookup and fallback as getXYInView, but converts with calculateInView2.
     */
    public PointF getXYInView2(String mapId,PointF pointF) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            L.e(TAG,"getXYInView mapid is "+mapId+" stateBaseMap = null");
            map = mMainMap;
        }
        PointF tempPoint = map.calculateInView2(pointF);
        PointF finalPoint = new PointF();
        finalPoint.x = tempPoint.x;
        finalPoint.y = tempPoint.y;
        return finalPoint;
    }

    public void drawAllStateView(String mapId) {
        L.d(TAG,"drawAllStateView mapId:"+mapId);
        drawAllStateView(mapId,false);

    }

    /**
     * isForce skips the state test. For example, outside map-type mode state 2 returns early,
     * while in map-type mode state 2 still draws unless the map is being edited. The manager-wide
     * mAppoint is drawn on any map that passes.
     */
    public void drawAllStateView(String mapId, boolean isForce) {
        L.d(TAG,"drawAllStateView mapId:"+mapId+" isForce:"+isForce);
        if (TextUtils.isEmpty(mapId)) {
            return;
        }
        if (!isForce) {
            int state = getState(mapId);
            // map type only skips while editing, otherwise any non-default state skips
            if (isMapType ? (state != 0 && isEdit(mapId)) : state != 0) {
                return;
            }
        }
        addAreaViewList(mapId,2);
        addAreaViewList(mapId,3);
        addAreaViewList(mapId,4);

        if (mAppoint != null) {
            drawAppointView(mapId,mAppoint);
        } else {
            addAreaViewList(mapId,1);
        }
    }

    public void setMinAreaWidth(float minAreaWidth){
        this.minAreaWidth = minAreaWidth;
    }

    public float getMinAreaWidth() {
        return minAreaWidth;
    }

    /**
     * Compares by reference, so a null view also returns true while no main map is set.
     */
    public boolean isMainMap(View view){
        if(view == mMainMap){
            return true;
        }
        return false;
    }


    public Bitmap getAppointIcon() {
        return appointIcon;
    }

    private void clearCache( String mapId){
        mAreaDataMap.remove(mapId);
    }

    /**
     * The cache keeps its own list, so later changes to the caller's list do not reach it. An
     * existing list object is cleared and refilled rather than replaced.
     */
    private void putInCache(String mapId,List<MapAreaData>areaDatas){
        List<MapAreaData>dataList = mAreaDataMap.get(mapId);
        if(dataList == null){
            List<MapAreaData>temp = new ArrayList<>();
            temp.addAll(areaDatas);
            mAreaDataMap.put(mapId,temp);
        }else {
          dataList.clear();
          dataList.addAll(areaDatas);
        }
    }
    /**
     * Replaces any cached entry with the same non-null id before appending; cached entries without
     * an id are kept.
     */
    private void putInCache(String mapId,MapAreaData areaData){
        List<MapAreaData>dataList = mAreaDataMap.get(mapId);
        if(dataList == null){
            List<MapAreaData>temp = new ArrayList<>();
            temp.add(areaData);
            mAreaDataMap.put(mapId,temp);
        }else {
            Iterator<MapAreaData>iterator = dataList.iterator();
            while (iterator.hasNext()){
                MapAreaData cached = iterator.next();
                if(areaData.getId() != null && areaData.getId().equals(cached.getId())){
                    iterator.remove();
                }
            }
          // The new or replacing entry is appended, so an updated area moves to the end of the
          // cache order.
          dataList.add(areaData);
        }
    }

    /**
     * Replaces the cached entries of one type and keeps the others. An empty areaDatas just
     * removes that type, and areaDatas must not be null.
     */
    public void updateCache(String mapId,List<MapAreaData>areaDatas,int type){
        List<MapAreaData>dataList = mAreaDataMap.get(mapId);
        if(dataList == null){
            List<MapAreaData>temp = new ArrayList<>();
            temp.addAll(areaDatas);
            mAreaDataMap.put(mapId,temp);
            return ;
        }
        Iterator<MapAreaData>iterator = dataList.iterator();
        while (iterator.hasNext()){
            MapAreaData data = iterator.next();
            if(data.getType() == type){
                iterator.remove();
            }
        }
        dataList.addAll(areaDatas);
    }

    /**
     * get region info and virtual info
     * 获取禁区或者划区信息
     */
    public MapTypeAreaBean getMapPointsInfo(String mapId) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            return null;
        }
        MapTypeAreaBean mapTypeAreaBean = null;
        int state = getState(map.getMapId());
        switch (state) {
            case 2:
                //划区域
                if (!mRegionAreaType.containsKey(mapId)) {
                    break;
                }
                if (mRegionAreaType.get(mapId) == 1) {
                    mapTypeAreaBean = map.getSweepPolygonRegionLayout().getMapAreaInfo(2);
                } else {
                    mapTypeAreaBean = map.getSweepRegionLayout().getMapAreaInfo(2);
                }
                break;
            case 3:
                //禁区
                if(!mForbiddenAreaType.containsKey(mapId)){
                    break;
                }
                if(mForbiddenAreaType.get(mapId) == 1){
                    mapTypeAreaBean = map.getPolygonForbiddenLayout().getMapAreaInfo(3);
                }else {
                    mapTypeAreaBean = map.getForbiddenLayout().getMapAreaInfo(3);
                }
                break;
            case 4:
                //虚拟墙
                mapTypeAreaBean = map.getWallLayout().getVirtualWallInfo();
                break;
            case 1:
                mapTypeAreaBean = new MapTypeAreaBean();
                mapTypeAreaBean.setType(1);
                MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
                dataBean.setId("appoint_" + 0);
                dataBean.setPoints(transformPoint(mMainMap.getAppointPoint()));
                List<MapTypeAreaBean.DataBean> dataList = new ArrayList<>();
                dataList.add(dataBean);
                mapTypeAreaBean.setData(dataList);
                break;
            case 6:
                ISweeperTypeData iSweeperTypeData = iSweeperTypeDataMap.get(mapId).get(6);
                if(iSweeperTypeData!=null){
                    mapTypeAreaBean = iSweeperTypeData.getMapTypeData(mapId, 6);
                }else {
                    L.e(TAG,"MAP_SPILIT_CLEAN interface is null");
                }
                break;
            default:
                return null;
        }
        if (mapTypeAreaBean == null) {
            return null;
        }
        // Points of every type other than 1 are converted through map.getPointsInMap and copied.
        // The appoint entry already holds copied points, so it is left as it is.
        if(mapTypeAreaBean.getData()!=null&&mapTypeAreaBean.getType()!=1){
            for(MapTypeAreaBean.DataBean dataBean:mapTypeAreaBean.getData()){
                dataBean.setPoints(transformPoint(map.getPointsInMap(dataBean.getPoints())));
            }
        }
        return mapTypeAreaBean;
    }


    /**
     * Copies each point into a new list. A null input gives null and an empty input gives a new
     * empty list.
     */
    private List<PointF> transformPoint(List<PointF> list) {
        if(list == null){
            return null;
        }
        List<PointF> pointFList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (PointF pointF : list) {
                pointFList.add(new PointF(pointF.x, pointF.y));
            }
        }
        return pointFList;
    }

    /**
     * Copies one point; the argument must be non-null.
     */
    private PointF transformPoint(PointF pointF) {
        PointF tempPoint = new PointF();
        tempPoint.x = pointF.x;
        tempPoint.y = pointF.y;
        return tempPoint;
    }

    /**
     * get current type points of region or virtual info
     * 获取当前虚拟墙信息或者虚线划区信息
     */
    public MapPointsData getTypePointsInfo() {
        if (mMainMap == null) {
            return null;
        }
        if(!mMainMap.isInitMap()){
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        int state = getState(mMainMap.getMapId());
        MapPointsData mapPointsData = null;
        switch (state) {
            case 1:
                mapPointsData = new MapPointsData<>();
                mapPointsData.setData(transformPoint(mMainMap.getAppointPoint()));
                mapPointsData.setType(state);
                break;
            case 2:
                mapPointsData = new MapPointsData<>();
                mapPointsData.setData(transformPointList(mMainMap.getSweepRegionPoint()));
                mapPointsData.setType(state);
                break;
            case 3:
                mapPointsData = new MapPointsData<>();
                mapPointsData.setData(transformPointList(mMainMap.getForbiddenZonePoint()));
                mapPointsData.setType(state);
                break;
            case 4:
                mapPointsData = new MapPointsData<>();
                mapPointsData.setData(transformPointList(mMainMap.getVirtualWallPoint()));
                mapPointsData.setType(state);
                break;
            default:
                return null;
        }
        return mapPointsData;
    }

    private List<List<PointF>> transformPointList(List<List<PointF>> list) {
        if(list == null){
            return null;
        }
        List<List<PointF>> pointFList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (List<PointF> pointF : list) {
                pointFList.add(transformPoint(pointF));
            }
        }
        return pointFList;
    }

    /**
     * get room order info
     * 获取分区信息
     */
    public MapRoomOrderBean getRoomOrderInfo(String mapId) {
        StateBaseMap map = mSweeperViewMap.get(mapId);
        if(map == null){
            return null;
        }
        if (getState(map.getMapId()) != 6) {
            return null;
        }
        MapRoomOrderBean mapRoomOrderBean = new MapRoomOrderBean();
        mapRoomOrderBean.setType(6);
        //get room info
        HashMap<String, RoomColorInfo> colorInfos = map.getRoomInfo();
        List<MapRoomOrderBean.DataBean> list = new ArrayList<>();
        if (colorInfos != null && colorInfos.size() > 0) {
            List<String> keys = new ArrayList<>(colorInfos.keySet());
            for (String key : keys) {
                MapRoomOrderBean.DataBean dataBean = new MapRoomOrderBean.DataBean();
                RoomColorInfo roomColorInfo = colorInfos.get(key);
                if (roomColorInfo != null) {
                    if (roomColorInfo.getDefaultOrder() > 0) {
                        dataBean.setOrder(roomColorInfo.getDefaultOrder());
                        dataBean.setPixel(key);
                        dataBean.setExtend(roomColorInfo.getExtend());
                        list.add(dataBean);
                    }
                }
            }
        }
        mapRoomOrderBean.setData(list);
        return mapRoomOrderBean;
    }

    public HashMap<String, String> getPointTypeColorMap() {
        return pointTypeColorMap;
    }

    public void setPointTypeColorMap(HashMap<String, String> pointTypeColorMap) {
        this.pointTypeColorMap = pointTypeColorMap;
    }

    public HashMap<String, String> getRoomIdColorMap() {
        return roomIdColorMap;
    }

    public void setRoomIdColorMap(HashMap<String, String> roomIdColorMap) {
        this.roomIdColorMap = roomIdColorMap;
    }

    /**
     * Requires an initialised main map even when asking about another id. The first split view to
     * return non-null data wins, and getMapPointsData is called on that view twice.
     */
    public MapSplitData getMapSplitData(String mapId) {
        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "getMapSplitData  mMainMap not init do nothing ");
            return null;
        }

        if(iSweeperMapView != null){
            for (ISweeperMapSplitView view:iSweeperMapView){
                if(view.getMapPointsData(mapId)!=null){
                    return view.getMapPointsData(mapId);
                }
            }
        }
        return null;
    }

    public void setMapType(boolean mapType) {
        this.isMapType = mapType;
    }

    public boolean isMapType() {
        return isMapType;
    }

    /**
     * The manager-wide mapSplitType changes even for an unknown id, but the per-map attribute is
     * written and split views are notified only when attachMap has created the bag.
     */
    public void setMapSplitType(String mapId,int type) {
        L.d(TAG,"map split type:"+type);
        mapSplitType = type;

        HashMap<String, Object> map = mAttributeMap.get(mapId);
        if(map == null){
            L.e(TAG,"setMapSplitType mapId :"+mapId+" not exist in Cache");
            return;
        }
        map.put("split_type",type);
        if (iSweeperMapView != null) {
            for (ISweeperMapSplitView view:iSweeperMapView){
                view.updateSplitType(mapId,type);
            }
        }
    }

    /**
     * Returns 0 when the map has no attribute bag or no split type has been stored.
     */
    public int getMapSplitType(String mapId) {
        HashMap<String, Object> map = mAttributeMap.get(mapId);
        if(map == null){
            return 0;
        }

        Object value =  map.get("split_type");
        if(value == null){
            return 0;
        }
        return (Integer) value;
    }

    public void setRoomInfo(String mapId ,HashMap<String, RoomColorInfo> info) {
        roomInfo.put(mapId ,info);
    }

    /**
     * An unknown id gets a new empty map that is not stored, so changes made to it are not kept;
     * an id stored with null returns null.
     */
    public HashMap<String, RoomColorInfo> getRoomInfo(String mapId) {
        if(roomInfo.containsKey(mapId)){
            return roomInfo.get(mapId);
        }else {
            return new HashMap<>();
        }
    }

    /**
     * fastjson parses the JSON into MaterialsData. An empty string stores an explicit null for the
     * id rather than removing it.
     */
    public void setMaterialInfo(String mapId, String materialInfoJson) {
        if(TextUtils.isEmpty(mapId)){
            return;
        }
        if(!TextUtils.isEmpty(materialInfoJson)){
            MaterialsData data = JSON.parseObject(materialInfoJson,MaterialsData.class);
            materialInfo.put(mapId,data);
        }else {
            materialInfo.put(mapId,null);
        }

    }

    /**
     * Returns null both for unknown ids and for ids stored with null.
     */
    public MaterialsData getMaterialInfo(String mapId) {
        if(materialInfo.containsKey(mapId)){
            return materialInfo.get(mapId);
        }else {
            return null;
        }
    }

    /**
     * Each parsed entry gets the given width and height before it is stored. The return value says
     * whether the fastjson serialization differs from the previous one, so the same JSON with a
     * new width still returns true. An empty string stores null and returns true only if something
     * was stored before.
     */
    public boolean setTextureInfo(String mapId, String textureInfoJson, int width, int height) {
        if(TextUtils.isEmpty(mapId)){
            return false;
        }
        String lastData = textureInfo.get(mapId) == null ? null : JSON.toJSONString(textureInfo.get(mapId));
        String nowData = null;
        if(!TextUtils.isEmpty(textureInfoJson)){
            List<TextureData> data = JSON.parseArray(textureInfoJson,TextureData.class);
            if(data!=null&&data.size()>0){
                for(TextureData textureData:data){
                    textureData.setWidth(width);
                    textureData.setHeight(height);
                }
            }
            textureInfo.put(mapId,data);
            nowData = data == null ? null : JSON.toJSONString(data);
        }else {
            textureInfo.put(mapId,null);
        }

        return !TextUtils.equals(lastData,nowData);
    }

    public List<TextureData> getTextureInfo(String mapId) {
        if(textureInfo.containsKey(mapId)){
            return textureInfo.get(mapId);
        }else {
           return null;
        }
    }

    /**
     * Returns null when the map has no attribute bag and an empty string when the bag has no color
     * yet.
     */
    public String getSplitColor(String mapId) {
        HashMap<String, Object> map = mAttributeMap.get(mapId);
        if(map == null){
            return null;
        }

        Object value = map.get("split_color");
        if(value == null){
            return "";
        }
        return (String) value;
    }

    /**
     * Null and duplicate observers are ignored.
     */
    public void registerMapAttributeChangedListener(ISweeperDataObserver observer) {
        if(observer == null){
            return ;
        }
        if(!iSweeperDataObservers.contains(observer)){
            iSweeperDataObservers.add(observer);
        }
    }

    public void unregisterMapAttributeChangedListener(ISweeperDataObserver observer) {
        iSweeperDataObservers.remove(observer);
    }

    /**
     * Duplicate channels are ignored.
     */
    public void registerMapSplitDataChannel(ISweeperMapSplitView iSweeperMapView) {
        if(!this.iSweeperMapView.contains(iSweeperMapView)){
            this.iSweeperMapView.add(iSweeperMapView);
        }
    }

    public void unRegisterMapSplitDataChannel(ISweeperMapSplitView iSweeperMapView) {
        if(this.iSweeperMapView !=null){
            this.iSweeperMapView.remove(iSweeperMapView);
        }
    }

    /**
     * The first provider registered for a map id and type is kept, and later ones for the same
     * pair are ignored until unregisterSweepTypeListener removes it. The outer map is concurrent,
     * but each inner map is a plain HashMap.
     */
    public void registerSweepTypeListener(String mapId,int type,ISweeperTypeData iSweeperTypeData) {
        HashMap<Integer, ISweeperTypeData> map = iSweeperTypeDataMap.get(mapId);
        if(map == null){
            HashMap<Integer, ISweeperTypeData> typeDataHashMap = new HashMap<>();
            typeDataHashMap.put(type,iSweeperTypeData);
            iSweeperTypeDataMap.put(mapId,typeDataHashMap);
        }else {
            if(map.get(type) == null){
                map.put(type,iSweeperTypeData);
            }
        }
    }

    /**
     * Removes only the provider for the given type; the map's inner table stays even when it
     * becomes empty.
     */
    public void unregisterSweepTypeListener(String mapId, int type) {
        HashMap<Integer, ISweeperTypeData> map = iSweeperTypeDataMap.get(mapId);
        if(map!=null){
            map.remove(type);
        }
    }

    /**
     * Linear search that returns the first cached entry whose id equals the given id, or null.
     * Every cached entry for the map needs a non-null id here, because equals is called on it.
     */
    public MapAreaData getMapAreaDataFromCache(String mapId,String id){
        List<MapAreaData>dataList = mAreaDataMap.get(mapId);
        if(dataList == null){
            return null;
        }
        for(MapAreaData data:dataList){
            if(data.getId().equals(id)){
                return data;
            }
        }
        return null;
    }
}
