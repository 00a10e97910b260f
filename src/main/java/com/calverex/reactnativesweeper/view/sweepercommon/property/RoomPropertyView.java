/*
 * Draws room labels over a sweeper map. For each room the model supplies, it maps the room's
 * stored location into the current map transform and paints a round-capped pill that can hold an
 * order badge, text and tinted icons. onDraw picks one of two layouts on every frame. If any
 * room's style is "foldable", labels are raised above their point with a pointer triangle and the
 * room name. Otherwise labels sit on the point with a grey outline and colours from
 * SweeperMapStateManager's colour map. Both layouts draw nothing until the model has rooms, icons
 * are loaded and colour info exists for mapId; matrix and origin events only post a redraw, state
 * events make the model rebuild its data, and the first finished draw reports its time once.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.property;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.util.StatUtils;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperSelectCleanListener;

import java.util.HashMap;
import java.util.List;

/**
 * 房间属性View
 */
public class RoomPropertyView extends View implements SweeperMapStateManager.SweeperStateListener, IPropView,
        LaserMapStateListener, ISweeperSelectCleanListener {

    /**
     * The map whose colour info is read on every draw and whose state events are acted on. It is
     * set through setMapId and stays null until then, which makes onStateChanged ignore every
     * event.
     */
    private String mapId;
    private RoomPropertyModel roomPropertyModel;

    /**
     * Map-to-screen transform assigned by onMatrixChanged. Both draw paths apply it to any room
     * that carries its own matrix, so it must be set before such a room is drawn.
     */
    private Matrix currentMatrix;
    /**
     * These sizes are static, so all instances share them. Each constructor's init overwrites them
     * with dp-converted values (20dp, 5dp and 2dp), so the literals here only hold before the
     * first view is built.
     */
    private static int defaultPropHeight = 60; // 房间属性显示高度
    private static int defaultTriangleHeight = 20;
    private static int roomPropertyPadding = 5;
    private static final String FOLDABLESTYLE = "foldable";
    /**
     * System.nanoTime at construction. pushSweeperLog turns the gap up to the first finished draw
     * into milliseconds, then zeroes it so the report happens at most once.
     */
    private long initTime = 0;

    public RoomPropertyView(Context context) {
        this(context, null);
    }

    public RoomPropertyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPropertyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 计算标签显示宽度，（text和uri需要自行计算，number的宽高是确定的）
     */
    private int calculateRoomPropertyWidth(RoomPropertyInfo roomPropertyInfo, int numberWidth, Paint paint) {
        // Sums the pill's inner width: a leading padding, plus numberWidth when there is an order,
        // each bean's own width, and two paddings between beans. Example with padding 5,
        // numberWidth 60, order 1, a 40 px text and a 30 px icon: the running total goes 65, 105,
        // 115, 145, and the final step gives 145 - 60 + 5 = 90. The same beans without an order
        // give 30.
        int allWidth = 0;
        List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeans = roomPropertyInfo.getRoomProperty();
        if (CollectionUtils.isEmpty(roomPropertyBeans)) {
            return allWidth;
        }
        // 如果有序号，number不计算左右边距
        if (roomPropertyInfo.getDefaultOrder() > 0) {
            allWidth += roomPropertyPadding + numberWidth;
        } else {
            allWidth += roomPropertyPadding;
        }
        // 只有有序号的时候，number的宽度才需要计入
        for (int j = 0; j < roomPropertyBeans.size(); j++) {
            RoomPropertyPanelBean.RoomPropertyBean bean = roomPropertyBeans.get(j);
            String propertyType = bean.getPropertyType();
            if (TextUtils.equals(propertyType, "number")) {
                // A number bean adds a prop height less one padding here, although neither draw
                // loop paints anything for number beans.
                allWidth += numberWidth - roomPropertyPadding;
            } else if (TextUtils.equals(propertyType, "text")) {
                String text = bean.getValue();
                if (!TextUtils.isEmpty(text)) {
                    allWidth += (int) paint.measureText(text);
                }
            } else if (TextUtils.equals(propertyType, "uri")) {
                String uri = bean.getValue();
                // An icon counts only when the icon manager already holds a live bitmap for its
                // uri. A missing or recycled one adds no width but still gets the gap padding
                // below.
                HashMap<String, Bitmap> map = roomPropertyModel.propertyIconManager.iconMap;
                if (map.containsKey(uri)) {
                    Bitmap bitmap = map.get(uri);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        allWidth += bitmap.getWidth();
                    }
                }
            }

            // The gap is two paddings because each draw loop adds one padding after an item and
            // another at the end of the iteration.
            if (j != roomPropertyBeans.size() - 1) {
                allWidth += roomPropertyPadding * 2;
            }
        }

        // The subtraction applies in both branches. With an order it removes the numberWidth added
        // before the loop, so the badge lies outside this width. Without an order the result is
        // numberWidth short, and the callers widen the line by half a prop height on each side.
        allWidth = allWidth - numberWidth + roomPropertyPadding;
        return allWidth;
    }

    /**
     * 画箭头
     *
     * @param topRight true 时箭头朝上，否则朝下
     */
    private void drawTriangle(float x, float y, int color, boolean topRight, Canvas canvas) {
        // The triangle's half-width and height both equal defaultTriangleHeight. Pointing up, the
        // apex is at (x, y) and the base lies below it. Pointing down, the base lies on y and the
        // apex sits one height lower. A new Path and Paint are built on each call.
        Path path = new Path();

        Paint bgPaint = new Paint();
        bgPaint.setColor(color);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (topRight) {
            path.moveTo(x, y);
            path.lineTo(x + defaultTriangleHeight, y + defaultTriangleHeight);
            path.lineTo(x - defaultTriangleHeight, y + defaultTriangleHeight);
        } else {
            path.moveTo(x - defaultTriangleHeight, y);
            path.lineTo(x + defaultTriangleHeight, y);
            path.lineTo(x, y + defaultTriangleHeight);
        }

        path.close();
        canvas.drawPath(path, bgPaint);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity, so a view
     * built with a wrapped or themed context still finds its host. Returns null for a null view or
     * when the chain ends without an Activity.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Reads the "devId" extra from the host Activity's intent. Returns an empty string when there
     * is no Activity; otherwise it returns whatever getStringExtra yields, which may be null, so
     * the caller checks with TextUtils.isEmpty.
     */
    private String getDeviceID() {
        Activity activity = getActivityFromView(this);
        if (activity == null) {
            return "";
        }
        return activity.getIntent().getStringExtra("devId");
    }

    /**
     * Creates the model and passes this view to it, converts the shared static sizes to pixels,
     * registers for map state events and starts the render timer.
     */
    private void init(Context context) {
        roomPropertyModel = new RoomPropertyModel(getContext(), this);
        defaultPropHeight = (int) SizeUtils.dip2px(context, 20);
        defaultTriangleHeight = (int) SizeUtils.dip2px(context, 5);
        roomPropertyPadding = (int) SizeUtils.dip2px(context, 2);
        SweeperMapStateManager.getInstance().registerStateListener(this);
        initTime = System.nanoTime();
    }

    /**
     * 是否支持隐藏
     */
    private boolean isSupportFoldable() {
        // Returns true as soon as one room's style equals "foldable", and that single room
        // switches the whole view to the foldable layout. An empty room list gives false.
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return false;
        }

        boolean isFoldable = false;
        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            if (TextUtils.equals(FOLDABLESTYLE, roomPropertyInfo.getRoomPropertyStyle())) {
                isFoldable = true;
                break;
            }
        }

        return isFoldable;
    }

    /**
     * 房间标签页不支持收起
     */
    private void noSupportHiddenDraw(Canvas canvas) {
        // Each guard returns without drawing: no rooms, icons not yet loaded, or no colour map for
        // mapId. The model is marked inited only after all three pass.
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return;
        }

        if (!roomPropertyModel.isLoadIconCompleted()) {
            return;
        }

        HashMap<String, RoomColorInfo> currentRoomInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        if (currentRoomInfo == null) {
            return;
        }

        roomPropertyModel.setInited();
        int mPropHeight = defaultPropHeight;
        Paint paint = new Paint();
        Paint iconPaint = new Paint();
        Paint circlePaint = new Paint();

        // The background is two overlapping round-capped strokes. A grey one 2dp thicker is drawn
        // first and a white one a prop height thick goes on top, so about 1dp of grey shows around
        // the pill. Round caps extend each stroke by half its width past the endpoints.
        Paint linePain = new Paint();
        linePain.setColor(Color.WHITE);
        linePain.setStrokeCap(Paint.Cap.ROUND);
        linePain.setStrokeWidth(mPropHeight);
        Paint borderPain = new Paint();
        borderPain.setColor(Color.parseColor("#CCCCCC"));
        borderPain.setStrokeCap(Paint.Cap.ROUND);
        borderPain.setStrokeWidth(mPropHeight + SizeUtils.dip2px(getContext(), 2));

        paint.setTextSize(SizeUtils.dip2px(getContext(), 12));
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeans = roomPropertyInfo.getRoomProperty();

            // Rooms with no beans get no label in this layout.
            if (CollectionUtils.isEmpty(roomPropertyBeans)) {
                continue;
            }

            PointF centerPoint = roomPropertyInfo.getLocation();
            Matrix roomMatrix = roomPropertyInfo.getMatrix();
            // The stored location is in the space of the room's own matrix. Inverting that matrix
            // takes it back to map space, and currentMatrix then takes it to the present screen
            // position. Without a room matrix the location is used as is.
            float[] value = new float[] { centerPoint.x, centerPoint.y };
            if (roomMatrix != null) {
                Matrix invertMatrix = new Matrix();
                roomMatrix.invert(invertMatrix);
                invertMatrix.mapPoints(value);
                currentMatrix.mapPoints(value);
            }

            String roomId = roomPropertyInfo.getRoomId();

            // Rooms missing from the colour map, or lacking either a highlight or a normal colour,
            // are skipped, because Color.parseColor below would throw on an empty string.
            if (!currentRoomInfo.containsKey(roomId)) {
                continue;
            }
            RoomColorInfo roomColorInfo = currentRoomInfo.get(roomId);
            if (TextUtils.isEmpty(roomColorInfo.getHighlightColor())
                    || TextUtils.isEmpty(roomColorInfo.getNormalColor())) {
                continue;
            }

            // Default-selected rooms use the highlight colour, others the normal colour. SRC_ATOP
            // keeps each icon's alpha and paints its pixels in that colour, and the same colour
            // fills the order circle.
            int selectColor = Color.parseColor(roomColorInfo.isDefaultSelected() ? roomColorInfo.getHighlightColor()
                    : roomColorInfo.getNormalColor());
            iconPaint.setColorFilter(new PorterDuffColorFilter(selectColor, PorterDuff.Mode.SRC_ATOP));

            // Offsetting by half of ascent minus descent centres the text's ascent-to-descent box
            // on the label's line.
            float baselineTextY = value[1] + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
            int allWidth = calculateRoomPropertyWidth(roomPropertyInfo, mPropHeight, paint);
            int order = roomPropertyInfo.getDefaultOrder();

            Rect rect = new Rect();
            // With an order, the circle sits at the pill's left endpoint with radius (height - 2 ×
            // padding) / 2, and the digits are centred on it. Example with centre x 200, allWidth
            // 90, height 60 and padding 5: the line runs from 140 to 260, the circle is at 140
            // with radius 25, and content starts at 200 - 45 + 15 + 5 = 175.
            if (order > 0) {
                // 画白色背景
                canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 4, value[1],
                        value[0] + allWidth / 2 + mPropHeight / 4, value[1], borderPain);
                canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 4, value[1],
                        value[0] + allWidth / 2 + mPropHeight / 4, value[1], linePain);
                // 画圆
                circlePaint.setColor(selectColor);
                canvas.drawCircle(value[0] - allWidth / 2 - mPropHeight / 4, value[1],
                        (mPropHeight - roomPropertyPadding * 2) / 2, circlePaint);

                // 画序号
                paint.setColor(Color.WHITE);
                String orderStr = String.valueOf(order);
                float orderWidth = paint.measureText(orderStr);
                canvas.drawText(orderStr, value[0] - allWidth / 2 - orderWidth / 2 - mPropHeight / 4, baselineTextY,
                        paint);

                value[0] += -allWidth / 2 + mPropHeight / 4;
                value[0] += roomPropertyPadding;
            } else {
                // Without an order, the line spans allWidth plus one prop height, and content
                // starts one padding in from its left endpoint. The 30 px width from the example
                // above gives a line from 155 to 245, with content starting at 160.
                canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 2, value[1],
                        value[0] + allWidth / 2 + mPropHeight / 2, value[1], borderPain);
                canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 2, value[1],
                        value[0] + allWidth / 2 + mPropHeight / 2, value[1], linePain);

                value[0] += -mPropHeight / 2 - allWidth / 2;
                value[0] += roomPropertyPadding;
            }

            paint.setColor(Color.BLACK);
            float moveX = value[0];

            // Text advances by its bound width and icons by the bitmap width, each followed by two
            // paddings, in step with calculateRoomPropertyWidth. Icons not in the map and any
            // other type, number included, are skipped without advancing.
            for (RoomPropertyPanelBean.RoomPropertyBean bean : roomPropertyBeans) {
                String propertyType = bean.getPropertyType();
                if (TextUtils.equals(propertyType, "text")) {
                    // 画文字
                    paint.getTextBounds(bean.getValue(), 0, bean.getValue().length(), rect);
                    int textWidth = rect.width();
                    canvas.drawText(bean.getValue(), moveX, baselineTextY, paint);
                    moveX += textWidth;
                    moveX += roomPropertyPadding;
                } else if (TextUtils.equals(propertyType, "uri")) {
                    String uri = bean.getValue();
                    HashMap<String, Bitmap> map = roomPropertyModel.propertyIconManager.iconMap;
                    if (!map.containsKey(uri)) {
                        continue;
                    }
                    Bitmap bitmap = map.get(uri);
                    // Icons are centred vertically on the label's line and tinted by iconPaint.
                    canvas.drawBitmap(bitmap, moveX, value[1] - (bitmap.getHeight()) / 2, iconPaint);
                    moveX += bitmap.getWidth();
                    moveX += roomPropertyPadding;
                } else {
                    continue;
                }

                moveX += roomPropertyPadding;
            }

        }

        // 上报地图渲染消耗性能
        pushSweeperLog();
    }

    /**
     * 推送地图渲染耗时log
     */
    private void pushSweeperLog() {
        // Runs only while initTime is set. A zero bitmap length clears the timer without
        // reporting. Otherwise it reports the bitmap length and the milliseconds since
        // construction when a device id is available, then clears the timer either way.
        if (initTime > 0) {
            if (roomPropertyModel.getBitmapLength() == 0) {
                initTime = 0;
                return;
            }

            // 绘制结束，否则记录日志
            String deviceID = getDeviceID();
            if (!TextUtils.isEmpty(deviceID)) {
                StatUtils.pushSweeperLog("thing_nfxi2fhn45i8cc0rpct0jvhw47zkw3ha",
                        StatUtils.buildParams(deviceID, "thing_sweeper_render_consumption",
                                roomPropertyModel.getBitmapLength(), (System.nanoTime() - initTime) / 1000000, 1));
            }

            // 置空初始化时间，保证绘制一帧后，再也不会走这里的代码
            initTime = 0;
        }
    }

    /**
     * 房间属性标签页面支持收起
     */
    private void supportHiddenDraw(Canvas canvas) {
        // Uses the same guards as the other layout. Here each room in the colour map gets its
        // name, rooms with beans also get a pointer triangle, and the pill is drawn only where
        // isFoldable is true, in the room's own background and text colours.
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return;
        }

        if (!roomPropertyModel.isLoadIconCompleted()) {
            return;
        }

        HashMap<String, RoomColorInfo> currentRoomInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        if (currentRoomInfo == null) {
            return;
        }

        roomPropertyModel.setInited();
        int mPropHeight = defaultPropHeight;
        // These paints are anti-aliased, and this layout draws no grey border stroke.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePain = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePain.setColor(Color.WHITE);
        linePain.setStrokeCap(Paint.Cap.ROUND);
        linePain.setStrokeWidth(mPropHeight);

        paint.setTextSize(SizeUtils.dip2px(getContext(), 12));
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeans = roomPropertyInfo.getRoomProperty();
            PointF centerPoint = roomPropertyInfo.getLocation();
            Matrix roomMatrix = roomPropertyInfo.getMatrix();
            float[] value = new float[] { centerPoint.x, centerPoint.y };
            if (roomMatrix != null) {
                Matrix invertMatrix = new Matrix();
                roomMatrix.invert(invertMatrix);
                invertMatrix.mapPoints(value);
                currentMatrix.mapPoints(value);
            }

            // Lifts the label one prop height above the room point and clamps it at the top edge,
            // leaving space for the triangle and name below.
            value[1] -= mPropHeight;
            if (value[1] < 0) {
                value[1] = 0;
            }

            // Presence in the colour map is the only check here. Empty bean lists are not skipped,
            // so the name is still drawn, and all colours come from roomPropertyInfo.
            if (!currentRoomInfo.containsKey((roomPropertyInfo.getRoomId()))) {
                continue;
            }

            int textColor = Color.parseColor(roomPropertyInfo.getRoomPropertyTextColor());
            Rect rect = new Rect();

            if (roomPropertyInfo.isFoldable()) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
                float baselineTextY = value[1] + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
                int allWidth = calculateRoomPropertyWidth(roomPropertyInfo, mPropHeight, paint);
                int order = roomPropertyInfo.getDefaultOrder();
                // The stroke takes the room's background colour. The order circle uses the text
                // colour and its digits the background colour, the reverse of the pill's scheme.
                linePain.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()));

                if (!CollectionUtils.isEmpty(roomPropertyBeans)) {
                    float moveX;
                    if (order > 0) {
                        // 画背景
                        canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 4, value[1],
                                value[0] + allWidth / 2 + mPropHeight / 4, value[1], linePain);

                        // 画圆
                        circlePaint.setColor(textColor);
                        canvas.drawCircle(value[0] - allWidth / 2 - mPropHeight / 4, value[1],
                                (mPropHeight - roomPropertyPadding * 2) / 2, circlePaint);

                        // 画序号
                        paint.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()));
                        String orderStr = String.valueOf(order);
                        float orderWidth = paint.measureText(orderStr);
                        canvas.drawText(orderStr, value[0] - allWidth / 2 - orderWidth / 2 - mPropHeight / 4,
                                baselineTextY, paint);

                        // The content start uses the same offsets as the other layout: a quarter
                        // height right of the left endpoint with an order, and half a height plus
                        // half the width left of centre without one.
                        moveX = value[0] - allWidth / 2 + mPropHeight / 4 + roomPropertyPadding;
                    } else {
                        canvas.drawLine(value[0] - allWidth / 2 - mPropHeight / 2, value[1],
                                value[0] + allWidth / 2 + mPropHeight / 2, value[1], linePain);
                        moveX = value[0] - allWidth / 2 - mPropHeight / 2 + roomPropertyPadding;
                    }

                    paint.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyTextColor()));

                    for (RoomPropertyPanelBean.RoomPropertyBean bean : roomPropertyBeans) {
                        String propertyType = bean.getPropertyType();
                        if (TextUtils.equals(propertyType, "text")) {
                            // 画文字
                            paint.getTextBounds(bean.getValue(), 0, bean.getValue().length(), rect);
                            int textWidth = rect.width();
                            canvas.drawText(bean.getValue(), moveX, baselineTextY, paint);
                            moveX += textWidth;
                            moveX += roomPropertyPadding;
                        } else if (TextUtils.equals(propertyType, "uri")) {
                            String uri = bean.getValue();
                            HashMap<String, Bitmap> map = roomPropertyModel.propertyIconManager.iconMap;
                            if (!map.containsKey(uri)) {
                                continue;
                            }
                            Bitmap bitmap = map.get(uri);
                            canvas.drawBitmap(bitmap, moveX, value[1] - (bitmap.getHeight()) / 2, iconPaint);
                            moveX += bitmap.getWidth();
                            moveX += roomPropertyPadding;
                        } else {
                            continue;
                        }

                        moveX += roomPropertyPadding;
                    }
                }
            }

            // 下三角
            if (!CollectionUtils.isEmpty(roomPropertyBeans)) {
                // The triangle starts at the pill's lower edge, half the stroke width below the
                // line. Foldable rooms get a downward triangle under the pill; others get an
                // upward one whose apex sits there.
                drawTriangle(value[0], value[1] + mPropHeight / 2,
                        Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()), !roomPropertyInfo.isFoldable(),
                        canvas);
            }

            // 画房间名
            String roomName = roomPropertyInfo.getName();
            if (!TextUtils.isEmpty(roomName)) {
                paint.setColor(Color.parseColor(roomPropertyInfo.getRoomNameTextColor()));
                paint.getTextBounds(roomName, 0, roomName.length(), rect);
                // The name is centred on the room's x, with its baseline placed below the pill and
                // triangle: half a prop height, the text height, the triangle height and 5 px
                // below the line.
                canvas.drawText(roomName, value[0] - rect.width() / 2,
                        value[1] + mPropHeight / 2 + rect.height() + defaultTriangleHeight + 5, paint);
            }
        }

        // 上报地图渲染消耗性能
        pushSweeperLog();
    }

    /**
     * Delegates to the model's current room colour map.
     */
    public HashMap<String, RoomColorInfo> getRoomInfo() {
        return roomPropertyModel.getCurrentRoomInfo();
    }

    @Override
    public void onClick(String roomId) {
        // Hands the room id from the select-clean callback to
        // roomPropertyModel.clickSplitEditOrder.
        roomPropertyModel.clickSplitEditOrder(roomId);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The layout is chosen on every frame, so one room switching to the foldable style changes
        // how all rooms are drawn.
        super.onDraw(canvas);
        // 根据房间标签页面是否支持收起区分逻辑
        if (isSupportFoldable()) {
            supportHiddenDraw(canvas);
        } else {
            noSupportHiddenDraw(canvas);
        }
    }

    @Override
    public void onMatrixChanged(Matrix mapMatrix, Matrix unalterableMatrix) {
        // Keeps the map matrix for later draws; the unalterable matrix is not used.
        currentMatrix = mapMatrix;
        refresh();
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        // The origin point is not stored; only a redraw is requested.
        refresh();
    }

    @Override
    public void onStateChanged(String mapID, int state) {
        // Ignores events for other maps, events before setMapId, and state 6. Any other event
        // makes the model rebuild its room property data.
        if (mapId != null && mapId.equals(mapID) && state != 6) {
            roomPropertyModel.updateRoomPropertyInfo();
        }
    }

    @Override
    public void refresh() {
        // postInvalidate schedules onDraw on the UI thread, so refresh can be called from any
        // thread.
        postInvalidate();
    }

    public void setMapBitmap(Bitmap bitMap) {
        roomPropertyModel.setBitMap(bitMap);
    }

    public void setMapId(String mapId) {
        // Keeps the view's mapId and the model's in step, since onDraw and onStateChanged read the
        // view's own field.
        this.mapId = mapId;
        roomPropertyModel.setMapId(mapId);
    }

    public void setMapOriginalBitmap(Bitmap bitmap) {
        roomPropertyModel.setOriginalBitmap(bitmap);
    }
}
