/*
 * Edits the signature text. It opens showing the current value from the "sign" extra, with the
 * cursor at the end and the keyboard visible. settSign returns the edited text in a "bundle2"
 * bundle under "sign" with result code 0, which is the form SettingUserMoocActivity reads for
 * request 100.
 */
package com.jalnorio.imooc.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.zaldevo.base.baidustat.MCBaiduStatService;

public class SettingUserSignMoocActivity extends Activity {

	private EditText signValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_sign);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing here sets no result, so the caller gets null data and keeps the old
				// signature.
				finish();
			}
		});

		// Resizes the layout for the keyboard, which is shown at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		TextView tv = (TextView) findViewById(R.id.setting_sign_main_TV);
		signValue = (EditText) findViewById(R.id.setting_user_sign_ET);
		if (null != this.getIntent()) {
			String sign = this.getIntent().getStringExtra("sign");
			if (sign != null) {
				signValue.setText(sign);
				// Puts the cursor after the last character so typing continues the existing text.
				signValue.setSelection(sign.length());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MCBaiduStatService.onPause(this);// 统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		MCBaiduStatService.onResume(this);

	}

	/**
	 * 完成并返回个人中心
	 * 
	 * @param v
	 */
	public void settSign(View v) {
		// Empty text is returned as it is, and the caller saves it as the new signature.
		String sign = signValue.getText().toString();
		Intent intent = new Intent();
		intent.setClass(this, SettingUserMoocActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("sign", sign);
		intent.putExtra("bundle2", bundle);
		this.setResult(0, intent);
		finish();
	}
}
