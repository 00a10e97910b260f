/*
 * Loads media rows from the content provider and condenses them into a list of albums for an album
 * picker. The background load first counts every image and every .mp4 video per bucket id. It then
 * walks the rows again from the start and emits one row per bucket, taken from that bucket's first
 * row in query order, carrying the count and either the image id or the video data path. A
 * synthetic first row with bucket id "-1" stands for all media, and both parts are joined in one
 * MergeCursor with that row first.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AlbumLoadCursor extends CursorLoader {

    /**
     * Column layout shared by both MatrixCursors so the MergeCursor exposes one schema; every row
     * supplies all seven values as strings, with an empty string in whichever of the image id or
     * video path columns does not apply.
     */
    private static final String[] COLUMNS = new String[]{
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            "_count",
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.ORIENTATION,
            "fileColumnsImageId",
            "fileColumnsVideoUri"
    };

    public AlbumLoadCursor(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Nullable
    @Override
    public Cursor onLoadInBackground() {
        Cursor filesCursor = super.loadInBackground();
        MatrixCursor allCountRowCursor = new MatrixCursor(COLUMNS); //第一行显示所有媒体文件和文件数量
        MatrixCursor albumRowCursor = new MatrixCursor(COLUMNS); //相册内所有第一张照片资源
        // Per-bucket item count keyed by bucket id, filled in the first pass and read in the
        // second.
        HashMap<String, Long> countMap = new HashMap<>();
        // Bucket ids already emitted, so the second pass writes only the first row of each bucket;
        // with the query sorted by date taken descending, that first row is the newest item.
        Set<String> allBucketList = new HashSet<>();
        if (filesCursor != null) {
            while (filesCursor.moveToNext()) {
                String bucketId = filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                int mediaType = filesCursor.getInt(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Videos are only counted when they are .mp4 files
                if (!(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && !Uri.parse(filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA))).getPath().endsWith(".mp4"))) {
                    Long aLong = countMap.get(bucketId);
                    if (null != aLong) {
                        // Example: a bucket with three images and one .mov video ends at 3, since
                        // the video is skipped by the check above.
                        countMap.put(bucketId, ++aLong);
                    } else {
                        countMap.put(bucketId, 1L);
                    }
                }
            }

            // The all-media count is the raw row count of the query, taken without the .mp4 check
            // used for per-bucket counts.
            int allSize = filesCursor.getCount();
            allCountRowCursor.addRow(new String[]{"-1",
                    getContext().getResources().getString(R.string.thing_gallery_all_img),
                    "" + allSize,
                    MediaStore.Files.FileColumns.MEDIA_TYPE_NONE + "",
                    "0", "", ""});
            // moveToFirst rewinds the cursor, which the counting pass left past the last row; an
            // empty cursor skips the loop and yields only the all-media row.
            if (filesCursor.moveToFirst()) {
                do {
                    String bucketId = filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    if (allBucketList.contains(bucketId)) {
                        continue;
                    }
                    String bucketName = filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                    Long numberOfItems = countMap.get(bucketId);
                    // A bucket with no counted rows, such as one holding only non-.mp4 videos,
                    // still gets a row and shows 1.
                    String size = numberOfItems != null ? numberOfItems + "" : 1 + "";
                    int mediaType = filesCursor.getInt(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    int orientation = filesCursor.getInt(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION));
                    // Images carry their _ID; any other media type carries its DATA path in the
                    // last column instead.
                    if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                        String fileColumnsImageId = filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        albumRowCursor.addRow(new String[]{bucketId + "", bucketName, size, mediaType + "", orientation + "", fileColumnsImageId, ""});
                    } else {
                        String fileColumnsVideoUri = filesCursor.getString(filesCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        albumRowCursor.addRow(new String[]{bucketId + "", bucketName, size, mediaType + "", orientation + "", "", fileColumnsVideoUri});
                    }
                    allBucketList.add(bucketId);
                } while (filesCursor.moveToNext());
            }
            // The source cursor is closed here because only the copied MatrixCursor rows are
            // returned.
            filesCursor.close();
        }

        // When the query returns null, the merge still holds two empty cursors, so callers get an
        // empty, non-null result.
        return new MergeCursor(new Cursor[]{allCountRowCursor, albumRowCursor});
    }
}
