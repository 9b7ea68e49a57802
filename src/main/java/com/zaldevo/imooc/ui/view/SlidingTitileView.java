package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

/**
 * The main screen's title: a menu button on the left, the mid text with its arrow, and a right
 * image button; the mid and right parts report taps to the listeners set on them.
 */
public class SlidingTitileView extends RelativeLayout {
	private TextView midText;
	private ImageView arrowImage;
	private ImageView rightImage;
	private IRightListener rightListener;
	private IMidListener midListener;

	public interface IRightListener {
		void onRightListener();
	}

	public interface IMidListener {
		void onMidListener();
	}

	public SlidingTitileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sliding_title_layout, this);
		midText = (TextView) findViewById(R.id.title_mid_text);
		arrowImage = (ImageView) findViewById(R.id.title_arrow);
		rightImage = (ImageView) findViewById(R.id.title_right);
		findViewById(R.id.title_mid).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (midListener != null) {
					midListener.onMidListener();
				}
			}
		});
		rightImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onRightListener();
				}
			}
		});
	}

	public void setMidViewText(String text) {
		midText.setText(text);
	}

	/** 0 shows the search image: callers give 0 where the right button opens a search. */
	public void setRightViewImage(int resId) {
		rightImage.setImageResource(resId == 0 ? R.drawable.title_search : resId);
	}

	public void setRightViewVisibility(boolean visible) {
		rightImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnRightListener(IRightListener listener) {
		rightListener = listener;
	}

	public void setOnMidListener(IMidListener listener) {
		midListener = listener;
	}

	public void setArrowImageVisibility(boolean visible) {
		arrowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public ImageView getArrowImageView() {
		return arrowImage;
	}
}
