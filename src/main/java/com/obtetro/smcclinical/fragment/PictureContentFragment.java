/*
 * Builds a pager page that keeps a URI string in its arguments, then has Glide load that URI into
 * its image view, showing a placeholder until the load completes.
 */
package com.obtetro.smcclinical.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obtetro.smcclinical.R;

/**
 * One page of PictureViewFragment's pager: shows the picture at a file: or content: URI.
 */
public class PictureContentFragment extends Fragment {

    public static final String KEY_URI = "KEY_URI";

    ImageView pictureContentImageView;

    @NonNull
    public static PictureContentFragment newInstance(String uri) {
        // The URI goes into the arguments bundle rather than a field, so the system can restore it
        // when it recreates the fragment.
        Bundle args = new Bundle();
        PictureContentFragment fragment = new PictureContentFragment();
        args.putString(KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_content, container, false);
        pictureContentImageView = (ImageView) view.findViewById(R.id.pictureContentImageView);

        // Binding Glide to this fragment ties the request to the fragment's lifecycle, so the load
        // is paused or cleared with the page.
        Glide.with(this)
                .load(Uri.parse(getArguments().getString(KEY_URI)))
                .placeholder(R.drawable.general_loading_img_square)
                .into(pictureContentImageView);

        return view;
    }
}
