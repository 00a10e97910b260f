package com.calverex.smart.gallery.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * One picked picture shown large, turned by its orientation; a tap closes it.
 */
public class ImageDetailFragment extends DialogFragment {

    public void showImage(FragmentManager manager, Uri uri, int orientation) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putInt("orientation", orientation);
        setArguments(args);
        show(manager, "ImageDetail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(requireContext());
        image.setImageURI(requireArguments().getParcelable("uri"));
        image.setRotation(requireArguments().getInt("orientation"));
        image.setOnClickListener(v -> dismiss());
        return image;
    }
}
