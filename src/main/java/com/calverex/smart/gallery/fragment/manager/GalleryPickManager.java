package com.calverex.smart.gallery.fragment.manager;

import com.calverex.smart.gallery.bean.GalleryBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pictures picked in the gallery, in the order they were picked, up to the picker's limit.
 */
public class GalleryPickManager {

    public interface GalleryPickListener {
        void onItemCheckClick();

        void onItemClick(GalleryBean beans);
    }

    private static final GalleryPickManager INSTANCE = new GalleryPickManager();

    private final Map<String, GalleryBean> mPickSet = new LinkedHashMap<>();
    private int mMaxCount = 9;
    private GalleryPickListener mListener;

    public static GalleryPickManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCunt(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setImagePickListener(GalleryPickListener listener) {
        mListener = listener;
    }

    public int getPickerSize() {
        return mPickSet.size();
    }

    public Map<String, GalleryBean> getPickSet() {
        return mPickSet;
    }

    public boolean isPicked(GalleryBean bean) {
        return mPickSet.containsKey(bean.getId());
    }

    /** Picks or lets go of the picture; one over the limit is not picked. */
    public void onItemCheck(GalleryBean bean) {
        if (mPickSet.remove(bean.getId()) == null) {
            if (mPickSet.size() >= mMaxCount) {
                return;
            }
            mPickSet.put(bean.getId(), bean);
        }
        if (mListener != null) {
            mListener.onItemCheckClick();
        }
    }

    public void onItemClick(GalleryBean bean) {
        if (mListener != null) {
            mListener.onItemClick(bean);
        }
    }

    public void clear() {
        mPickSet.clear();
        mListener = null;
    }
}
