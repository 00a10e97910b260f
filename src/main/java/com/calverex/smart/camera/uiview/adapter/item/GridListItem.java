package com.calverex.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the third-party services the camera works with, one cell a service.
 */
public class GridListItem implements IDisplayableItem {
    private final String id;
    private final List<ThirdControlBean> list = new ArrayList<>();

    public GridListItem(String id, List<ThirdControlBean> list) {
        this.id = id;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    public List<ThirdControlBean> getList() {
        return list;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
