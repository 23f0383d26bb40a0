/*
 * Broadcast receiver that only logs connectivity changes. For a connectivity-change intent it
 * reads the attached NetworkInfo and logs an info line when connected. A missing NetworkInfo, a
 * disconnected network or any other action logs a warning instead. It keeps no state and starts no
 * other work.
 */
package com.solsavo.platform.info.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsavo.platform.info.util.LogUtil;

public class NetworkMonitorReceiver extends BroadcastReceiver {

	private static String logTag = NetworkMonitorReceiver.class.getName();
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){  
		     // The extra may be absent, so it is null-checked before use.
		     NetworkInfo mNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);  
		     if(mNetworkInfo !=null){
		    	 if(mNetworkInfo.isConnected()){
		    		 LogUtil.i(logTag, "network is connected");
		    	 }else{
		    		 LogUtil.w(logTag, "network is not connected");
		    	 }
		     }else{
		    	 LogUtil.w(logTag, "network is not connected");
		     }
		}else{
			LogUtil.w(logTag, "network is not connected");
		}

	}

}
