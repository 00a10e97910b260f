package com.calverex.smart.gallery.fragment.manager;

import androidx.annotation.NonNull;

import com.calverex.smart.gallery.bean.GalleryBean;

/**
 * Hands the video picked in the gallery to the picker page.
 */
public class VideoPickManager {

    public interface VideoPickListener {
        void onVideoPick(@NonNull GalleryBean bean);
    }

    private static final VideoPickManager INSTANCE = new VideoPickManager();

    private VideoPickListener mListener;

    public static VideoPickManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPickListener(VideoPickListener listener) {
        mListener = listener;
    }

    public void onVideoPick(@NonNull GalleryBean bean) {
        if (mListener != null) {
            mListener.onVideoPick(bean);
        }
    }
}
