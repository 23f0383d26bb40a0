/*
 * Drives one ImageView through an image load. The small default drawable is shown when loading
 * starts, and again if the load fails or is cancelled. A finished bitmap is passed, together with
 * the view, to BitmapUtil.fitImageScale.
 */
package com.solsavo.platform.info.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.util.BitmapUtil;

final class InfoImageLoadListener implements ImageLoadingListener{
    final HomePageInfoListAdapter adapter;
    /**
     * Every callback updates this view and ignores the View argument that the loader passes in.
     */
    private final ImageView imageView;
    
    InfoImageLoadListener(HomePageInfoListAdapter adapter,ImageView imageView){
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // placeholder drawable
        imageView.setImageResource(R.drawable.image_default_small);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setImageResource(R.drawable.image_default_small);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapUtil.fitImageScale(imageView, loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        imageView.setImageResource(R.drawable.image_default_small);
    }

}
