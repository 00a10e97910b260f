package com.calverex.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room tags of a map: one per room of the state manager's room info, standing at the middle
 * of the room's cells in the map's cell bitmap (so its matrix is the identity), and the cleaning
 * order that taps on rooms give.
 */
public class RoomPropertyModel {
    public final PropertyIconManager propertyIconManager = new PropertyIconManager();
    private final IPropView view;
    private String mapId;
    private Bitmap bitmap;
    private Bitmap originalBitmap;
    private List<RoomPropertyInfo> roomPropertyBeanList = new ArrayList<>();
    private boolean loadIconCompleted;
    private boolean inited;

    public RoomPropertyModel(Context context, IPropView view) {
        this.view = view;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        updateRoomPropertyInfo();
    }

    public long getBitmapLength() {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    public List<RoomPropertyInfo> getRoomPropertyBeanList() {
        return roomPropertyBeanList;
    }

    public boolean isLoadIconCompleted() {
        return loadIconCompleted;
    }

    public void setInited() {
        inited = true;
    }

    public HashMap<String, RoomColorInfo> getCurrentRoomInfo() {
        return SweeperMapStateManager.getInstance().getRoomInfo(mapId);
    }

    /**
     * A tap on a room while choosing the cleaning order: a room without an order gets the next
     * one; a room with one loses it and the rooms after it move up.
     */
    public void clickSplitEditOrder(String roomId) {
        HashMap<String, RoomColorInfo> roomInfo = getCurrentRoomInfo();
        RoomColorInfo info = roomInfo.get(roomId);
        if (info == null) {
            return;
        }
        int order = info.getDefaultOrder();
        if (order > 0) {
            for (RoomColorInfo other : roomInfo.values()) {
                if (other.getDefaultOrder() > order) {
                    other.setDefaultOrder(other.getDefaultOrder() - 1);
                }
            }
            info.setDefaultOrder(0);
        } else {
            int max = 0;
            for (RoomColorInfo other : roomInfo.values()) {
                max = Math.max(max, other.getDefaultOrder());
            }
            info.setDefaultOrder(max + 1);
        }
        updateRoomPropertyInfo();
    }

    public void updateRoomPropertyInfo() {
        List<RoomPropertyInfo> list = new ArrayList<>();
        if (originalBitmap != null) {
            for (Map.Entry<String, RoomColorInfo> entry : getCurrentRoomInfo().entrySet()) {
                PointF center = roomCenter(entry.getValue());
                if (center == null) {
                    continue;
                }
                List<RoomPropertyPanelBean.RoomPropertyBean> properties = entry.getValue().getRoomProperty();
                if (properties != null) {
                    for (RoomPropertyPanelBean.RoomPropertyBean bean : properties) {
                        if (TextUtils.equals(bean.getPropertyType(), "uri")) {
                            propertyIconManager.load(bean.getValue());
                        }
                    }
                }
                list.add(new RoomPropertyInfo(entry.getKey(), entry.getValue(), center, new Matrix()));
            }
        }
        roomPropertyBeanList = list;
        loadIconCompleted = originalBitmap != null;
        view.refresh();
    }

    /**
     * The middle of the cells drawn in the room's colours, or null when it has none.
     */
    private PointF roomCenter(RoomColorInfo info) {
        if (TextUtils.isEmpty(info.getNormalColor())) {
            return null;
        }
        int normal = Color.parseColor(info.getNormalColor());
        int highlight = TextUtils.isEmpty(info.getHighlightColor()) ? normal : Color.parseColor(info.getHighlightColor());
        long sumX = 0;
        long sumY = 0;
        int count = 0;
        for (int y = 0; y < originalBitmap.getHeight(); y++) {
            for (int x = 0; x < originalBitmap.getWidth(); x++) {
                int pixel = originalBitmap.getPixel(x, y);
                if (pixel == normal || pixel == highlight) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        return new PointF(sumX / (float) count + 0.5f, sumY / (float) count + 0.5f);
    }
}
