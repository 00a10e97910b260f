package com.calverex.smart.gallery.util;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store queries' placeholders and their arguments, in the order of the loaders'
 * selections: the media types (with the video MIME type and longest duration), the album's
 * bucket id, then the chosen image MIME types.
 */
public class QueryUtil {

    public static final String VIDEO_MIME_TYPE = "video/mp4";

    /** "?,?,?" for three values. */
    public static String genQueryHolder(int count) {
        StringBuilder holder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            holder.append(i == 0 ? "?" : ",?");
        }
        return holder.toString();
    }

    public static String[] getSelectionAlbumArgsForeMediaType(Boolean showImage, Boolean showVideo, String bucketId,
                                                              List<String> selectedTypes, int videoMaxDuration) {
        List<String> args = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (showImage && !showVideo) {
            args.add(image);
        } else if (!showImage && showVideo) {
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDuration));
        } else {
            args.add(image);
            args.add(video);
            args.add(VIDEO_MIME_TYPE);
            args.add(String.valueOf(videoMaxDuration));
        }
        if (!TextUtils.isEmpty(bucketId) && !"-1".equals(bucketId)) {
            args.add(bucketId);
        }
        if (selectedTypes != null) {
            args.addAll(selectedTypes);
        }
        return args.toArray(new String[0]);
    }
}
