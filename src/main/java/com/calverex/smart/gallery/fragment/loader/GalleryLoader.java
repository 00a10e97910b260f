/*
 * Loader callbacks that query the media items of one album, or of all albums, and pass the
 * resulting cursor directly to a gallery adapter. getQueryString picks a WHERE clause from the
 * image and video flags and from whether a bucket id is given. It then appends a MIME type IN
 * clause when types are selected. onCreateLoader pairs that clause with arguments from QueryUtil
 * and sorts newest first by date taken; rows reach the adapter without post-processing.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    /**
     * The _WITH_BUCKET_ID variants end with a bucket id placeholder that restricts rows to one
     * album.
     */
    private static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
    private static final String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<? AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    private static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<? AND " + MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";
    private static final String SELECTION_ALL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<?)) AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    /**
     * Combined image-and-video clause restricted to one bucket, chosen when a bucket id is given
     * and both flags are set or both are cleared.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<?)) AND " + MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";

    private static final String ORDER_BY = "datetaken DESC";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    private Context mContext;
    private String mBuckId;
    private ArrayList<String> mImageSelectedTypes;
    private GalleryAdapter mGalleryAdapter;
    private int mVideoMaxLength;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;

    public GalleryLoader(Context context, String buckId, ArrayList<String> imageSelectedTypes, GalleryAdapter galleryAdapter, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mBuckId = buckId;
        mImageSelectedTypes = imageSelectedTypes;
        mGalleryAdapter = galleryAdapter;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Public and static so the same selection can be built outside the loader. A bucket id of "-1"
     * (the id of the all-media album row) or an empty or null id selects across all buckets. For
     * example, buckId "-1" with both flags true gives SELECTION_ALL, while any other id gives the
     * bucket-limited form.
     */
    public static String getQueryString(String buckId ,ArrayList<String> imageSelectedTypes, Boolean showImage, Boolean showVideo) {
        String queryString;
        if (showImage && !showVideo) {
            queryString = ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) ? SELECTION_JUST_IMAGE : SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
        } else if (!showImage && showVideo) {
            queryString = ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) ? SELECTION_JUST_VIDEO : SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
        } else {
            queryString = ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) ?  SELECTION_ALL : SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
        }
        // The IN clause follows any bucket id placeholder, so the argument array has to list the
        // bucket id before the MIME types.
        if (imageSelectedTypes != null && imageSelectedTypes.size() != 0) {
            queryString += String.format(" AND %s IN (%s)", MediaStore.Files.FileColumns.MIME_TYPE, QueryUtil.genQueryHolder(imageSelectedTypes.size()));
        }
        return queryString;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String queryString = getQueryString(mBuckId ,mImageSelectedTypes, mIsShowImage,  mIsShowVideo);
        // A plain CursorLoader is enough because each row is shown as is; the video length limit
        // is scaled by 1000 to milliseconds, as in the album query.
        return new CursorLoader(mContext,
                QUERY_URI,
                null,
                queryString,
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, mBuckId, mImageSelectedTypes, mVideoMaxLength*1000),
                ORDER_BY
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mGalleryAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Releasing the adapter's cursor on reset stops it from using a cursor the loader is
        // closing.
        mGalleryAdapter.swapCursor(null);
    }

}
