package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds rooms by the colour of their map cells (their normal or highlight colour).
 */
public class SelectAreaUtil {

    public static Pair<String, RoomColorInfo> getRoomIdByColor(int color, HashMap<String, RoomColorInfo> roomInfo) {
        if (roomInfo == null) {
            return null;
        }
        for (Map.Entry<String, RoomColorInfo> entry : roomInfo.entrySet()) {
            RoomColorInfo info = entry.getValue();
            if (info != null && (isColor(info.getNormalColor(), color) || isColor(info.getHighlightColor(), color))) {
                return new Pair<>(entry.getKey(), info);
            }
        }
        return null;
    }

    /**
     * The highlight colour of the room drawn in this colour, or null.
     */
    public static Integer getHightLightColor(int color, HashMap<String, RoomColorInfo> roomInfo) {
        Pair<String, RoomColorInfo> room = getRoomIdByColor(color, roomInfo);
        if (room == null || TextUtils.isEmpty(room.second.getHighlightColor())) {
            return null;
        }
        return Color.parseColor(room.second.getHighlightColor());
    }

    /**
     * The rooms chosen by default: each one's normal colour to its highlight colour.
     */
    public static Map<Integer, Integer> getSelectAreaColorMap(HashMap<String, RoomColorInfo> roomInfo) {
        Map<Integer, Integer> result = new HashMap<>();
        if (roomInfo == null) {
            return result;
        }
        for (RoomColorInfo info : roomInfo.values()) {
            if (info != null && info.isDefaultSelected()
                    && !TextUtils.isEmpty(info.getNormalColor()) && !TextUtils.isEmpty(info.getHighlightColor())) {
                result.put(Color.parseColor(info.getNormalColor()), Color.parseColor(info.getHighlightColor()));
            }
        }
        return result;
    }

    private static boolean isColor(String value, int color) {
        return !TextUtils.isEmpty(value) && Color.parseColor(value) == color;
    }
}
