/*
 * Reports connectivity state through one lazily created instance that holds the
 * ConnectivityManager from the application context. getCurrentNetworkMark combines getNetWorkType
 * with is3G and the telephony operator code into a short label, while getMNC and
 * getNetworkOperator query TelephonyManager on each call.
 */
package com.solsavo.platform.info.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsavo.platform.info.AppContent;

public class NetworkStateUtil {
	private ConnectivityManager connectivityManager = null;
	
	/**
	 * App-level category codes; getNetWorkType returns ConnectivityManager type values instead.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_WIFI = 1;
	public static final int NETWORK_TYPE_3GORWIFI = 2;
	public static final int NETWORK_TYPE_GPRS = 3;
	
	private static NetworkStateUtil instance = null;
	
	public static NetworkStateUtil getInstance(){
		if (instance==null) {
			instance = new NetworkStateUtil();
		}
		return instance;
	}
	
	private NetworkStateUtil() {
		AppContent appContent = AppContent.getInstance();
		connectivityManager = (ConnectivityManager) appContent.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	

	// 检测网络是否可用
	public boolean isNetworkAvailable() {
		if(this.connectivityManager != null) {
			NetworkInfo curNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if(curNetworkInfo != null) {
				// True only when an active network exists and reports itself connected.
				return curNetworkInfo.isConnected();
			}
		}
		return false;
	}

	public int getNetWorkType() {
		if (this.connectivityManager != null) {
			NetworkInfo curNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (curNetworkInfo != null) {
				return curNetworkInfo.getType();
			}
		}
		// -1 means no active network; it never matches TYPE_WIFI and is none of the listed
		// telephony types, so getCurrentNetworkMark labels it 2G.
		return -1;
	}
	/**
	 * 获得移动网络编号(MNC)
	 */
	public String getMNC(){
		TelephonyManager manager = (TelephonyManager) AppContent.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String spCode = manager.getSimOperator();
		// getSimOperator gives MCC followed by MNC, and the MCC is three digits; "12345" gives
		// "45".
		// Without a SIM the operator is empty, and so is the MNC.
		return spCode.length() < 3 ? "" : spCode.substring(3,spCode.length());
		
	}
	/**
	 * 获得一些网络类型参数值
	 */
	public String getCurrentNetworkMark(){
		int networkType = getNetWorkType();
		// Anything neither Wi-Fi nor 3G, including no network, falls to the 2G label; the operator
		// part is the MCC plus MNC string.
		if(networkType == ConnectivityManager.TYPE_WIFI){
			return "Wifi";
		}else if(is3G(networkType)){
			return "3G,"+getNetworkOperator();
		}else{
			return "2G,"+getNetworkOperator();
		}
	}
	public static String getNetworkOperator() {
		TelephonyManager gsm = (TelephonyManager) AppContent.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// Operator code of the registered network, MCC followed by MNC.
		return gsm.getNetworkOperator();
	}
	public static boolean is3G(int netWorkType) {  
		// A mobile network has its telephony subtype looked up. Other values are compared
		// directly with telephony constants, and NETWORK_TYPE_UNKNOWN counts as 3G.
		if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager tm = (TelephonyManager) AppContent.getInstance().getSystemService(Context.TELEPHONY_SERVICE);  
			// The mobile type is replaced by the radio technology, so UMTS or HSDPA counts as 3G
			// while EDGE does not.
			netWorkType = tm.getNetworkType();  	
		}  
	
        return netWorkType == TelephonyManager.NETWORK_TYPE_UMTS  
                || netWorkType == TelephonyManager.NETWORK_TYPE_HSDPA  
                || netWorkType == TelephonyManager.NETWORK_TYPE_EVDO_0  
                || netWorkType == TelephonyManager.NETWORK_TYPE_EVDO_A  
                || netWorkType == TelephonyManager.NETWORK_TYPE_CDMA
                || netWorkType == TelephonyManager.NETWORK_TYPE_UNKNOWN;  
    } 
}
