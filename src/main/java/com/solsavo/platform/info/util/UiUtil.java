/*
 * Caches display measurements in static fields and derives layout scale factors from them. A field
 * still at zero means it has not been computed yet and is filled from the context's DisplayMetrics
 * on first request. Screen size is read once and stored in portrait order. isPingBan fills the dpi
 * fields, the screen size and all three scale factors together, so getScalX depends on it. The
 * resolution checks compare that cached size, the status bar height comes from an Activity's
 * visible window frame, and two lazily compiled patterns drive colouring of a link in a Spannable.
 */
package com.solsavo.platform.info.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtil {

	public static final int REFLECTIONGAP = 5;
	public static float DENSITY = 0;

	public static float SCALE_X = 0;
	public static float SCALE_Y = 0;
	// 添加全局比例
	public static float SCALE_X_ALL = 0;
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	public static int STATUSBAR_HEIGHT = 25;
	public static float density = 0;
	public static float xdpi = 0;
	public static float ydpi = 0;
	public static int densityDpi = 0;
	public static int statusBarHeight;
	
	
	/**
	 * get the screen density
	 * @param context
	 * @return
	 */
	public static float getDensity(Context context)
	{
		// Zero marks the value as unread, so it is read once and reused for the life of the
		// process.
		if(DENSITY == 0)
		{
			DENSITY = context.getResources().getDisplayMetrics().density;
		}
		return DENSITY;
	}
	
	public static float getScalX(Context context)
	{
		if(SCALE_X == 0){
			isPingBan(context);//初始化
		}
		
		return SCALE_X;
	}

	public static float getScalY(Context context)
	{
		if(SCALE_Y == 0)
		{
			// Scale relative to an 800 px height: a cached height of 1280 gives 1.6. isPingBan
			// overwrites this with the same formula.
			getScreenHeight(context);
			// 以800为基准的放大系数
			SCALE_Y =  (float) SCREEN_HEIGHT/800f;
		}
		return SCALE_Y;
	}

	public static int getScreenHeight(Context context)
	{
		if(SCREEN_HEIGHT == 0)
		{
			initScreenSize(context);
		}
		return SCREEN_HEIGHT;
	}

	public static int getScreenWidth(Context context)
	{
		if(SCREEN_WIDTH == 0)
		{
			initScreenSize(context);
		}
		return SCREEN_WIDTH;
	}

	private static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();;
		SCREEN_WIDTH =  dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		// Swapping keeps SCREEN_WIDTH the shorter side whatever the current rotation, so a
		// landscape 1280x720 is stored as width 720 and height 1280.
		if(SCREEN_WIDTH > SCREEN_HEIGHT)
		{
			int temp = SCREEN_WIDTH;
			SCREEN_WIDTH = SCREEN_HEIGHT;
			SCREEN_HEIGHT = temp;
		}
	}

	public static void initStatusBarHeight(Activity activity)
	{
		Rect frame = new Rect();
	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	    // The top of the visible window frame is taken as the status bar height, which
	    // getStatusbarHeight falls back on for non-Activity contexts.
	    STATUSBAR_HEIGHT = frame.top;
	}

	public static boolean is1280x800(Context context)
	{
		return (getScreenHeight(context) == 1280 && getScreenWidth(context) == 800)
				|| (getScreenHeight(context) == 800 && getScreenWidth(context) == 1280);
	}


	/**
	 * 根据分辨率的宽度和高度，判断是否是320x240（px）分辨率
	 * @return
	 */
	public static boolean is320x240(Context context)
	{
		return (getScreenHeight(context) == 320 && getScreenWidth(context) == 240)
				|| (getScreenHeight(context) == 240 && getScreenWidth(context) == 320);
	}

	/**
	 * 根据分辨率的宽度和高度，判断是否是480x800(px)
	 * @return
	 */
	public static boolean is480x800(Context context)
	{
		return  (getScreenHeight(context) == 800 && getScreenWidth(context) == 480)
				|| (getScreenHeight(context) == 480 && getScreenWidth(context) == 800);
	}

	public static boolean is320x280(Context context)
	{
		return (getScreenHeight(context) == 320 && getScreenWidth(context) == 280)
				|| (getScreenHeight(context) == 280 && getScreenWidth(context) == 320);
		
	}

	public static boolean is480x320(Context context)
	{
		return  (getScreenHeight(context) == 480 && getScreenWidth(context) == 320)
				|| (getScreenHeight(context) == 320 && getScreenWidth(context) == 480);
		
	}

	public static boolean is800x600(Context context)
	{
		return (getScreenHeight(context) == 600 && getScreenWidth(context) == 800)
				|| (getScreenHeight(context) == 800 && getScreenWidth(context) == 600);
	}

	public static boolean isPingBan(Context context)
	{
		if(SCREEN_HEIGHT == 0 || SCREEN_WIDTH == 0)
		{
			initScreenSize(context);
		}
		if(densityDpi == 0)
		{
			densityDpi = context.getResources().getDisplayMetrics().densityDpi;
		}
		if(density == 0)
		{
			density = context.getResources().getDisplayMetrics().density;
		}
		if(xdpi == 0)
		{xdpi = context.getResources().getDisplayMetrics().xdpi;
		}
		if(ydpi == 0)
		{
			ydpi = context.getResources().getDisplayMetrics().ydpi;
		}

		// Physical size in inches comes from pixels over dots per inch: at 720x1280 with xdpi and
		// ydpi of 320, x is 5.0625, y is 16 and the diagonal is about 4.59 inches.
		float x = SCREEN_WIDTH * SCREEN_WIDTH / (xdpi * xdpi);
		float y = SCREEN_HEIGHT * SCREEN_HEIGHT / (ydpi * ydpi);
		// 屏幕尺寸
		double screenInches = Math.sqrt(x+y);
		// Above 7 inches SCALE_X stays at 1.0 and the method returns true; otherwise SCALE_X is
		// width over 480, giving 1.5 for the 720-wide example.
		boolean isPingBan = false;
		// 大于7尺寸则为平板
		if ( screenInches> 7.0     ) {
			isPingBan = true;
			SCALE_X = 1.0f;
		}else{
			SCALE_X = (float)SCREEN_WIDTH / 480f;
		}
		// SCALE_X_ALL and SCALE_Y ignore the 7-inch test and always scale against a 480x800 base.
		SCALE_X_ALL = (float)SCREEN_WIDTH / 480f;
		SCALE_Y = (float)SCREEN_HEIGHT / 800f;
		return isPingBan;
	}
	  
	  /**
	     * 检测并返回状态栏高度
	     * 
	     * @param context
	     * @return
	     */
	    public static int getStatusbarHeight(Context context) {
	        int statusBar = 0;
	        // Only a nonzero frame top is cached, so a zero reading from an Activity is taken
	        // again on the next call.
	        if (statusBarHeight != 0) {
	            return statusBarHeight;
	        }
	        if (context instanceof Activity) {
	            Rect frame = new Rect();
	            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	            statusBar = frame.top;
	            statusBarHeight = statusBar;
	        } else {
	            // Non-Activity contexts get STATUSBAR_HEIGHT, which is 25 unless
	            // initStatusBarHeight has run.
	            return STATUSBAR_HEIGHT;
	        }
	        return statusBar;
	    }
	    
	    
		/**
		 * 正则匹配页面内容需要高亮的模式串
		 * 这里使用@来进行匹配使用
		 */
		private static Pattern atPattern;
		/**
		 * web format
		 */
		private static Pattern webPattern;

		public static Pattern getAtPattern() {
			if (atPattern == null) {
				String regex = "`~!@#\\$%\\^&*()=+\\[\\]{}\\|/\\?<>,\\.:\\u00D7\\u00B7\\u2014-\\u2026\\u3001-\\u3011\\uFE30-\\uFFE5";
				// Matches @ followed by 1 to 20 characters that are digits, or anything other than
				// @, whitespace and the punctuation and symbol ranges listed in regex.
				atPattern = Pattern.compile(String.format("@[[^@\\s%s]0-9]{1,20}", regex));
			}

			return atPattern;
		}

		/**
		 * 创建匹配网址的正则表达式
		 * @return
		 */
		public static Pattern getWebPattern() {
			if (webPattern == null) {
				webPattern = Pattern
						.compile("http[s]*://[[[^/:]&&[a-zA-Z_0-9]]\\.]+(:\\d+)?(/[a-zA-Z_0-9]+)*(/[a-zA-Z_0-9]*([a-zA-Z_0-9]+\\.[a-zA-Z_0-9]+)*)?(\\?(&?[a-zA-Z_0-9]+=[%[a-zA-Z_0-9]-]*)*)*(#[[a-zA-Z_0-9]|-]+)?");
			}
			return webPattern;
		}

		/**
		 * 给文本中的需要高亮的内容高亮化处理，依赖于上面聚焦好的正则模式串。默认匹配@，若匹配则不对网址进行匹配处理
		 * @param cxt 上下文
		 * @param src 内容
		 */
		public static void highlightContent(Context cxt, Spannable src) {
			Matcher localMatcher = getAtPattern().matcher(src);
			// The web pattern is tried only when the @ pattern finds nothing, and only its first
			// match is coloured; when an @ match exists no span is added at all.
			if (!localMatcher.find()) { // 优先匹配@，如果不存在@，进行网页的匹配
				localMatcher = getWebPattern().matcher(src);
				if (localMatcher.find()) {
					src.setSpan(new ForegroundColorSpan(0xff1a5798), localMatcher.start(),
						localMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	    
}
