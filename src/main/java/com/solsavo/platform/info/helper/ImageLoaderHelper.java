/*
 * Configures the Universal Image Loader singleton once, with the small-image options as its
 * default. The getters return new DisplayImageOptions built by getOptions. Each set uses one
 * placeholder drawable for loading, an empty URI and a failure, and turns on both memory and disk
 * caching. AppContent.onCreate makes the first init call.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solsavo.platform.info.R;

/**
 * 图片加载：初始化 Universal Image Loader，提供各处的显示选项（内存和磁盘缓存）
 */
public class ImageLoaderHelper {

	/**
	 * 应用启动时调用一次
	 */
	public static void init(Context context) {
		// The isInited guard makes any repeat call do nothing.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(getDefaultDisplaySmallImageOptions())
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	public static DisplayImageOptions getDefaultDisplaySmallImageOptions() {
		return getOptions(R.drawable.image_default_small);
	}

	public static DisplayImageOptions getDefaultDisplayBigImageOptions() {
		return getOptions(R.drawable.image_default_big);
	}

	/**
	 * Uses the same placeholder as the small options; every call builds a new object.
	 */
	public static DisplayImageOptions getDefaultDisplaySmallImage3Options() {
		return getOptions(R.drawable.image_default_small);
	}

	public static DisplayImageOptions getDefaultUserImageOptions() {
		return getOptions(R.drawable.default_user_icon);
	}

	/**
	 * The one drawable serves for the loading, empty-URI and failure states.
	 */
	private static DisplayImageOptions getOptions(int defaultImage) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
