/*
 * An ImageView clipped to a circle that can swap in a bitmap downloaded on a background thread.
 * setImageUrl records the newest URL, shows the default resource and starts one thread per call.
 * The thread posts its bitmap back to the main looper. onDraw clips every frame to the largest
 * centred circle before the normal drawing.
 */
package com.zaldevo.imooc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * A round image view that can load its picture from a URL.
 */
public class CircleImageView extends ImageView {
	private final Path clip = new Path();
	private int defaultImageResId;
	private String imageUrl;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int resId) {
		defaultImageResId = resId;
	}

	/** Shows the default image, then the picture at url once it is fetched off the main thread. */
	public void setImageUrl(final String url) {
		imageUrl = url;
		// A value of 0 means no default was set, so the previous image stays until a download
		// lands.
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The handler is bound to the main looper so that setImageBitmap runs on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Only the newest request wins: if setImageUrl ran again meanwhile,
							// imageUrl differs and this bitmap is dropped. A stream that fails to
							// decode gives null and is ignored.
							if (bitmap != null && url.equals(imageUrl)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// The radius is half the shorter side, so a 200x100 view gets radius 50 centred at (100,
		// 50).
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
