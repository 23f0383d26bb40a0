/*
 * Stores and reads the detail preview page's display choices (font level, image blocking, day
 * background) through the SharedPerferencesUtil singleton under fixed keys. The font level is kept
 * as a plain int from 1 to 3 and is turned into a WebSettings.TextSize only when it is read back.
 */
package com.solsavo.platform.info.helper;

import android.webkit.WebSettings;

import com.solsavo.platform.info.util.SharedPerferencesUtil;

/** 
 * 类描述 ：资讯详情预览助手类
 */
public class InfoDetailHelper
{
	/**
	 * 小号
	 */
	public static final int FONT_SMALL=1;
	/**
	 * 中号
	 */
	public static final int FONT_MIDDLE=2;
	/**
	 * 大号
	 */
	public static final int FONT_BIGGER=3;
	/**
	 * 设置详情预览页显示字体
	 */
	public static void setWebViewFontSetting(int fontsize)
	{
		// The value is stored exactly as passed, with no range check, so a level outside 1 to 3 is
		// kept as it is.
		SharedPerferencesUtil.getInstance().putPair("font-setting",fontsize);
	}
	/**
	 * 获取详情预览页显示字体
	 */
	public static WebSettings.TextSize getWebViewFontSetting()
	{
		// When nothing has been stored yet, the level is FONT_SMALL, which maps to NORMAL.
		int size=SharedPerferencesUtil.getInstance().getIntegerValuebyKey("font-setting",FONT_SMALL);
		WebSettings.TextSize textSize;
		switch (size)
		{
		case FONT_SMALL:
			textSize=WebSettings.TextSize.NORMAL;
			break;
		case FONT_MIDDLE:
			textSize=WebSettings.TextSize.LARGER;
			break;
		case FONT_BIGGER:
			textSize=WebSettings.TextSize.LARGEST;
			break;
		// Any level without a matching case also shows as NORMAL; for example, a stored 7 yields
		// TextSize.NORMAL.
		default:
			textSize=WebSettings.TextSize.NORMAL;
			break;
		}
		return textSize;
	}
	/**
	 * 获取详情预览页显示字体
	 */
	public static int getWebViewFontLevel()
	{
		// Returns the raw stored level without the mapping, so an out-of-range value such as 7
		// comes back unchanged.
		return SharedPerferencesUtil.getInstance().getIntegerValuebyKey("font-setting",FONT_SMALL);
	}

	/**
	 * 设置无图模式
	 */
	public static void setBlockImageModel(boolean enableBlockImage)
	{
		SharedPerferencesUtil.getInstance().putPair("block_image",enableBlockImage);
	}
	/**
	 * 无图模式
	 */
	public static boolean getBlockImageModel()
	{
		// Image blocking is off until it has been set.
		return SharedPerferencesUtil.getInstance().getBooleanValuebyKey("block_image",false);
	}

	/**
	 * 设置详情预览页显示白天背景
	 */
	public static void setDayImageModel(boolean enableDayModel)
	{
		SharedPerferencesUtil.getInstance().putPair("day_image",enableDayModel);
	}
	/**
	 * 获取详情预览页显示白天背景
	 */
	public static boolean getDayImageModel()
	{
		// The day background is on until it has been set.
		return SharedPerferencesUtil.getInstance().getBooleanValuebyKey("day_image",true);
	}
}
