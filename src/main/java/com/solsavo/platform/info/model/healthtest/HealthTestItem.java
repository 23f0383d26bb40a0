/*
 * Holds the id, drawable and resource ids for one health test title entry.
 */
package com.solsavo.platform.info.model.healthtest;

import android.graphics.drawable.Drawable;

/**
 * 健康测试标题项
 * 
 *
 */
public class HealthTestItem {
	public int id;
	public Drawable drawable;
	public int drawableTopId;
	public int titleId;
}
