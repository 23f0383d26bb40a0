/*
 * Background service that keeps a repeating wake-up alarm pointed back at itself. On each
 * scheduling pass it also requests subscription pushes when message push is enabled. Every start
 * request goes through handleIntent. A null intent, an empty action or the repeat action
 * reschedules the alarm. The download action hands the attached infos and channel to
 * DownloadManager, then schedules only if this instance has not already done so. START_STICKY lets
 * the system restart the service with a null intent, which reschedules again.
 */
package com.solsavo.platform.info.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solsavo.platform.info.download.DownloadManager;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.SubscribePushHelper;
import com.solsavo.platform.info.model.InfoChannel;
import com.solsavo.platform.info.model.Infos;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;

/**
 * 应用消息服务。
 * 
 *
 */
public class RemindService extends Service {
	private final String logTag = RemindService.class.getSimpleName();
	private AlarmManager alarmManager;
	public static final String REPEAT_FLAG_ACTION = "REPEAT_FLAG_ACTION";
	
	public static final String FLAG_INFOS_DOWNLOAD = "FLAG_INFOS_DOWNLOAD";
	public static final String FLAG_SUBSCRIBE_PUSH = "FLAG_SUBSCRIBE_PUSH";
	/**
	 * Set by scheduleRepeat and cleared in onDestroy, so a download intent does not re-arm the
	 * alarm on an instance that is already running.
	 */
	private boolean repeatScheduled;
	
	@Override
	public void onCreate() {
		super.onCreate();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	      // Assigns the same 15 minutes as the field initializer: 15 * 60 * 1000 = 900000 ms.
	      repeatInterval = 15 * 60 * 1000L;//15
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return START_STICKY;
	}
	
	private void handleIntent(Intent intent) {
		if (intent == null ) {
			scheduleRepeat();
		} else {
			String action = intent.getAction();
			if (StringUtil.isEmpty(action)) {
				scheduleRepeat();
			} else {
				if (REPEAT_FLAG_ACTION.equals(action)) {
					scheduleRepeat();
				} else if (FLAG_INFOS_DOWNLOAD.equalsIgnoreCase(action)) {
					Infos infos =(Infos) intent.getSerializableExtra("infos");
					InfoChannel infoChannel = (InfoChannel) intent.getSerializableExtra("info_channel");
					// Saving needs both extras; if either is missing, only the scheduling step
					// below runs.
					if (infos != null && infoChannel != null) {
						DownloadManager.getInstance().saveChannelDocuments(this, infos, infoChannel);
					}
					if (!repeatScheduled)
						scheduleRepeat();
				} 
			}
			LogUtil.i(logTag,"60秒后执行 ");
		}
	}
    /**
     * 重复提示相关service
     */
	private long repeatInterval = 15*60 * 1000;
    private void scheduleRepeat() {
        Intent intent = new Intent(this,RemindService.class);
        intent.setAction(RemindService.REPEAT_FLAG_ACTION);
        // The fixed request code 100 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // every call, so setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(this,100,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The first trigger comes one interval from now, then one every interval. RTC_WAKEUP wakes
        // the device for each trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+repeatInterval,repeatInterval,pendingIntent);
        repeatScheduled = true;
       if(SharedPerferencesHelper.isMessagePush()){
           SubscribePushHelper.getInstance().requestSubscribePush(RemindService.this);
        }
    }
	@Override
	public void onDestroy() {
		repeatScheduled = false;
		super.onDestroy();
	}
	
}
