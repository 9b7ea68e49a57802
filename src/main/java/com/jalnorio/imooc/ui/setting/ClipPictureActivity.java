package com.jalnorio.imooc.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.ixladex.jiangongshe.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像: shows the picture of "photo" (a file path) or of the data Uri ("flag" "pickPhoto"); the
 * confirm button returns its centred square, scaled to 200x200, as PNG bytes in "bitmap" with
 * result 0. Back sets no result.
 */
public class ClipPictureActivity extends Activity {
	private static final int SIZE = 200;
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_picture_layout);
		Intent it = getIntent();
		if ("pickPhoto".equals(it.getStringExtra("flag"))) {
			try {
				InputStream in = getContentResolver().openInputStream(it.getData());
				picture = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			picture = BitmapFactory.decodeFile(it.getStringExtra("photo"));
		}
		((ImageView) findViewById(R.id.clip_image)).setImageBitmap(picture);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 确定：裁剪并返回
	 * 
	 * @param v
	 */
	public void clipConfirm(View v) {
		if (picture != null) {
			int side = Math.min(picture.getWidth(), picture.getHeight());
			Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
					(picture.getHeight() - side) / 2, side, side);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			Bitmap.createScaledBitmap(square, SIZE, SIZE, true).compress(
					Bitmap.CompressFormat.PNG, 100, bos);
			Intent intent = new Intent();
			intent.putExtra("bitmap", bos.toByteArray());
			setResult(0, intent);
		}
		finish();
	}
}
