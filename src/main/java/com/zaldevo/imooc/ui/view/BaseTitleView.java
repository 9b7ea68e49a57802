/*
 * A title bar that paints itself in the theme colour and fills itself with a single white, 18sp,
 * centred TextView. setTitle only replaces that text.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

/**
 * A title bar: the screen's title, centred on the theme colour.
 */
public class BaseTitleView extends RelativeLayout {
	private TextView titleTV;

	/**
	 * There is only the attribute-set constructor, so this view can be inflated from layout XML
	 * but has no one-argument form.
	 */
	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(context.getResources().getColor(R.color.theme_color));
		titleTV = new TextView(context);
		titleTV.setTextColor(Color.WHITE);
		titleTV.setTextSize(18);
		titleTV.setGravity(Gravity.CENTER);
		addView(titleTV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTitle(String title) {
		titleTV.setText(title);
	}
}
