/*
 * Loader callbacks that build the album list query over external files and hand the result to an
 * album adapter. onCreateLoader combines a WHERE clause chosen from the image and video flags with
 * arguments from QueryUtil. It passes both to AlbumLoadCursor, which condenses the rows into album
 * rows. Finished and reset loads swap the adapter's cursor.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    /**
     * Video selections admit a single MIME type value and durations below a limit, and every
     * selection drops zero-size files.
     */
    private static final String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<? AND " + MediaStore.Files.FileColumns.SIZE + ">0";
    private static final String SELECTION_ALL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Video.Media.DURATION + "<?)) AND " + MediaStore.Files.FileColumns.SIZE + ">0";

    private static final String BUCKET_ORDER_BY ="datetaken DESC";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    private Context mContext;
    private AlbumListAdapter mAlbumAdapter;

    private ArrayList<String> mSelectedTypes;
    private int mVideoMaxLength;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;

    public AlbumLoader(Context context, AlbumListAdapter albumAdapter, ArrayList<String> selectedTypes, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = albumAdapter;
        mSelectedTypes = selectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Uses the image-only or video-only clause when exactly one flag is set; with both set or both
     * cleared it falls back to the combined clause. A non-empty MIME list appends an IN clause
     * whose placeholders come after the media type ones, so the argument array must follow the
     * same order.
     */
    private String getSelect(){
        String select;
        if (mIsShowImage && !mIsShowVideo) {
             select = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
             select = SELECTION_JUST_VIDEO;
        } else {
             select = SELECTION_ALL;
        }
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            select += String.format(" AND %s IN (%s)", MediaStore.Files.FileColumns.MIME_TYPE, QueryUtil.genQueryHolder(mSelectedTypes.size()));
        }
        return select;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A null projection returns all columns, which AlbumLoadCursor relies on since it reads
        // bucket, media type, orientation, _ID and DATA columns. The video limit is multiplied by
        // 1000 to compare with DURATION, which MediaStore keeps in milliseconds; for example 15
        // becomes 15000.
        return new AlbumLoadCursor(mContext,
                QUERY_URI,
                null,
                getSelect(),
                QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, null, mSelectedTypes, mVideoMaxLength*1000),
                BUCKET_ORDER_BY
        );
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clearing the adapter's cursor on reset keeps it from holding a cursor the loader is
        // about to release.
        mAlbumAdapter.swapCursor(null);
    }

}
