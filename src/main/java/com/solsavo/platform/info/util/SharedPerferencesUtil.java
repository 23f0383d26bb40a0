/*
 * Reads and writes a private preferences file through a read-through cache held in a static map.
 * Each getter returns the cached object if the key is present, otherwise reads the file with its
 * default and caches that result; each putPair updates map and file together, and clearMemory
 * drops only the cache.
 */
package com.solsavo.platform.info.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsavo.platform.info.AppContent;

import java.util.HashMap;
import java.util.Map;

public class SharedPerferencesUtil {
	/**
	 * A key must always be read with the getter matching the type it was cached under, since the
	 * cached object is cast; a String key read as Boolean fails the cast.
	 */
	public final static Map<String, Object> preferencesMap = new HashMap<String, Object>();
	private final static SharedPreferences preferences= AppContent.getInstance().getSharedPreferences("perferences", Context.MODE_PRIVATE);
	private static SharedPerferencesUtil instance;
	public static SharedPerferencesUtil getInstance(){
		if (instance==null) {
			instance = new SharedPerferencesUtil();
		}
		return instance;
	}
	public String  getValuebyKey(String key){
		if (preferencesMap.containsKey(key)) {
			return (String) preferencesMap.get(key);
		}else {
			String returnValue = preferences.getString(key, null);
			// A missing key caches null, and containsKey still finds it, so later calls return
			// null without rereading until putPair or clearMemory.
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public Boolean  getBooleanValuebyKey(String key){
		if (preferencesMap.containsKey(key)) {
			return (Boolean) preferencesMap.get(key);
		}else {
			Boolean returnValue = preferences.getBoolean(key, false);
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public Boolean  getBooleanValuebyKey(String key,boolean defaultValue){
		if (preferencesMap.containsKey(key)) {
			return (Boolean) preferencesMap.get(key);
		}else {
			// The default is cached too: after getBooleanValuebyKey("k", true) on a missing key, a
			// later getBooleanValuebyKey("k", false) still returns true.
			Boolean returnValue = preferences.getBoolean(key, defaultValue);
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public long  getLongValuebyKey(String key){
		if (preferencesMap.containsKey(key)) {
			return (Long) preferencesMap.get(key);
		}else {
			long returnValue = preferences.getLong(key, 0l);
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public int  getIntegerValuebyKey(String key){
		if (preferencesMap.containsKey(key)) {
			return (Integer) preferencesMap.get(key);
		}else {
			int returnValue = preferences.getInt(key, 0);
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public int  getIntegerValuebyKey(String key,int defaultValue){
		if (preferencesMap.containsKey(key)) {
			return (Integer) preferencesMap.get(key);
		}else {
			int returnValue = preferences.getInt(key, defaultValue);
			preferencesMap.put(key, returnValue);
			return returnValue;
		}
	}
	public void putPair(String key,String value){
		preferencesMap.put(key, value);
		// commit writes synchronously on the calling thread, after the cache already holds the
		// value.
		preferences.edit().putString(key, value).commit();
	}
	public void putPair(String key,boolean value){
		preferencesMap.put(key, value);
		preferences.edit().putBoolean(key, value).commit();
	}
	public void putPair(String key, int value){
		preferencesMap.put(key, value);
		preferences.edit().putInt(key, value).commit();
	}
	public void putPair(String key, long value){
		preferencesMap.put(key, value);
		preferences.edit().putLong(key, value).commit();
	}
	public synchronized void clearMemory(){
		preferencesMap.clear();
	}
}
