/*
 * Keeps the selection and split-line state for a map bitmap whose rooms are drawn in distinct
 * colours, for both merge and split editing. Touch points are turned into a room colour through
 * the state manager's data grid. Picking a room toggles a MergeInfoBean in mIconInfoList and its
 * colour in selectedColorList, and refreshMap repaints the map so that only the chosen colours
 * show. areaSplit and genLineInArea find where a drawn line crosses the selected room, keep those
 * ends in bitmap space in splitList and in map-grid space in criticalMapPointList, and
 * getMapPointsData packs either the selected room ids or the split points for the caller. The
 * constructor registers the instance for map-data callbacks. setMapId, setBitMap and setMatrix
 * must be called before selecting or splitting, because those paths read mapId, mMapBitmap and
 * matrix without setting them.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.BitmapUtil;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapSplitModel implements SweeperMapStateManager.LaserMapRefreshListener {
    private static final String TAG = "MapSplitView";
    /**
     * 分区选中个数限定
     */
    public static int TYPE_SPILIT_CLEAN_AREA_NUM = 0;
    /**
     * These counts are passed as the cap on showing icons. keepShowingIconNum treats 0 as no cap,
     * so TYPE_SPILIT_CLEAN_AREA_NUM places no limit, and the MERGE path in selectArea caps at
     * TYPE_MAP_MERGE_AREA_NUMM, which is 2.
     */
    public static int TYPE_MAP_SPILT_AREA_NUM = 1;
    public static int TYPE_MAP_MERGE_AREA_NUMM = 2;
    public static int DEFAULT_DISTANCE = 20;
    private static final String BACKGROUD_NAME = "unknown";
    private static final String OBSTACLE_NAME = "barrier";
    /**
     * These colours are static and not final, so onMapDataReached overwrites them for every
     * instance. selectColorOrClean compares data-grid values against them to reject taps on
     * background or obstacle cells.
     */
    public static int BACKGROUND_COLOR = 0x00FFFFFF;
    public static int OBSTACLE_COLOR = 0xFF5B5A69;//背景（未探索区域）&障碍对应颜色

    private IMapSplitView iMapSplitView;
    private Context mContext;
    /**
     * Holds one bean per tapped colour, and the order matters: keepShowingIconNum evicts the
     * earliest showing bean. The copy-on-write list lets removeFirstShowingIcon remove entries
     * while it iterates.
     */
    private CopyOnWriteArrayList<MergeInfoBean> mIconInfoList;
    /**
     * Holds the split ends converted to map-grid cells, appended two at a time by each split
     * routine. Only clearSelect and clear remove them, and getMapPointsData sends the whole list.
     */
    private List<Point> criticalMapPointList;
    /**
     * The split routines test bitmap pixels for membership here, while selection adds data-grid
     * values. They therefore rely on the bitmap drawing each room in its data colour.
     */
    private CopyOnWriteArrayList<Integer> selectedColorList;

    //模拟分割线
    float lineStartX = 0;
    float lineStartY = 0;
    float lineEndX = 0;
    float lineEndY = 0;

    /**
     * Must equal the id reported in onMapDataReached for the callback to act, and it is passed to
     * every getXYInMap conversion.
     */
    private String mapId;
    /**
     * Holds split points in bitmap space. Only the first and last entries become the line's ends.
     */
    private List<PointF> splitList = new ArrayList<>();
    /**
     * Set only by genLineInArea, together with whitePointMatrix, which is a copy of matrix taken
     * at that moment, so a later setMatrix does not change it.
     */
    public PointF whitePoint1;
    public PointF whitePoint2;
    public Matrix whitePointMatrix;
    public Matrix splitListMatrix;
    /**
     * When this is null, refreshMap does nothing.
     */
    private ISweeperMapUpdateListener iSweeperMapUpdateListener;
    /**
     * Maps each room colour to its highlight colour for clean-area selection. onMapDataReached
     * replaces the whole map, and refreshMap(6) paints from it.
     */
    private Map<Integer, Integer> selectAreaMap = new HashMap<>();

    private void showIcon(MergeInfoBean bean) {
        // Passes keepNum 0, so showing this bean evicts nothing.
        showIcon(0, bean);
    }

    public void refreshMap() {
        // A null map makes refreshMap build its colours from selectedColorList.
        refreshMap(null);
    }

    public void refreshMap(int type) {
        // Only type 6 paints with the clean-area highlight map. Every other value paints the
        // selected colours.
        if (type == 6) {
            refreshMap(selectAreaMap);
        } else {
            refreshMap();
        }
    }

    /**
     * @param colorMap 不同地图需要显示亮度不同
     */
    public void refreshMap(Map<Integer, Integer> colorMap) {
        if (iSweeperMapUpdateListener != null) {
            int[][] data = SweeperMapStateManager.getInstance().getDataArray();
            // The field is updated as well as the local array, and isOutIndex reads that field.
            mapSize = SweeperMapStateManager.getInstance().getMapSize();
            if (mapSize == null) {
                return;
            }
            //遍历地图，对选中区域进行高亮显示，其余像素透明
            if (colorMap == null) {
                // Each selected colour is drawn at getDarkerColor(colour, 0.5f). A caller's map is
                // used as given and is not modified.
                colorMap = new HashMap<>();
                for (Integer integer : selectedColorList) {
                    colorMap.put(integer, getDarkerColor(integer, 0.5f));
                }
            }
            // The grid is stored row-major with width as mapSize.first and read as data[y][x]. For
            // example, with width 4 the cell x=1, y=2 lands at 4*2+1 = 9.
            int[] dataArray = new int[mapSize.first * mapSize.second];
            for (int y = 0; y < mapSize.second; y++) {
                for (int x = 0; x < mapSize.first; x++) {
                    Integer code = colorMap.get(data[y][x]);
                    if (code == null) {
                        // The value 0 is fully transparent in ARGB_8888, so every cell whose value
                        // is not a key of colorMap disappears from the overlay.
                        dataArray[mapSize.first * y + x] = 0;
                    } else {
                        dataArray[mapSize.first * y + x] = code;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(dataArray, mapSize.first, mapSize.second, Bitmap.Config.ARGB_8888);
            iSweeperMapUpdateListener.onMapUpdate(bitmap, mapSize.first, mapSize.second);
        }
    }

    /**
     * Resolves the tapped colour first. A miss returns 0 without touching the selection, whereas
     * the other overload returns the current count.
     */
    public int selectMultiArea(int multiAreaNum, PointF location, Matrix matrix) {
        int colorP = selectColor(location);
        if (colorP == -1) {
            L.e(TAG, "not select any areas");
            return 0;
        }
        return selectMultiArea(colorP, multiAreaNum, location, matrix);
    }

    /**
     * 多区选中
     *
     * @param colorP       选中颜色
     * @param multiAreaNum 选中最大个数
     * @param location     显示icon位置
     * @param matrix       地图缩放比例
     * @return 选中个数
     */
    public int selectMultiArea(int colorP, int multiAreaNum, PointF location, Matrix matrix) {
        if (colorP == -1) {
            return getSelectNum();
        }
        //是否已经选中
        MergeInfoBean mergeInfoBean = getContainColor(colorP);
        if (mergeInfoBean == null) {
            //未选中
            mergeInfoBean = new MergeInfoBean(colorP, false, location, matrix);
            mIconInfoList.add(mergeInfoBean);
        }
        // The id may be null when the colour is missing from the room-id colour map. It is set on
        // the bean anyway.
        String id = findRoomIdByColor(colorP);
        L.d(TAG, "map select id:" + id);
        mergeInfoBean.setId(id);
        mergeInfoBean.setLocation(location);
        mergeInfoBean.setMatrix(matrix);
        // A showing bean is hidden and its colour dropped. The bean stays in the list so that the
        // next tap reuses it.
        if (mergeInfoBean.isShowing()) {
            //取消选中
            hiddenIcon(mergeInfoBean);
            removeFromSelectedList(colorP);
        } else {
            // Removing and re-adding moves the bean to the tail, where it counts as newest. With a
            // cap of 2 and taps on rooms A, B and C, A is the one evicted.
            mIconInfoList.remove(mergeInfoBean);
            mIconInfoList.add(mergeInfoBean);
            selectedColorList.add(colorP);
            showIcon(multiAreaNum, mergeInfoBean);
        }
        return getSelectNum();
    }


    /**
     * Registration hands this instance to the state manager's singleton, so onMapDataReached can
     * arrive any time after construction.
     */
    public MapSplitModel(Context context, IMapSplitView view) {
        iMapSplitView = view;
        mIconInfoList = new CopyOnWriteArrayList<>();
        mContext = context;
        splitList = new ArrayList<>();
        criticalMapPointList = new CopyOnWriteArrayList<>();
        selectedColorList = new CopyOnWriteArrayList<>();
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
    }

    /**
     * Solves the straight line through the stored ends for y at the given x. With ends (0,0) and
     * (10,5), x=4 gives y=2. Callers use it only when the horizontal run is at least the vertical
     * one.
     */
    private PointF getPointOnLineByX(float x) {
        PointF point = new PointF();
        point.x = x;
        point.y = (x - lineStartX) * (lineEndY - lineStartY) / (lineEndX - lineStartX) + lineStartY;
        return point;
    }

    /**
     * Solves the same line for x at the given y. With ends (0,0) and (4,20), y=10 gives x=2.
     * Callers use it on the mostly vertical branch.
     */
    private PointF getPointOnLineByY(float y) {
        PointF point = new PointF();
        point.y = y;
        point.x = (y - lineStartY) * (lineEndX - lineStartX) / (lineEndY - lineStartY) + lineStartX;
        return point;
    }

    /**
     * 两点在同一选中区域：沿分割线向两端延长，寻找离开选中区域的两个分割点
     */

    private void pointsInSameArea() {
        // Steps one pixel at a time along the longer axis, so the samples stay connected. For
        // example, dx=3 and dy=40 selects the vertical branch, which steps over y.
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            //竖分割线
            int startIndex;
            int endIndex;
            // Orders the ends so that startIndex is the smaller coordinate. The first walk then
            // goes up or left from it and the second goes down or right from the larger one.
            if (lineStartY >= lineEndY) {
                startIndex = (int) lineEndY;
                endIndex = (int) lineStartY;
            } else {
                startIndex = (int) lineStartY;
                endIndex = (int) lineEndY;
            }
            // Walks from the upper end toward row 0, and the first pixel outside every selected
            // colour becomes the first split point.
            for (int i = startIndex; i >= 0; i -= 1) {
                PointF point = getPointOnLineByY(i);
                // Reaching the bitmap edge returns at once: splitList keeps whatever was found,
                // and the view is neither reset nor refreshed.
                if (checkPointNoValid(mMapBitmap, point)) {
                    return;
                }
                int colorP = mMapBitmap.getPixel((int) point.x, (int) point.y);
                //找到分割1点
                if (!selectedColorList.contains(colorP)) {
                    splitList.add(point);
                    break;
                }
            }
            // The bound includes getHeight, but checkPointNoValid returns first at the last row.
            for (int i = endIndex; i <= mMapBitmap.getHeight(); i += 1) {
                PointF point = getPointOnLineByY(i);
                if (checkPointNoValid(mMapBitmap, point)) {
                    return;
                }
                int colorP = mMapBitmap.getPixel((int) point.x, (int) point.y);
                //找到分割2点
                if (!selectedColorList.contains(colorP)) {
                    splitList.add(point);
                    break;
                }
            }
        } else {
            //横分割线
            int startIndex;
            int endIndex;
            if (lineStartX >= lineEndX) {
                startIndex = (int) lineEndX;
                endIndex = (int) lineStartX;
            } else {
                startIndex = (int) lineStartX;
                endIndex = (int) lineEndX;
            }
            for (int i = startIndex; i >= 0; i -= 1) {
                PointF point = getPointOnLineByX(i);
                if (checkPointNoValid(mMapBitmap, point)) {
                    return;
                }
                int colorP = mMapBitmap.getPixel((int) point.x, (int) point.y);
                //找到分割1点
                if (!selectedColorList.contains(colorP)) {
                    splitList.add(point);
                    break;
                }
            }
            for (int i = endIndex; i <= mMapBitmap.getWidth(); i += 1) {
                PointF point = getPointOnLineByX(i);
                if (checkPointNoValid(mMapBitmap, point)) {
                    return;
                }
                int colorP = mMapBitmap.getPixel((int) point.x, (int) point.y);
                //找到分割2点
                if (!selectedColorList.contains(colorP)) {
                    splitList.add(point);
                    break;
                }
            }
        }
        // With fewer than two ends there is no usable line, so the state is cleared and the view
        // gets zero coordinates, which hide it.
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            // Snapshots the current matrix, then converts the two extreme points to map-grid
            // cells, truncating them to int.
            splitListMatrix = new Matrix(matrix);
            PointF a = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF b = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point p1 = new Point((int) a.x, (int) a.y);
            Point p2 = new Point((int) b.x, (int) b.y);
            criticalMapPointList.add(p1);
            criticalMapPointList.add(p2);
        }
        iMapSplitView.refresh();
    }

    /**
     * 检查坐标点是否合法
     *
     * @param bitmap bitmap
     * @param point  坐标点
     * @return true 坐标点不合法 反之则合法
     */
    private boolean checkPointNoValid(Bitmap bitmap, PointF point) {
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        return (point == null) || (point.x < 0) || (point.y < 0) || (point.x >= bitmap.getWidth()) || (point.y >= bitmap.getHeight());
    }

    /**
     * Runs when both ends lie outside the selection. It samples every whole step between the ends,
     * both ends included, so a segment from y=10 to y=13 yields 4 points, and parseColor then
     * finds where the segment crosses the selection.
     */
    private void pointsNotInSameArea() {
        List<PointF> list = new ArrayList<>();
        if (Math.abs(lineEndX - lineStartX) < Math.abs(lineEndY - lineStartY)) {
            //竖分割线
            int startIndex;
            int endIndex;
            if (lineStartY >= lineEndY) {
                startIndex = (int) lineEndY;
                endIndex = (int) lineStartY;
            } else {
                startIndex = (int) lineStartY;
                endIndex = (int) lineEndY;
            }
            for (int i = startIndex; i <= endIndex; i += 1) {
                PointF point = getPointOnLineByY(i);
                list.add(point);
            }
        } else {
            //横分割线
            int startIndex;
            int endIndex;
            if (lineStartX >= lineEndX) {
                startIndex = (int) lineEndX;
                endIndex = (int) lineStartX;
            } else {
                startIndex = (int) lineStartX;
                endIndex = (int) lineEndX;
            }
            for (int i = startIndex; i <= endIndex; i += 1) {
                PointF point = getPointOnLineByX(i);
                list.add(point);
            }
        }
        L.d(TAG, "list size:" + list.size() + "  ");
        parseColor(list);
    }

    /**
     * Any exception from getPixel counts as outside, including an out-of-range coordinate, a
     * recycled bitmap or a null bitmap.
     */
    private boolean isOutofBitmap(Bitmap bitmap, int x, int y) {
        try {
            bitmap.getPixel(x, y);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    private void parseColor(List<PointF> list) {
        if (mMapBitmap == null) {
            L.d(TAG, "bitmap is null");
            return;
        }
        // LinkedHashMap keeps the samples in line order, which findCriticalColor needs to take the
        // first and last crossing points. Samples off the bitmap are dropped.
        HashMap<PointF, Integer> hashMap = new LinkedHashMap<>();
        for (PointF pointF : list) {
            if (!isOutofBitmap(mMapBitmap, (int) pointF.x, (int) pointF.y)) {
                hashMap.put(pointF, mMapBitmap.getPixel((int) pointF.x, (int) pointF.y));
            }
        }
        L.d(TAG, "before   hashMap size:" + hashMap.size());
        findCriticalColor(hashMap);

    }

    /**
     * Every sample whose pixel is a selected colour is appended in line order, so the first and
     * last entries bound the crossing. A line passing over two separate selected patches spans
     * from the first patch to the last.
     */
    private void findCriticalColor(HashMap<PointF, Integer> criticalMap) {
        int size = 0;
        for (Map.Entry<PointF, Integer> entry : criticalMap.entrySet()) {
            // Transparent pixels are skipped, as refreshMap paints every unselected cell with 0.
            if (entry.getValue() == 0) {
                continue;
            }
            if (selectedColorList.contains(entry.getValue())) {
                size++;
                splitList.add(entry.getKey());
            }
        }
        L.d(TAG, "after criticalList size:" + size + " " + splitList.toString());
        // Counts only the points added by this call, whereas areaSplit has already emptied
        // splitList.
        if (size < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            splitListMatrix = new Matrix(matrix);
            PointF a =
                    SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF b =
                    SweeperMapStateManager
                            .getInstance()
                            .getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point p1 = new Point((int) a.x, (int) a.y);
            Point p2 = new Point((int) b.x, (int) b.y);
            criticalMapPointList.add(p1);
            criticalMapPointList.add(p2);
        }
        iMapSplitView.refresh();
    }

    /**
     * Runs when exactly one end lies inside the selection. From that end it walks both ways along
     * the line and records the first pixel outside the selection in each direction, so the result
     * is the full crossing of that room and not just the drawn segment.
     */
    private void onePointInArea() {
        float deltaX = Math.abs(lineEndX - lineStartX);
        float deltaY = Math.abs(lineEndY - lineStartY);
        // Reads the ends directly, since areaSplit has already checked that both are inside the
        // bitmap.
        int startPointColor = mMapBitmap.getPixel((int) lineStartX, (int) lineStartY);
        int endPointColor = mMapBitmap.getPixel((int) lineEndX, (int) lineEndY);
        if (deltaX < deltaY) {
            //垂直
            if (selectedColorList.contains(startPointColor)) {
                //向上
                for (int y = (int) lineStartY; y > 0; y--) {
                    PointF pointF = getPointOnLineByY(y);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
                //向下
                for (int y = (int) lineStartY; y < mMapBitmap.getHeight(); y++) {
                    PointF pointF = getPointOnLineByY(y);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }
            if (selectedColorList.contains(endPointColor)) {
                //向上
                for (int y = (int) lineEndY; y > 0; y--) {
                    PointF pointF = getPointOnLineByY(y);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
                //向下
                for (int y = (int) lineEndY; y < mMapBitmap.getHeight(); y++) {
                    PointF pointF = getPointOnLineByY(y);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }
        } else {
            //水平
            if (selectedColorList.contains(startPointColor)) {
                //向左
                for (int x = (int) lineStartX; x > 0; x--) {
                    PointF pointF = getPointOnLineByX(x);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
                //向右
                for (int x = (int) lineStartX; x < mMapBitmap.getWidth(); x++) {
                    PointF pointF = getPointOnLineByX(x);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }
            if (selectedColorList.contains(endPointColor)) {
                //向左
                for (int x = (int) lineEndX; x > 0; x--) {
                    PointF pointF = getPointOnLineByX(x);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
                //向右
                for (int x = (int) lineEndX; x < mMapBitmap.getWidth(); x++) {
                    PointF pointF = getPointOnLineByX(x);
                    int colorP = getBitmapColorWithPoint(pointF);
                    if (!selectedColorList.contains(colorP)) {
                        splitList.add(pointF);
                        break;
                    }
                }
            }
        }
        if (splitList.size() < 2) {
            splitList.clear();
            splitListMatrix = null;
            iMapSplitView.updateLocation(0, 0, 0, 0);
        } else {
            splitListMatrix = new Matrix(matrix);
            PointF a = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
            PointF b = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
            Point p1 = new Point((int) a.x, (int) a.y);
            Point p2 = new Point((int) b.x, (int) b.y);
            criticalMapPointList.add(p1);
            criticalMapPointList.add(p2);
        }

        iMapSplitView.refresh();
    }

    /**
     * 在选中区域内生成一条水平分割线：
     * 取选中区域上下边界的中间行，找出该行上选中区域的左右端点作为分割线两端
     */
    public void genLineInArea() {
        //没有选中区域时不生成
        if (selectedColorList.size() == 0) {
            return;
        }
        // The method reads mMapBitmap with no null check, so setBitMap must have been called
        // first.
        int height = mMapBitmap.getHeight();
        int width = mMapBitmap.getWidth();
        // 在选中区域寻找最上、最下的whiteY
        int whiteStartY = -1;
        int whiteEndY = -1;
        // 遍历高度，找到yStart and yEnd
        for (int y = 0; y < height; y++) {
            boolean foundWhite = false;
            for (int x = 0; x < width; x++) {
                int pixelColor = mMapBitmap.getPixel(x, y);
                if (selectedColorList.contains(pixelColor)) {
                    // 找到选中区域，记录y坐标
                    if (whiteStartY == -1) {
                        whiteStartY = y;
                    }
                    whiteEndY = y;
                    foundWhite = true;
                    break; // 找到选中区域后跳出该行的循环
                }
            }
            if (whiteStartY != -1 && whiteEndY != -1 && !foundWhite) {
                break;
            }
        }
        // When no pixel is selected, the method returns without changing any state.
        if (whiteStartY == -1 || whiteEndY == -1) {
            return;
        }
        //取上下边界的中间行
        int whiteY = (whiteEndY + whiteStartY) / 2;
        int whiteStartX = -1;
        int whiteEndX = -1;
        // 遍历水平方向，找到xStart和xEnd
        for (int x = 0; x < width; x++) {
            int pixelColor = mMapBitmap.getPixel(x, whiteY);
            if (selectedColorList.contains(pixelColor)) {
                // 找到选中区域，记录x坐标
                if (whiteStartX == -1) whiteStartX = x;
                whiteEndX = x;
            }
        }
        //从左右端点继续向外扩展到选中区域边界
        for (int x = whiteStartX; x > 0; x--) {
            int pixelColor = mMapBitmap.getPixel(x, whiteY);
            if (selectedColorList.contains(pixelColor)) {
                whiteStartX = x;
            } else {
                break;
            }
        }
        for (int x = whiteEndX; x < width; x++) {
            int pixelColor = mMapBitmap.getPixel(x, whiteY);
            if (selectedColorList.contains(pixelColor)) {
                whiteEndX = x;
            } else {
                break;
            }
        }
        if (whiteStartX == -1 || whiteEndX == -1) {
            return;
        }
        PointF point1 = new PointF(whiteStartX, whiteY);
        PointF point2 = new PointF(whiteEndX, whiteY);
        // Appends without clearing splitList, and it does not call the view's refresh.
        splitList.add(point1);
        splitList.add(point2);
        splitListMatrix = new Matrix(matrix);
        PointF a = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(0));
        PointF b = SweeperMapStateManager.getInstance().getXYInMap(mapId, splitList.get(splitList.size() - 1));
        Point p1 = new Point((int) a.x, (int) a.y);
        Point p2 = new Point((int) b.x, (int) b.y);
        criticalMapPointList.add(p1);
        criticalMapPointList.add(p2);
        whitePoint1 = new PointF(whiteStartX, whiteY);
        whitePoint2 = new PointF(whiteEndX, whiteY);
        whitePointMatrix = new Matrix(matrix);
        // Copies the generated ends into the line fields, so later line sampling works from this
        // line.
        lineStartX = whitePoint1.x;
        lineStartY = whitePoint1.y;
        lineEndX = whitePoint2.x;
        lineEndY = whitePoint2.y;
    }


    /**
     * 区域分割-划线
     *
     * @param xStart startX
     * @param yStart startY
     * @param xEnd   endX
     * @param yEnd   endY
     */

    public void areaSplit(float xStart, float yStart, float xEnd, float yEnd) {
        splitList.clear();
        splitListMatrix = null;
        lineStartX = xStart;
        lineStartY = yStart;
        lineEndX = xEnd;
        lineEndY = yEnd;
        if (mMapBitmap == null) {
            L.e(TAG, "bitmap is null");
            iMapSplitView.updateLocation(0, 0, 0, 0);
            iMapSplitView.refresh();
            return;
        }
        int startX = (int) xStart;
        int startY = (int) yStart;
        if (isOutofBitmap(mMapBitmap, startX, startY) || isOutofBitmap(mMapBitmap, (int) xEnd, (int) yEnd)) {
            L.e(TAG, "out of bitmap");
            iMapSplitView.updateLocation(0, 0, 0, 0);
            iMapSplitView.refresh();
            return;
        }
        int startPointColor = mMapBitmap.getPixel(startX, startY);
        int endPointColor = mMapBitmap.getPixel((int) xEnd, (int) yEnd);
        // Picks the routine by which ends sit on selected colours: both ends extend outward,
        // neither end samples between them, and one end walks out from that end.
        if (selectedColorList.contains(startPointColor) && selectedColorList.contains(endPointColor)) {
            pointsInSameArea();
        } else if (!selectedColorList.contains(startPointColor) && !selectedColorList.contains(endPointColor)) {
            pointsNotInSameArea();
        } else {
            onePointInArea();
        }
    }

    /**
     * Counts showing beans rather than selectedColorList, so hidden beans kept for reuse are not
     * counted.
     */
    private int getSelectNum() {
        int size = 0;
        for (MergeInfoBean bean : mIconInfoList) {
            if (bean.isShowing()) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * Evicts the earliest showing bean and recurses until no more than multiAreaNum are showing.
     * With 3 showing and a cap of 2, one bean is evicted, and a cap of 0 never evicts.
     */
    private void keepShowingIconNum(int multiAreaNum) {
        if (multiAreaNum == 0) {
            return;
        }
        int showSize = 0;
        for (MergeInfoBean bean : mIconInfoList) {
            if (bean.isShowing()) {
                showSize += 1;
            }
        }
        if (showSize > multiAreaNum) {
            removeFirstShowingIcon();
            keepShowingIconNum(multiAreaNum);
        }
    }

    private MergeInfoBean getContainColor(int colorP) {
        for (MergeInfoBean info : mIconInfoList) {
            if (info.getColor() == colorP) {
                return info;
            }
        }
        return null;
    }


    /**
     * Eviction removes the bean from the list and drops its colour, so selecting that room again
     * creates a new bean.
     */
    private void removeFirstShowingIcon() {
        for (MergeInfoBean mergeInfoBean : mIconInfoList) {
            if (mergeInfoBean.isShowing()) {
                mIconInfoList.remove(mergeInfoBean);
                removeFromSelectedList(mergeInfoBean.getColor());
                break;
            }
        }
    }

    private void hiddenIcon(MergeInfoBean mergeInfoBean) {
        mergeInfoBean.setShowing(false);
        iMapSplitView.refresh();
    }

    private void showIcon(int keepNum, MergeInfoBean mergeInfoBean) {
        if (mergeInfoBean.getBitmap() == null) {
            // Loads the icon lazily from a drawable resource that is cast to BitmapDrawable, and
            // each bean keeps its own reference to it.
            mergeInfoBean.setBitmap(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.sweeper_map_merge_icon)).getBitmap());
        }
        // The flag is set before the cap is enforced, so the new bean at the tail counts and older
        // beans are evicted first.
        mergeInfoBean.setShowing(true);
        keepShowingIconNum(keepNum);
        iMapSplitView.refresh();
    }

    /**
     * Removes every copy of the colour. The copy-on-write iterator walks a snapshot, so removing
     * inside the loop is allowed.
     */
    private void removeFromSelectedList(int colorP) {
        for (Integer color : selectedColorList) {
            if (color == colorP) {
                selectedColorList.remove(color);
            }
        }
    }

    /**
     * Returns false only when the selection, the icons and the highlight map are all empty
     * already. It does not touch split state or refresh anything.
     */
    public boolean cleanSelectedInfo() {
        if (CollectionUtils.isEmpty(selectedColorList) && CollectionUtils.isEmpty(mIconInfoList) && selectAreaMap.isEmpty()) {
            return false;
        }
        selectAreaMap.clear();
        if (!CollectionUtils.isEmpty(selectedColorList)) {
            selectedColorList.clear();
        }
        if (!CollectionUtils.isEmpty(mIconInfoList)) {
            mIconInfoList.clear();
        }
        return true;
    }

    /**
     * Clears the split state, icons and selected colours, but not selectAreaMap.
     */
    public void clear() {
        clearSelect();
        if (mIconInfoList != null) {
            mIconInfoList.clear();
        }
        if (selectedColorList != null) {
            selectedColorList.clear();
        }
    }

    /**
     * Resets only the split line. The white points and their matrix are left as they are.
     */
    public void clearSelect() {
        splitList.clear();
        splitListMatrix = null;
        if (criticalMapPointList != null) {
            criticalMapPointList.clear();
        }
    }

    /**
     * Keeps a single listener, and each call replaces the previous one.
     */
    public void registerMapUpdateListener(ISweeperMapUpdateListener listener) {
        iSweeperMapUpdateListener = listener;
    }

    public void unregisterMapUpdateListener() {
        iSweeperMapUpdateListener = null;
    }

    public String getMapId() {
        return mapId;
    }

    private boolean colorIsRoomColor(int colorP) {
        // Compares against both the normal and highlight colour of each room. A room entry missing
        // either colour is skipped.
        // Color.parseColor throws on a malformed string.
        HashMap<String, RoomColorInfo> roomColorInfoMap = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        Set<String> roomIds = roomColorInfoMap.keySet();
        RoomColorInfo roomColor = null;
        for (String roomId : roomIds) {
            roomColor = roomColorInfoMap.get(roomId);
            if (roomColor == null || roomColor.getNormalColor() == null || roomColor.getHighlightColor() == null) {
                continue;
            }
            if (colorP == Color.parseColor(roomColor.getNormalColor()) ||
                    colorP == Color.parseColor(roomColor.getHighlightColor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the view location to a data-grid cell and returns that cell's value, or -1 when the
     * cell is off the grid, the bitmap is unusable, the bitmap pixel under the location is
     * transparent, or the cell is background or obstacle. When isClean is true, the off-grid and
     * background cases also clear the selection.
     */
    private int selectColorOrClean(PointF location, boolean isClean) {
        //获取颜色
        PointF xyInMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, location);
        Point xyIndex = new Point((int) xyInMap.x, (int) xyInMap.y);
        int[][] data = SweeperMapStateManager.getInstance().getDataArray();
        // Refreshes mapSize before isOutIndex reads it.
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (isOutIndex(xyIndex)) {
            L.d(TAG, "out of index ");
            if (isClean) {
                selectedColorList.clear();
            }
            return -1;
        }
        int colorP = data[xyIndex.y][xyIndex.x];
        if (mMapBitmap == null || mMapBitmap.isRecycled()
                || mMapBitmap.getWidth() == 0 || mMapBitmap.getHeight() == 0) {
            return -1;
        }
        // A transparent pixel in the shown bitmap counts as no room, even where the data grid
        // holds a colour. The upper edge is clamped to the last pixel.
        if (mMapBitmap.getPixel(
                Math.min((int) location.x, mMapBitmap.getWidth() - 1),
                Math.min((int) location.y, mMapBitmap.getHeight() - 1)) == 0) {
            return -1;
        }
        L.d(TAG, "select color:" + colorP);
        //判断背景色
        if (colorP == BACKGROUND_COLOR || colorP == OBSTACLE_COLOR) {
            //设置为未选中
            L.d(TAG, "background color or OBSTACLE_COLOR");
            if (isClean) {
                selectedColorList.clear();
            }
            return -1;
        }
        return colorP;
    }


    /**
     * 选中区域
     *
     * @return TRUE 选中了存在的房间 反之
     */
    public boolean selectArea(PointF location, MapSplitEnum mapSplitEnum, Matrix matrix) {
        int colorP = selectColorOrClean(location, false);
        if (mapSplitEnum == MapSplitEnum.SPLIT) {
            if (!colorIsRoomColor(colorP)) {
                return false;
            }
            if (colorP == -1) {
                return mIconInfoList.size() > 0;
            }
            selectedColorList.clear();
            selectedColorList.add(colorP);
            mIconInfoList.clear();
            MergeInfoBean mergeInfoBean = new MergeInfoBean(colorP, false, location, matrix);
            mIconInfoList.add(mergeInfoBean);
            showIcon(1, mergeInfoBean);
            // A bean was just added, so this is true here.
            return mIconInfoList.size() > 0;
        } else if (mapSplitEnum == MapSplitEnum.MERGE) {
            if (colorP == -1) {
                return getSelectNum() > 0;
            }
            if (!colorIsRoomColor(colorP)) {
                return getSelectNum() > 0;
            }
            return selectMultiArea(colorP, TYPE_MAP_MERGE_AREA_NUMM, location, matrix) > 0;
        }
        return true;
    }

    /**
     * Reads the split type from the state manager. Type 2 lists the id of every showing bean. Type
     * 3 lists one entry holding the room id of the first selected colour and all critical points,
     * but only when at least two points exist. Any other type returns an empty list.
     */
    public MapSplitData getMapPointsData() {
        MapSplitData result = new MapSplitData();
        result.setType(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        List<MapSplitData.SplitData> list = new ArrayList<>();
        result.setData(list);
        switch (SweeperMapStateManager.getInstance().getMapSplitType(mapId)) {
            case 2:
                //merge
                if (mIconInfoList != null) {
                    for (MergeInfoBean mergeInfoBean : mIconInfoList) {
                        if (mergeInfoBean.isShowing()) {
                            MapSplitData.SplitData<String> data = new MapSplitData.SplitData<>();
                            data.setPixel(mergeInfoBean.getId());
                            list.add(data);
                        }
                    }
                }
                break;
            case 3:
                //split
                MapSplitData.SplitData<String> data = new MapSplitData.SplitData<>();
                if (criticalMapPointList.size() >= 2) {
                    if (selectedColorList.size() == 0) {
                        L.e(TAG, "selectedColorList is null");
                        // Returns the result with its data list still empty.
                        return result;
                    }
                    data.setPixel(findRoomIdByColor(selectedColorList.get(0)));
                    data.setPoints(criticalMapPointList);
                    list.add(data);
                }
                break;
        }
        return result;
    }

    /**
     * Scans linearly and returns the first id whose parsed colour equals the given colour, or null
     * when the map is missing or nothing matches. Color.parseColor throws on a malformed entry.
     */
    private String findRoomIdByColor(int color) {
        //查找id StateManager可获取roomID color表
        L.d(TAG, "find color :" + color + " " + BitmapUtil.colorToHexValue(Color.valueOf(color)));
        HashMap<String, String> colorMap = SweeperMapStateManager.getInstance().getRoomIdColorMap();
        if (colorMap == null) {
            L.e(TAG, "getRoomIdColorMap == null");
            return null;
        }
        for (Map.Entry<String, String> entry : colorMap.entrySet()) {
            if (entry.getValue() != null && Color.parseColor(entry.getValue()) == color) {
                return entry.getKey();
            }
        }
        return null;
    }

    public CopyOnWriteArrayList<MergeInfoBean> getIconInfoList() {
        return mIconInfoList;
    }

    public void refresh() {

    }

    /**
     * The routines that split, select and paint compare pixels here and index it with the same
     * coordinates given to areaSplit, so this must be the bitmap in that coordinate space.
     */
    public void setBitMap(Bitmap bitmap) {
        this.mMapBitmap = bitmap;
    }

    private Bitmap mMapBitmap;
    /**
     * Holds the pair as width first, height second, matching its use as the row length in
     * refreshMap.
     */
    private Pair<Integer, Integer> mapSize;
    /**
     * Copied into splitListMatrix and whitePointMatrix when a line is computed, and handed as is
     * to the default-selection beans.
     */
    private Matrix matrix;

    /**
     * Returns the number of showing beans. A miss with an empty highlight map returns 0, and
     * otherwise the colour goes to getSelectAreaInfo even when it is -1.
     */
    public int selectCleanAreaMode(int areaNum, PointF location, Matrix matrix) {
        int colorP = selectColor(location);
        if (colorP == -1 && selectAreaMap.size() == 0) {
            L.e(TAG, "not select any areas");
            return 0;
        }
        getSelectAreaInfo(colorP, areaNum, location, matrix);
        return getSelectNum();
    }

    /**
     * Toggles one room for clean-area mode, with the highlight map as the painted state. The bean
     * is added before the room lookup, so a failed lookup leaves it hidden in the list, where it
     * is not counted.
     */
    private void getSelectAreaInfo(int colorP, int areaNum, PointF location, Matrix matrix) {
        //是否已经选中
        MergeInfoBean mergeInfoBean = getContainColor(colorP);
        if (mergeInfoBean == null) {
            //未选中
            mergeInfoBean = new MergeInfoBean(colorP, false, location, matrix);
            mIconInfoList.add(mergeInfoBean);
        }
        Pair<String, RoomColorInfo> roomIdByColor = SelectAreaUtil.getRoomIdByColor(colorP, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
        if (roomIdByColor == null) {
            L.e(TAG, "get color info failed");
            return;
        }
        mergeInfoBean.setLocation(location);
        mergeInfoBean.setId(roomIdByColor.first);
        mergeInfoBean.setMatrix(matrix);
        mergeInfoBean.setExtend(roomIdByColor.second.getExtend());
        if (mergeInfoBean.isShowing()) {
            //取消选中
            hiddenIcon(mergeInfoBean);
            selectAreaMap.remove(colorP);
        } else {
            Integer darkColor = SelectAreaUtil.getHightLightColor(colorP, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            // A room with no highlight colour is not shown and stays out of the map.
            if (darkColor != null) {
                selectAreaMap.put(colorP, darkColor);
                mergeInfoBean.setShowing(true);
                showIcon(mergeInfoBean);
            }
        }
    }

    public int selectColor(PointF location) {
        // Passes false, so a miss never clears the selection.
        return selectColorOrClean(location, false);
    }

    @Override
    public void onMapDataReached(String mapId) {
        // Callbacks for other maps are ignored, so setMapId must run first.
        if (!TextUtils.equals(this.mapId, mapId)) {
            return;
        }
        HashMap<String, String> colorMap = SweeperMapStateManager.getInstance().getPointTypeColorMap();
        if (colorMap != null) {
            String colorP = colorMap.get(BACKGROUD_NAME);
            String color2 = colorMap.get(OBSTACLE_NAME);
            if (!TextUtils.isEmpty(colorP)) {
                // Updates the static colours shared by every instance, and an empty entry leaves
                // the previous value.
                BACKGROUND_COLOR = Color.parseColor(colorP);
            }
            if (!TextUtils.isEmpty(color2)) {
                OBSTACLE_COLOR = Color.parseColor(color2);
            }
        }
        // The preselected rooms from the room info become the highlight map, and the repaint below
        // uses it even when it is empty, which paints every cell transparent.
        selectAreaMap = SelectAreaUtil.getSelectAreaColorMap(SweeperMapStateManager.getInstance().getRoomInfo(mapId));
        if (selectAreaMap.size() > 0) {
            defaultSelectedInfo(selectAreaMap);
        }
        refreshMap(selectAreaMap);
    }

    /**
     * Makes a showing bean with no location for each preselected colour and fills in its id and
     * extend. Beans that already exist keep their showing state, and a failed lookup stops the
     * loop, skipping the colours after it.
     */
    private void defaultSelectedInfo(Map<Integer, Integer> selectAreaColorMap) {
        for (Integer color : selectAreaColorMap.keySet()) {
            MergeInfoBean mergeInfoBean = getContainColor(color);
            if (mergeInfoBean == null) {
                //未选中
                mergeInfoBean = new MergeInfoBean(color, true, null, matrix);
                mIconInfoList.add(mergeInfoBean);
            }
            Pair<String, RoomColorInfo> roomIdByColor = SelectAreaUtil.getRoomIdByColor(color, SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            if (roomIdByColor == null) {
                L.e(TAG, "get color info failed");
                return;
            }
            mergeInfoBean.setId(roomIdByColor.first);
            mergeInfoBean.setMatrix(matrix);
            mergeInfoBean.setExtend(roomIdByColor.second.getExtend());
        }
    }

    /**
     * 获取坐标点颜色，坐标越界时限制在bitmap范围内
     *
     * @param location 坐标
     */
    private int getBitmapColorWithPoint(PointF location) {
        int x = (int) location.x;
        int y = (int) location.y;
        if (x <= 0) {
            x = 1;
        }
        if (x >= mMapBitmap.getWidth()) {
            x = mMapBitmap.getWidth() - 1;
        }
        if (y <= 0) {
            y = 1;
        }
        if (y >= mMapBitmap.getHeight()) {
            y = mMapBitmap.getHeight() - 1;
        }
        return mMapBitmap.getPixel(x, y);
    }

    /**
     * Raises HSV saturation by density, for example 0.3 to 0.8 with 0.5. HSVToColor returns an
     * opaque colour, whatever the input alpha was.
     */
    private int getDarkerColor(int color, float density) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += density;
        return Color.HSVToColor(hsv);
    }

    /**
     * A null mapSize counts as out of range, so no grid cell is read before the map size is known.
     */
    public boolean isOutIndex(Point index) {
        if (index.x < 0 || index.y < 0
                || mapSize == null
                || index.x >= mapSize.first || index.y >= mapSize.second) {
            return true;
        }
        return false;
    }

    /**
     * Returns the live list, so callers see and can change the model's selection.
     */
    public CopyOnWriteArrayList<Integer> getSelectedColorList() {
        return selectedColorList;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Returns the live list of split points in bitmap coordinates, for drawing with
     * splitListMatrix.
     */
    public List<PointF> getSplitList() {
        return splitList;
    }

}
