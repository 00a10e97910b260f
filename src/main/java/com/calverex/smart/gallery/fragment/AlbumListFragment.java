package com.calverex.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.calverex.smart.gallery.fragment.loader.AlbumLoader;

import java.util.ArrayList;

/**
 * The media store's albums to choose from, with the picker's filters; a tapped album goes to the
 * item click listener.
 */
public class AlbumListFragment extends DialogFragment {

    private final ArrayList<String> mSelectedTypes;
    private final int mVideoMaxLength;
    private final Boolean mIsShowImage;
    private final Boolean mIsShowVideo;
    private AlbumListAdapter.OnAlbumClickListener mItemClickListener;

    public AlbumListFragment(ArrayList<String> selectedTypes, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mSelectedTypes = selectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    public void setItemClickListener(AlbumListAdapter.OnAlbumClickListener listener) {
        mItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        AlbumListAdapter adapter = new AlbumListAdapter((bucketId, bucketName) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onAlbumClick(bucketId, bucketName);
            }
        });
        list.setAdapter(adapter);
        LoaderManager.getInstance(this).initLoader(0, null,
                new AlbumLoader(requireContext(), adapter, mSelectedTypes, mVideoMaxLength, mIsShowImage, mIsShowVideo));
        return list;
    }
}
