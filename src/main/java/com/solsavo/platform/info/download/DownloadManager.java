/*
 * Single entry point for storing and reading per-channel info lists. saveChannelDocuments starts a
 * DownloadAsyncTask: on API 11 and up it runs on a shared pool of ten threads, so up to ten saves
 * run at once, and below that it uses execute(). The three getters run the same query with a
 * different info type: they take the first stored row for the channel and parse its JSON with Gson
 * into Infos.
 */
package com.solsavo.platform.info.download;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.model.ChannelDocuments;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	
	private static DownloadManager instance;
	/**
	 * Static pool shared by every task this class starts; it lives as long as the process and is
	 * never shut down here.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(10);

	private DownloadManager(){
		
	}
	
	/**
	 * Created lazily on the first call, then the same object is returned.
	 */
	public static DownloadManager getInstance(){
		if(instance == null){
			instance = new DownloadManager();
		}
		
		return instance;
	}
	
	public void saveChannelDocuments(Context context, Infos datas, InfoChannel channel){
		// executeOnExecutor only exists from API 11 (HONEYCOMB), so older devices fall back to
		// execute().
		if(Build.VERSION.SDK_INT <Build.VERSION_CODES.HONEYCOMB){
			new DownloadAsyncTask(context, datas, channel).execute();
		}else{
			new DownloadAsyncTask(context, datas, channel).executeOnExecutor(executor);
		}
	}

	/**
	 * Returns the stored Infos of type INFO_TYPE_NORMAL for the channel, read from the first row only. Returns
	 * null if no row exists or the JSON fails to parse.
	 */
	public Infos getNormalChannelDocuments(InfoChannel channel){
		List<ChannelDocuments> queryList = AppContent
				.getInstance()
				.getSqLiteHelper()
				.queryChannelDocuments(channel.channelId,
						Infos.INFO_TYPE_NORMAL);

		if(queryList != null && !queryList.isEmpty()){
			ChannelDocuments doc = queryList.get(0);
			Infos data = null;
			try {
				data = new Gson().fromJson(doc.documents, Infos.class);
			} catch (Exception e) {;}
			return data;
		}
		
		return null;
	}
	
	/**
	 * Same as getNormalChannelDocuments, but for type INFO_TYPE_TOP.
	 */
	public Infos getTopChannelDocuments(InfoChannel channel){
		List<ChannelDocuments> queryList = AppContent
				.getInstance()
				.getSqLiteHelper()
				.queryChannelDocuments(channel.channelId,
						Infos.INFO_TYPE_TOP);
		
		if(queryList != null && !queryList.isEmpty()){
			ChannelDocuments doc = queryList.get(0);
			Infos data = null;
			try {
				data = new Gson().fromJson(doc.documents, Infos.class);
			} catch (Exception e) {;}
			return data;
		}
		
		return null;
	}
	
	/**
	 * Same as getNormalChannelDocuments, but for type INFO_TYPE_SLIDER.
	 */
	public Infos getSliderChannelDocuments(InfoChannel channel){
		List<ChannelDocuments> queryList = AppContent
				.getInstance()
				.getSqLiteHelper()
				.queryChannelDocuments(channel.channelId,
						Infos.INFO_TYPE_SLIDER);
		
		if(queryList != null && !queryList.isEmpty()){
			ChannelDocuments doc = queryList.get(0);
			Infos data = null;
			try {
				data = new Gson().fromJson(doc.documents, Infos.class);
			} catch (Exception e) {;}
			return data;
		}
		
		return null;
	}
}
