package com.solsavo.platform.info.thirdpart.tencent;

/**
 * QQ 示例中的工具类：这里不弹出任何进度对话框，所以 dismissDialog 什么也不做。
 */
public class Util {

	public static void dismissDialog() {
	}
}
