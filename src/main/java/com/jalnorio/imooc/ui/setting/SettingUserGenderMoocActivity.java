package com.jalnorio.imooc.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.ixladex.jiangongshe.R;

/**
 * 设置性别: two choices; the chosen one goes back with result 0 as "strResult" ("1" 男, "0" 女) in
 * the Bundle "bundle2". Back sets no result.
 */
public class SettingUserGenderMoocActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_user_gender);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 选择性别并返回个人中心
	 * 
	 * @param v
	 */
	public void selectGender(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("strResult", v.getId() == R.id.gender_male ? "1" : "0");
		Intent intent = new Intent();
		intent.putExtra("bundle2", bundle);
		setResult(0, intent);
		finish();
	}
}
