/*
 * Offers logging calls named by level (v, d, i, w, e), taking text or object varargs and optional
 * throwables, plus req and res hooks for HTTP requests and responses. Every method body is empty,
 * so calls produce no output or side effect.
 */
package com.solsavo.platform.info.util;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 日志工具
 */
public class LogUtil {

	/**
	 * Static map from string keys to HttpTransactionLog entries, shared by the class.
	 */
	static HashMap<String, HttpTransactionLog> registry = new HashMap<String, HttpTransactionLog>();

	public static void v(String tag, String msg) {}

	public static void v(String tag, Object... objs) {}

	public static void d(String tag, String msg) {}

	public static void d(String tag, Object... objs) {}

	public static void req(String tag, String msg) {}

	public static void res(HttpUriRequest req, HttpResponse res) {}

	public static void i(String tag, String msg) {}

	public static void i(String tag, Object... objs) {}

	public static void w(String tag, String msg) {}

	public static void w(String tag, String msg, Throwable tr) {}

	public static void w(String tag, Object... objs) {}

	public static void e(String tag, String msg) {}

	public static void e(String tag, String msg, Throwable tr) {}

	public static void e(String tag, Object... objs) {}
}
