/*
 * Saves a channel's list of infos into the SQLite store and then warms caches for them, as an
 * AsyncTask that is also its own image-loading listener. The constructor keeps the list from
 * InfoHelper.deepColone and builds one hidden ImageView plus one BrowserContentView per item on
 * the calling thread. doInBackground reads the first stored row for the channel and info type,
 * puts the new items in front of the stored ones and writes the result back. Below API 18 it also
 * loads each item's detail page into its browser view. onPostExecute then sends every thumbnail
 * URL to ImageLoader, aimed at the single hidden ImageView.
 */
package com.solsavo.platform.info.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.helper.InfoHelper;
import com.solsavo.platform.info.model.ChannelDocuments;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.widget.BrowserContentView;

import java.util.ArrayList;
import java.util.List;

public class DownloadAsyncTask extends AsyncTask<Void, Integer, Boolean> implements
		ImageLoadingListener {
	private Infos infos;
	private InfoChannel channel;

	public DownloadAsyncTask(Context context, Infos datas, InfoChannel channel) {
		// doInBackground later calls removeAll on infos.infos, and onPostExecute iterates that
		// same shrunken list, so the list held here is the one that changes.
		this.infos = InfoHelper.deepColone(datas);
		this.channel = channel;
		
		imageView = new ImageView(context);
		// One view per item is built here so that doInBackground can index browserViews in step
		// with infos.infos; the list is never smaller than the later, possibly reduced, item list.
		browserViews = new ArrayList<BrowserContentView>();
		for(Info info : infos.infos){
			BrowserContentView view = new BrowserContentView(context);
			browserViews.add(view);
		}
		
		LogUtil.d("download", "----------1 type="+datas.infoType+" channelName: "+channel.channelName);
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		// With a null or empty list nothing is read or saved, and the task reports false.
		if (infos != null && infos.infos != null && !infos.infos.isEmpty()) {
			LogUtil.d("download", "1 type="+infos.infoType+" infos: " + infos.infos.size());
			LogUtil.d("download", "2 type="+infos.infoType+" infos: " + infos.infos.size());
			//从数据库读取数据
			List<ChannelDocuments> queryList = AppContent
					.getInstance()
					.getSqLiteHelper()
					.queryChannelDocuments(channel.channelId,
							infos.infoType);
			//数据存在需要合并
			if(queryList != null && !queryList.isEmpty()){
				try {
					LogUtil.d("download", "3 type="+infos.infoType+"query size:  "+queryList.size()+" infos: " + infos.infos.size());
					Infos objInfos = null;
					
					Gson gson = new Gson();
					// Only the first stored row is merged, even if the query returns several.
					ChannelDocuments channelDocuments = queryList.get(0);
					String json = channelDocuments.documents;
					objInfos = gson.fromJson(json, Infos.class);
					LogUtil.d("download", "4 type="+objInfos.infoType+" infos: " + objInfos.infos.size());
					
					// Drops from the incoming list every item the stored list already holds, as
					// judged by Info.equals. Then the rest go in front: incoming [A,B,C] with
					// stored [B,D] leaves infos.infos as [A,C] and saves [A,C,B,D].
					infos.infos.removeAll(objInfos.infos);
					
					objInfos.infos.addAll(0, infos.infos);
					
					saveInfos(objInfos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				saveInfos(infos);
			}
			
			//提前缓存webview
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
				int index = 0;
				for(Info info : infos.infos){
					BrowserContentView view = browserViews.get(index);
					view.load(info.detailUrl);
					index ++;
				}
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Offscreen target shared by every thumbnail request; it is never added to a layout.
	 */
	private ImageView imageView;
	private List<BrowserContentView> browserViews;

	@Override
	protected void onPostExecute(Boolean result) {
		//预缓存图片
		for(Info info : infos.infos){
			ImageLoader.getInstance().displayImage(info.litpicUrl, imageView,
					ImageLoaderHelper.getDefaultDisplaySmallImageOptions(), this);
		}
	}
	
	/**
	 * The merged Infos and the channel are passed together to insertChannelDocuments.
	 */
	private void saveInfos(final Infos data) {
		AppContent.getInstance().getSqLiteHelper()
				.insertChannelDocuments(data, channel);
	}
	
	/**
	 * The four listener callbacks are required by ImageLoadingListener and do nothing here.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
