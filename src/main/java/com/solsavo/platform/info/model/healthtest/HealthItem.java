package com.solsavo.platform.info.model.healthtest;

/**
 * 展示项内容
 * 
 *
 */
public class HealthItem {
	/**
	 * Plain holder: reverseScrole only marks reverse scoring, and no scoring happens in this
	 * class.
	 */
	public String title;			//项目标题
	public int scole;				//分数
	public boolean reverseScrole;	//反向计分
	public boolean showItems;		//是否展示项目
}
