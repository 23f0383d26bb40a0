/*
 * Finds the app's cache directories and either sums their sizes or empties them. getCacheDirs
 * builds one list from the internal, external, "webview-data", UIL default and UIL disk-cache
 * directories. addCacheDir leaves out any directory already covered by one in the list, so nested
 * caches are counted and walked only once.
 */
package com.solsavo.platform.info.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solsavo.platform.info.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用缓存：缓存目录、外部缓存目录、webview-data 目录以及图片(UIL)缓存
 */
public class ApkCacheHelper {

	/**
	 * 获取缓存大小(字节)
	 */
	public static long getApkCacheSize(Context context) {
		long size = 0;
		for (File dir : getCacheDirs(context)) {
			// FileUtil.getFileSize is applied to each directory, and nested directories were left
			// out, so no bytes are counted twice.
			size += FileUtil.getFileSize(dir);
		}
		return size;
	}

	/**
	 * 清除缓存：删除各缓存目录下的内容，目录本身保留
	 */
	public static void clearApkCache(Context context) {
		// UIL's caches are cleared through its own API, but only once it is initialised.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
		for (File dir : getCacheDirs(context)) {
			// listFiles returns null when the path cannot be listed; that directory is then
			// skipped.
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					FileUtil.deleteRecursive(child);
				}
			}
		}
	}

	private static List<File> getCacheDirs(Context context) {
		List<File> dirs = new ArrayList<File>();
		addCacheDir(dirs, context.getCacheDir());
		addCacheDir(dirs, context.getExternalCacheDir());
		// Order matters: a parent added first excludes any later child, but a child added before
		// its parent is kept.
		addCacheDir(dirs, StorageUtils.getOwnCacheDirectory(context, "webview-data"));
		addCacheDir(dirs, StorageUtils.getCacheDirectory(context));
		if (ImageLoader.getInstance().isInited()) {
			addCacheDir(dirs, ImageLoader.getInstance().getDiskCache().getDirectory());
		}
		return dirs;
	}

	/**
	 * 跳过空的、不存在的目录，以及已在列表中的目录之下的目录(避免重复计算)
	 */
	private static void addCacheDir(List<File> dirs, File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// The trailing separator keeps "/a/cache2/" from matching the entry "/a/cache/". Because
		// of it, the same directory added twice is skipped too.
		String path = dir.getAbsolutePath() + File.separator;
		for (File added : dirs) {
			if (path.startsWith(added.getAbsolutePath() + File.separator)) {
				return;
			}
		}
		dirs.add(dir);
	}
}
