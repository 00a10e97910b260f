package com.calverex.smart.gallery.fragment.adapter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The albums of the media store (AlbumLoadCursor's rows: "all" first, then each album with its
 * count); a tapped album is handed to the listener with its id and name.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.Holder> {

    public interface OnAlbumClickListener {
        void onAlbumClick(String bucketId, String bucketName);
    }

    private final OnAlbumClickListener mListener;
    private Cursor mCursor;

    public AlbumListAdapter(OnAlbumClickListener listener) {
        mListener = listener;
    }

    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        mCursor.moveToPosition(position);
        String bucketId = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
        String bucketName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
        String count = mCursor.getString(mCursor.getColumnIndex("_count"));
        ((TextView) holder.itemView).setText(bucketName + " (" + count + ")");
        holder.itemView.setOnClickListener(v -> mListener.onAlbumClick(bucketId, bucketName));
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView row) {
            super(row);
        }
    }
}
