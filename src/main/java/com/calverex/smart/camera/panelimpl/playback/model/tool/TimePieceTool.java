package com.calverex.smart.camera.panelimpl.playback.model.tool;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Puts a day's recorded clips and event clips together into the clips the time line shows. */
public class TimePieceTool {

    /** The event clips in time order, those that overlap an earlier one left out. */
    public List<TimePieceBean> filterEventRecord(List<TimePieceBean> events) {
        List<TimePieceBean> sorted = new ArrayList<>(events);
        Collections.sort(sorted);
        List<TimePieceBean> result = new ArrayList<>();
        for (TimePieceBean event : sorted) {
            if (result.isEmpty() || event.getStartTime() >= result.get(result.size() - 1).getEndTime()) {
                result.add(event);
            }
        }
        return result;
    }

    /** The recorded clips, each event clip inside one marked as an event. */
    public List<TimePieceBean> filterTimes(List<TimePieceBean> fragments, List<TimePieceBean> events) {
        return filterTimes(fragments, events, false);
    }

    /** With onlyEvents, only the parts of the recorded clips the event clips cover. */
    public List<TimePieceBean> filterTimes(List<TimePieceBean> fragments, List<TimePieceBean> events, boolean onlyEvents) {
        List<TimePieceBean> result = new ArrayList<>();
        for (TimePieceBean fragment : fragments) {
            if (!onlyEvents) {
                result.add(fragment);
            }
            for (TimePieceBean event : events) {
                int start = Math.max(fragment.getStartTime(), event.getStartTime());
                int end = Math.min(fragment.getEndTime(), event.getEndTime());
                if (start < end) {
                    TimePieceBean piece = new TimePieceBean();
                    piece.setStartTime(start);
                    piece.setEndTime(end);
                    piece.setType(event.getType());
                    piece.setEvent(true);
                    if (onlyEvents) {
                        result.add(piece);
                    }
                }
            }
        }
        Collections.sort(result);
        return result;
    }

    /** The clip that holds the time, else the first one after it; null when none. */
    public static TimePieceBean binarySearch(List<TimePieceBean> clips, int time) {
        int low = 0;
        int high = clips.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            TimePieceBean clip = clips.get(mid);
            if (time < clip.getStartTime()) {
                high = mid - 1;
            } else if (time > clip.getEndTime()) {
                low = mid + 1;
            } else {
                return clip;
            }
        }
        return low < clips.size() ? clips.get(low) : null;
    }
}
