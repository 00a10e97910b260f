package com.calverex.smart.gallery.fragment.adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;

import java.io.File;
import java.util.Locale;

/**
 * The grid of one album's pictures and videos, from the media store's cursor: a picture is
 * checked to pick it and tapped to see it; a tapped video is the one picked.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {

    private final int mItemSize;
    private Cursor mCursor;

    public GalleryAdapter(int itemSize) {
        mItemSize = itemSize;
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
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(mItemSize, mItemSize));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        mCursor.moveToPosition(position);
        GalleryBean bean = beanOf(mCursor);
        holder.image.setImageURI(bean.isVideo() ? null : bean.getImgUri());
        holder.image.setRotation(bean.getOrientation());
        if (bean.isVideo()) {
            int seconds = bean.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            holder.duration.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> VideoPickManager.getInstance().onVideoPick(bean));
        } else {
            holder.duration.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(GalleryPickManager.getInstance().isPicked(bean));
            holder.check.setOnClickListener(v -> {
                GalleryPickManager.getInstance().onItemCheck(bean);
                holder.check.setChecked(GalleryPickManager.getInstance().isPicked(bean));
            });
            holder.itemView.setOnClickListener(v -> GalleryPickManager.getInstance().onItemClick(bean));
        }
    }

    private static GalleryBean beanOf(Cursor cursor) {
        String id = string(cursor, MediaStore.Files.FileColumns._ID);
        boolean video = intOf(cursor, MediaStore.Files.FileColumns.MEDIA_TYPE) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        String data = string(cursor, MediaStore.Files.FileColumns.DATA);
        Uri image = video || id == null ? null : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
        Uri videoUri = video && data != null ? Uri.fromFile(new File(data)) : null;
        return new GalleryBean(id, image, videoUri, intOf(cursor, MediaStore.Files.FileColumns.ORIENTATION),
                intOf(cursor, MediaStore.Files.FileColumns.SIZE), intOf(cursor, MediaStore.Video.Media.DURATION));
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int intOf(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;
        final TextView duration;

        Holder(FrameLayout cell) {
            super(cell);
            image = new ImageView(cell.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new CheckBox(cell.getContext());
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            duration = new TextView(cell.getContext());
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
    }
}
