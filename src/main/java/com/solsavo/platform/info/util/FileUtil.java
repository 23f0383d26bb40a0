/*
 * Deletes, copies, moves and measures files and directories, and checks or removes comma-separated
 * directory lists under the external storage root. The directory removers recurse depth-first, and
 * moveToTargetDir falls back to copyFile when a rename fails.
 */
package com.solsavo.platform.info.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	/**
	 * Description:删除指定文件
	 * @param file		文件对象
	 * @return是否删除成功
	 */
	public static boolean deleteFile(File file) {
		// Gives true for any existing non-directory, even if delete fails and removal is only
		// scheduled for VM exit; directories and missing files give false.
		if (file!=null && file.exists()) {
			if (!file.isDirectory()) {
				if (!file.delete()) {
					file.deleteOnExit();
				}
				return true;
			}
		} 
		return false;
	}
	
	/**
	 * Description:删除目录
	 * @param file		文件对象
	 * @return是否删除成功
	 */
	public static boolean deleteDir(File file){
		if (file!=null && file.exists()) {
			// Children go first because File.delete removes only empty directories; any existing
			// directory gives true whatever the individual deletes return.
			if (!file.isFile()) {
				File[] files=file.listFiles();
				for (File f : files) {
					if (f.isFile()) {
						deleteFile(f);
					}else if (f.isDirectory()) {
						deleteDir(f);
					}
				}
				file.delete();//删除空目录
				return true;
			}
		} 
		return false;
	}

	/**
	 * Description:判断是否为图片类
	 */
	public static boolean isImageType(String filename) {
		boolean flag = false;
		if(!StringUtil.isEmpty(filename)){
			filename = filename.toLowerCase();
			// Suffixes are matched without a dot after lowercasing, so "photo.JPG" counts as an
			// image.
			if(filename.endsWith("jpg") || filename.endsWith("jpeg") || filename.endsWith("png") || 
					filename.endsWith("bmp") || filename.endsWith("gif")){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;
	}
	
	public static boolean bExistDirs(String dirNames){
		boolean flag = false;
		if (!StringUtil.isEmpty(dirNames)) {
			// Names are relative to the external storage root: "a,b" checks root/a then root/b and
			// stops at the first that is not an existing directory; empty input gives false.
			String [] dir = dirNames.split(",");
			flag = true;
			for(String path : dir){
				File dirFile = new File(Environment.getExternalStorageDirectory().getPath(), path);
				if(dirFile.exists() && dirFile.isDirectory()){
					flag = true;
				}else{
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	public static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()){
	        File[] children = fileOrDirectory.listFiles();
	        if (children!=null) {
	            for (File child : children){
	                deleteRecursive(child);
	            }
	        }
	    }
	    fileOrDirectory.delete();
	}
	public static boolean deletetDirs(String dirNames){
		boolean flag = false;
		if (!StringUtil.isEmpty(dirNames)) {
			String [] dir = dirNames.split(",");
			File f = null;
			for(String path : dir){
				f = new File(Environment.getExternalStorageDirectory().getPath(), path);
				deleteRecursive(f);
			}
			// True only means the input was non-empty; the delete results are not checked.
			flag = true;
		}
		return flag;
	}
	public static boolean copyFile(File source,File target){
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[1024*4];
			int len;
			while ((len =in.read(buffer)) >= 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
			// Forces the bytes to the storage device before true is returned; any exception gives
			// false, and finally closes whichever streams were opened.
			out.getFD().sync();
			return true;
		} catch (Exception e) {
			return false;
		}finally{
			if (in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void moveToTargetDir(File srcDirFile,String targetPath){
		if (srcDirFile!=null&&!StringUtil.isEmpty(targetPath)) {
			for (File f : srcDirFile.listFiles()) {
				String target = targetPath + File.separatorChar +f.getName();
				File t = new File(target);
				// On a failed rename a file is copied with its source left in place, and a
				// directory is recreated under the target with its children moved the same way.
				boolean flag =f.renameTo(t);
				if(!flag){
					if (f.isFile()) {
						copyFile(f, t);
					}else {
						t.mkdirs();
						moveToTargetDir(f,t.getAbsolutePath());
					}
				}
			}
		}
	}
	public static long getFileSize(File f){
		long size =0;
		// Expects a directory; file lengths add directly and each subdirectory adds its own
		// recursive total.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			}else {
				size = size + flist[i].length();
			}
		}
		return size;
	}
}
