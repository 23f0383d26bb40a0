package com.umeng.analytics;

/**
 * Stand-in for the UMeng analytics SDK, which cannot be had here. Only the members the app calls
 * exist, and they do nothing.
 */
public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
