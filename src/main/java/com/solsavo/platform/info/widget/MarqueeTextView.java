/*
 * Keeps a TextView scrolling as a marquee by marking it selected and always reporting itself
 * focused, and attaches a MarqueeClickListener in every constructor.
 */
package com.solsavo.platform.info.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * <p>Class: MarqueeTextView
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setSelected(true);
		this.requestFocus();
		this.setOnClickListener(new MarqueeClickListener(this));
	} 
	
	//是否获取焦点，不获取焦点将不能此TextView的跑马灯效果
	@Override  
	public boolean isFocused() {  
	    return true;  
	} 
}
