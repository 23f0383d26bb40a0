/*
 * Sets a bitmap on an ImageView with CENTER_CROP scaling. A null view or bitmap leaves the view
 * unchanged.
 */
package com.solsavo.platform.info.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片显示
 */
public class BitmapUtil {

	/**
	 * 图片按比例缩放铺满控件（居中裁剪）
	 */
	public static void fitImageScale(ImageView imageView, Bitmap bitmap) {
		if (imageView != null && bitmap != null) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
		}
	}
}
