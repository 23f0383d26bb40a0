/*
 * Display group for health test items, with a title, its HealthItem list, a result text and a
 * total score.
 */
package com.solsavo.platform.info.model.healthtest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组内容，用于展示
 * 
 *
 */
public class HealthItemGrouped {
	public String title;				//总标题
	public List<HealthItem> healthItems; //项目组
	public String result;			//结果
	public int scrole;				//总分
	public String desc;
	
	public HealthItemGrouped(String title) {
		super();
		this.title = title;
		
		// The list starts empty, so callers can add items straight away.
		healthItems = new ArrayList<HealthItem>();
	}
	
}
