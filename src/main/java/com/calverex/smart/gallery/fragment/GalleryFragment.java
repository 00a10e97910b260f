package com.calverex.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter;
import com.calverex.smart.gallery.fragment.loader.GalleryLoader;

import java.util.ArrayList;

/**
 * The grid of one album ("bundle_bucket_id", "-1" for all) with the picker's filters, in
 * "span_count" columns.
 */
public class GalleryFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int spanCount = Math.max(1, args.getInt("span_count", 4));
        ArrayList<String> types = args.getStringArrayList("bundle_image_type_select_list");
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        GalleryAdapter adapter = new GalleryAdapter(getResources().getDisplayMetrics().widthPixels / spanCount);
        grid.setAdapter(adapter);
        LoaderManager.getInstance(this).initLoader(0, null, new GalleryLoader(requireContext(),
                args.getString("bundle_bucket_id", "-1"), types, adapter, args.getInt("videoMaxLength", 100_000),
                args.getBoolean("isShowImage"), args.getBoolean("isShowVideo")));
        return grid;
    }
}
