/*
 * Shows one cover image whose drawable resource id comes from the "image_drawableid" argument that
 * newInstance stores. Only the img_page_new image gets a visible enter button, whose click
 * listener holds this fragment.
 */
package com.solsavo.platform.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavo.platform.info.R;

public class CoverImageFragment extends BaseFragment {
    public static CoverImageFragment newInstance(int id) {
        Bundle b = new Bundle();
        b.putInt("image_drawableid", id);
        CoverImageFragment f = new CoverImageFragment();
        f.setArguments(b);
        return f;
    }

    int mDrawableId;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mDrawableId = getArguments().getInt("image_drawableid");

        View view = inflater.inflate(R.layout.fragment_cover_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.cover_image);
        imageView.setImageResource(mDrawableId);

        // Every other cover image hides the enter button, so it appears on that page alone.
        if (mDrawableId == R.drawable.img_page_new) {
            view.findViewById(R.id.cover_image_enter).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cover_image_enter).setOnClickListener(new CoverImageEnterClickListener(this));
        } else {
            view.findViewById(R.id.cover_image_enter).setVisibility(View.GONE);
        }
        return view;
    }
}
