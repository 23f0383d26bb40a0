/*
 * Listens to one image load for a home page info row. Start, failure and cancellation all put the
 * small default drawable on the ImageView, while a finished load passes its bitmap to
 * BitmapUtil.fitImageScale.
 */
package com.solsavo.platform.info.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.util.BitmapUtil;

final class HomePageInfoImageLoadListener implements ImageLoadingListener {

    private final ImageView imageView;
    final HomePageInfoListAdapter adapter;

    HomePageInfoImageLoadListener(HomePageInfoListAdapter adapter, ImageView imageView)
    {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
        // Until a bitmap arrives, the row shows the default drawable.
        imageView.setImageResource(R.drawable.image_default_small);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        imageView.setImageResource(R.drawable.image_default_small);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // This targets the constructor's imageView; every callback ignores its imageUri and view
        // parameters.
        BitmapUtil.fitImageScale(imageView, bitmap);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        imageView.setImageResource(R.drawable.image_default_small);
    }
}
